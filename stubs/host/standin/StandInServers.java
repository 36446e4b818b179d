package standin;

/**
 * The stand-in host program: starts every stand-in server that the SDK talks to on this machine
 * (BI log, CPS, update, statistics), and stops them. Start it from inside Robolectric, so that its
 * HTTPS side uses the same TLS provider as the SDK.
 */
public class StandInServers {
    /** The version and update level that the update stand-in offers. */
    public static final String LATEST_VERSION = "1.1";
    public static final int UPDATE_LEVEL = 3;

    public static void start() throws Exception {
        BiLogServer.start();
        CpsServer.start();
        UpdateServer.start(LATEST_VERSION, UPDATE_LEVEL);
        StatServer.start();
    }

    public static void stop() {
        BiLogServer.stop();
        CpsServer.stop();
        UpdateServer.stop();
        StatServer.stop();
    }
}
