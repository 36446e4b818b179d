package standin;

import org.json.JSONArray;

/**
 * Stand-in for the push statistics server (push-stat.example:20180): takes a JSON array of
 * events on /stat/report, answers 200, and keeps and prints what it received; a body that is not
 * a JSON array gets 404.
 */
public class StatServer {
    public static final int PORT = 20180;
    public static StandInServer server;

    public static StandInServer start() throws Exception {
        server = new StandInServer("stat", PORT, false).on("/stat/report", new StandInServer.Answer() {
            @Override
            public String answer(String body) throws Exception {
                new JSONArray(body);
                return "";
            }
        });
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
