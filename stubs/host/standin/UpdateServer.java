/*
 * Answers one path with base64 text of DES/ECB under DesUtil.KEY; only update_level depends on the
 * request, and every other field, package_size and download_url included, is fixed.
 */
package standin;

import com.obvanix.sdk.channel.platform.tools.DesUtil;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the platform's update server (update-api.example:20110): for the client's
 * version_name it answers, DES-encoded with the shared key, the update_level it was started with
 * when the client is older than the latest version (0 otherwise) and the new version's details.
 */
public class UpdateServer {

    public static final String DOWNLOAD_URL = "http://update-api.example:20110/download/game.apk";
    private static StandInServer server;

    public static StandInServer start(final String latestVersion, final int level) throws Exception {
        server = new StandInServer("update", 20110, false).on("/pd-platform/newClientVersion", new StandInServer.Answer() {
            @Override
            public String answer(String body) throws Exception {
                String client = StandInServer.form(body).get("version_name");
                JSONObject json = new JSONObject();
                json.put("update_level", older(client, latestVersion) ? level : 0);
                json.put("download_url", DOWNLOAD_URL);
                json.put("app_new_version", latestVersion);
                json.put("update_title", "Version " + latestVersion);
                json.put("update_description", "What is new in " + latestVersion);
                json.put("package_size", "52428800");
                return encode(json.toString());
            }
        });
        return server;
    }

    public static void stop() {
        server.stop();
    }

    /** Compares dotted version names number by number. */
    static boolean older(String client, String latest) {
        String[] a = client.split("\\.");
        String[] b = latest.split("\\.");
        // Missing parts count as 0, so 1.1.0 equals 1.1.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static String encode(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(DesUtil.KEY.getBytes(StandardCharsets.UTF_8))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
