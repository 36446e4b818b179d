package standin;

import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the CPS activation server (cps-api.example, http 20104, /adapi_cps/activate). It
 * recomputes scode as the MD5 of the upper-cased deviceid, cpsid and activetime, keeps each
 * activation whose scode matches and answers {"status":"200"}, else {"status":"403"}.
 */
public class CpsServer {
    public static final List<Map<String, String>> accepted = new CopyOnWriteArrayList<>();
    private static StandInServer server;

    public static void start() throws Exception {
        server = new StandInServer("cps", 20104, false).on("/adapi_cps/activate", new StandInServer.Answer() {
            @Override
            public String answer(String body) throws Exception {
                Map<String, String> form = StandInServer.form(body);
                StringBuilder scode = new StringBuilder();
                byte[] digest = MessageDigest.getInstance("MD5").digest((form.get("deviceid").toUpperCase()
                        + form.get("cpsid") + form.get("activetime")).getBytes("UTF-8"));
                for (byte b : digest) {
                    scode.append(String.format("%02x", b & 0xff));
                }
                if (!scode.toString().equalsIgnoreCase(form.get("scode"))) {
                    return "{\"status\":\"403\"}";
                }
                accepted.add(form);
                return "{\"status\":\"200\"}";
            }
        });
    }

    public static void stop() {
        server.stop();
    }
}
