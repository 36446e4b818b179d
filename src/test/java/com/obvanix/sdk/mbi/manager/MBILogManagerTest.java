/*
 * Checks MBILogManager's log reporting against two local servers: BiLogServer, which takes
 * appkey/type/log forms over HTTPS on 442 and HTTP on 9080, and CpsServer, which accepts CPS
 * activations only with a matching scode. Each test starts the MBI service and clears what the BI
 * server received, then calls the print or upload methods. It then waits, with received for
 * uploads and lines for the files under MEMORY_CMBI_GAME_LOG_DIR, until the expected entries
 * appear. The servers stay up across tests, so per-test isolation comes only from clearing their
 * received lists.
 */
package com.obvanix.sdk.mbi.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.obvanix.sdk.mbi.constant.MBIConstant;
import com.obvanix.sdk.mbi.entity.MBIAccount;
import com.obvanix.sdk.mbi.util.LogUtils;
import com.obvanix.sdk.mbi.util.SystemUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BiLogServer;
import standin.CpsServer;

@RunWith(RobolectricTestRunner.class)
public class MBILogManagerTest {
    /**
     * Static because JUnit builds a new instance for every test; it keeps the servers from being
     * started a second time on ports they already hold.
     */
    private static boolean serversUp;
    private Application app;

    @AfterClass
    public static void stopServers() {
        BiLogServer.stop();
        CpsServer.stop();
    }

    @Before
    public void startMbi() throws Exception {
        // Started once for the class, but in the first test: in @BeforeClass Robolectric has not
        // yet put Conscrypt first, and an HTTPS server made there resets the client's handshake.
        if (!serversUp) {
            BiLogServer.start();
            CpsServer.start();
            serversUp = true;
        }
        app = RuntimeEnvironment.getApplication();
        MBIServiceManager.start(app);
        // Cleared on every test so that received(n) counts only the uploads that reach the servers
        // after this point.
        BiLogServer.clear();
    }

    /** Waits until both ports together have received n logs, by type then log line. */
    private static List<String> received(int n) throws Exception {
        List<String> logs = new ArrayList<>();
        // Polls for at most 100 × 100 ms, about 10 s, rebuilding the list on each pass. The 442
        // forms always come before the 9080 forms, so index order reflects the port first and
        // arrival second, not the overall send order.
        for (int i = 0; i < 100 && logs.size() < n; i++) {
            Thread.sleep(100);
            logs.clear();
            for (boolean secure : new boolean[] {true, false}) {
                for (Map<String, String> form : BiLogServer.logs(secure)) {
                    // Every form on either port must carry the app key; one without it fails at
                    // once rather than being counted.
                    assertEquals("obvanix-demo-key", form.get("appkey"));
                    logs.add(form.get("type") + ":" + form.get("log"));
                }
            }
        }
        // The loop stops once at least n are seen, so an extra upload arriving in the same pass
        // fails this exact count.
        assertEquals(n, logs.size());
        return logs;
    }

    /** Waits until the log file's last line contains text; all its lines. */
    private static List<String> lines(String fileName, String text) throws Exception {
        File file = new File(MBIConstant.DIR.MEMORY_CMBI_GAME_LOG_DIR, fileName);
        List<String> lines = new ArrayList<>();
        // Waits up to about 10 s for the last line to contain text, since earlier tests may have
        // left older lines in the same file.
        for (int i = 0; i < 100 && (lines.isEmpty() || !lines.get(lines.size() - 1).contains(text)); i++) {
            Thread.sleep(100);
            // While the file does not exist yet, the previous, empty list is kept and the loop
            // keeps waiting.
            lines = file.exists() ? Files.readAllLines(file.toPath()) : lines;
        }
        assertTrue(lines.toString(), !lines.isEmpty() && lines.get(lines.size() - 1).contains(text));
        return lines;
    }

