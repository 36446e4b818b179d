package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the BI log server (bi-log.example): https on 442 and http on 9080, path
 * /pd-bi-log-service/UploadHttpServlet. It takes the form fields appkey, type and log, keeps and
 * prints each log, and answers {"success":true}, or {"success":false} when a field is missing.
 */
public class BiLogServer {
    public static final String PATH = "/pd-bi-log-service/UploadHttpServlet";
    private static StandInServer https;
    private static StandInServer http;

    public static void start() throws Exception {
        StandInServer.Answer answer = new StandInServer.Answer() {
            @Override
            public String answer(String body) throws Exception {
                Map<String, String> form = StandInServer.form(body);
                boolean ok = form.get("appkey") != null && form.get("type") != null && form.get("log") != null;
                return "{\"success\":" + ok + "}";
            }
        };
        https = new StandInServer("bi-log https", 442, true).on(PATH, answer);
        http = new StandInServer("bi-log http", 9080, false).on(PATH, answer);
    }

    public static void stop() {
        https.stop();
        http.stop();
    }

    /** The forms received so far on 442 (secure) or on 9080. */
    public static List<Map<String, String>> logs(boolean secure) throws Exception {
        List<Map<String, String>> logs = new ArrayList<>();
        for (String body : (secure ? https : http).received) {
            logs.add(StandInServer.form(body));
        }
        return logs;
    }

    public static void clear() {
        https.received.clear();
        http.received.clear();
    }
}
