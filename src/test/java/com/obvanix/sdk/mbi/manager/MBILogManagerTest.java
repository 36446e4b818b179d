package com.obvanix.sdk.mbi.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.obvanix.sdk.mbi.entity.MBIAccount;
import com.obvanix.sdk.mbi.util.LogUtils;
import com.obvanix.sdk.mbi.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BiLogServer;

@RunWith(RobolectricTestRunner.class)
public class MBILogManagerTest {
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        BiLogServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BiLogServer.stop();
    }

    @Before
    public void startMbi() {
        app = RuntimeEnvironment.getApplication();
        MBIServiceManager.start(app);
        BiLogServer.clear();
    }

    /** Waits until both ports together have received n logs, by type then log line. */
    private static List<String> received(int n) throws Exception {
        List<String> logs = new ArrayList<>();
        for (int i = 0; i < 100 && logs.size() < n; i++) {
            Thread.sleep(100);
            logs.clear();
            for (boolean secure : new boolean[] {true, false}) {
                for (Map<String, String> form : BiLogServer.logs(secure)) {
                    assertEquals("obvanix-demo-key", form.get("appkey"));
                    logs.add(form.get("type") + ":" + form.get("log"));
                }
            }
        }
        assertEquals(n, logs.size());
        return logs;
    }

    @Test
    public void printMethodsPostTypeAndLogLineAndNullContextSendsNothing() throws Exception {
        MBIAccount.getInstance().setAccountId("acc-1");
        MBILogManager.printLoginLog(null);
        MBILogManager.printLoginLog(app);
        MBILogManager.printRegisterLog(app);
        MBILogManager.printGameEventLog(app, "e1", null);
        MBILogManager.uploadOAID(app, "oaid-1");
        MBILogManager.printAdEventLog(app, "ad-1", "r1");
        String common = "|obvanix-demo-key|10|" + SystemUtils.getDeviceId(app) + "|";
        List<String> logs = received(6);
        assertTrue(logs.get(0), logs.get(0).matches("login:\\d+" + common.replace("|", "\\|") + "acc-1\\|.*"));
        assertEquals("register:" + LogUtils.getRegisterFirstLine(), logs.get(1));
        assertTrue(logs.get(2), logs.get(2).startsWith("register:") && logs.get(2).contains(common + "acc-1|"));
        assertTrue(logs.toString(), logs.toString().contains(common + "|e1|"));
        assertTrue(logs.toString(), logs.toString().contains(common + "oaid-1"));
        assertTrue(logs.toString(), logs.toString().contains(common + "ad-1|r1"));
        assertTrue(logs.toString().contains("gameevent:") && logs.toString().contains("oaid:")
                && logs.toString().contains("adevent:"));
    }

    @Test
    public void activateIsSentOncePerInstall() throws Exception {
        MBILogManager.printActivateWithOAID(app, true);
        MBILogManager.printActivateWithOAID(app, false);
        MBILogManager.uploadOAID(app, "marker");
        List<String> logs = received(2);
        assertTrue(logs.toString(), logs.get(0).startsWith("adevent:") && logs.get(0).endsWith("|activate|")
                && logs.get(1).startsWith("oaid:"));
    }

    @Test
    public void operatorIsTheOneTheDeviceReports() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Obvanix Mobile");
        assertEquals("Obvanix Mobile", MBILogManager.getOpreatorValueformSp());
    }
}