    @Test
    public void printMethodsPostTypeAndLogLineAndNullContextSendsNothing() throws Exception {
        MBIAccount.getInstance().setAccountId("acc-1");
        // A null context must send nothing. The count of 6 below is five calls with app, plus
        // register producing two logs: its first line and its own record.
        MBILogManager.printLoginLog(null);
        MBILogManager.printLoginLog(app);
        MBILogManager.printRegisterLog(app);
        MBILogManager.printGameEventLog(app, "e1", null);
        MBILogManager.uploadOAID(app, "oaid-1");
        MBILogManager.printAdEventLog(app, "ad-1", "r1");
        // Each record shares this middle segment after the type prefix, so the checks below only
        // look for the part that follows it.
        String common = "|obvanix-demo-key|10|" + SystemUtils.getDeviceId(app) + "|";
        List<String> logs = received(6);
        assertTrue(logs.get(0), logs.get(0).matches("login:\\d+" + common.replace("|", "\\|") + "acc-1\\|.*"));
        assertEquals("register:" + LogUtils.getRegisterFirstLine(), logs.get(1));
        assertTrue(logs.get(2), logs.get(2).startsWith("register:") && logs.get(2).contains(common + "acc-1|"));
        // The doubled bar after the device id means an empty field comes before the event name in
        // game-event records.
        assertTrue(logs.toString(), logs.toString().contains(common + "|e1|"));
        assertTrue(logs.toString(), logs.toString().contains(common + "oaid-1"));
        assertTrue(logs.toString(), logs.toString().contains(common + "ad-1|r1"));
        assertTrue(logs.toString().contains("gameevent:") && logs.toString().contains("oaid:")
                && logs.toString().contains("adevent:"));
    }

    @Test
    public void activateIsSentOncePerInstall() throws Exception {
        // Called twice, with true and then false, but only one activate may go out. The OAID
        // marker gives the exact count of 2 something known to wait for; a second activate would
        // make it 3 and fail.
        MBILogManager.printActivateWithOAID(app, true);
        MBILogManager.printActivateWithOAID(app, false);
        MBILogManager.uploadOAID(app, "marker");
        List<String> logs = received(2);
        assertTrue(logs.toString(), logs.get(0).startsWith("adevent:") && logs.get(0).endsWith("|activate|")
                && logs.get(1).startsWith("oaid:"));
    }

    @Test
    public void operatorIsTheOneTheDeviceReports() {
        // Robolectric's TelephonyManager shadow supplies the operator name that the manager must
        // return.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Obvanix Mobile");
        assertEquals("Obvanix Mobile", MBILogManager.getOpreatorValueformSp());
    }

    @Test
    public void loginAndRegisterLinesReachTheirLogFiles() throws Exception {
        MBIAccount.getInstance().setAccountId("acc-4");
        MBILogManager.printLoginLog(app);
        MBILogManager.printRegisterLog(app);
        assertTrue(MBIConstant.DIR.MEMORY_CMBI_GAME_LOG_DIR.endsWith("/CMBI/" + app.getPackageName() + "/log"));
        List<String> register = lines("register.log", "|acc-4|");
        // The register header sits right above the newest register line, so the header is written
        // before each register record.
        assertEquals(LogUtils.getRegisterFirstLine(), register.get(register.size() - 2));
        lines("login.log", SystemUtils.getDeviceId(app) + "|acc-4|");
    }

    @Test
    public void gameEventIsUploadedOnceTo9080AndWritten() throws Exception {
        MBILogManager.printGameEventLog(app, "e1", "r");
        // The line written to gameevent.log must end with the same empty field, event name and
        // argument as the upload.
        lines("gameevent.log", SystemUtils.getDeviceId(app) + "||e1|r");
        List<String> logs = received(1);
        assertTrue(logs.get(0), logs.get(0).startsWith("gameevent:") && logs.get(0).endsWith("||e1|r"));
        // Together with received(1) counting both ports, this shows the game event went only to
        // 9080 and only once.
        assertEquals(1, BiLogServer.logs(false).size());
    }

    @Test
    public void cpsActivationCarriesAScodeTheServerAccepts() throws Exception {
        // accepted is static on CpsServer and outlives single tests, so it is emptied here before
        // counting.
        CpsServer.accepted.clear();
        MBILogManager.printAdHttpCPSAtcivelog(app);
        for (int i = 0; i < 100 && CpsServer.accepted.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, CpsServer.accepted.size());
        assertEquals("1001", CpsServer.accepted.get(0).get("cpsid"));
        assertEquals(SystemUtils.getDeviceId(app), CpsServer.accepted.get(0).get("deviceid"));
        // Besides the CPS call, the activation must also post one adhttp record to the BI log
        // server.
        assertTrue(received(1).get(0).startsWith("adhttp:"));
    }

    @Test
    public void onlineLogIsSkippedWhileTheScreenIsOffAndPostedAfterUnlock() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // idleFor advances Robolectric's main-looper clock by five minutes, so any online post due
        // in that time would run here. The exact count of 2 below shows none went out while the
        // screen was off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        MBILogManager.uploadOAID(app, "marker");
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        List<String> logs = received(2);
        // The OAID marker, sent while the screen was still off, comes first; the online record
        // follows only after the unlock broadcast.
        assertTrue(logs.toString(), logs.get(0).startsWith("oaid:") && logs.get(1).startsWith("online:"));
    }
}
