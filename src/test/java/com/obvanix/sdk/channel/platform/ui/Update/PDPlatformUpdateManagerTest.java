/*
 * Checks the update flow started by PDPlatformUpdateManager.OnDoUpdate against a local
 * UpdateServer that offers version "2.0" at update level 3. An installed version older than that
 * must start PDPlatFormActivity with the update details in its extras. An equal version, a stopped
 * server or an answer that cannot be decoded must start nothing. The screen's buttons must open
 * the download or end the process. Every test goes through doUpdate, which waits for the single
 * onSuccess before reading the started activity. The server is shared by the whole class, so a
 * test that stops it must start it again with the same arguments.
 */
package com.obvanix.sdk.channel.platform.ui.Update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obvanix.sdk.R;
import com.obvanix.sdk.channel.platform.tools.DownloadUtils.bean.ZlDownloadAppInfo;

import java.security.Permission;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import standin.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class PDPlatformUpdateManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The version "2.0" and level 3 are what the assertions below read back from the intent
        // and the screen, so changing them here means changing those expectations too.
        UpdateServer.start("2.0", 3);
    }

    @AfterClass
    public static void stopServer() {
        UpdateServer.stop();
    }

    /**
     * JUnit builds a new instance for each test, so each test gets its own game activity and its
     * own queue of started activities.
     */
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    /** Runs OnDoUpdate until onSuccess, which must come once; gives the screen started, if any. */
    private Intent doUpdate() throws Exception {
        AtomicInteger successes = new AtomicInteger();
        PDPlatformUpdateManager.getInstance().OnDoUpdate(game, successes::incrementAndGet);
        // Polls for at most 500 × 20 ms, about 10 s. Each pass idles the main looper because
        // Robolectric runs posted main-thread work only when told to, so a callback posted there
        // would otherwise never fire.
        for (int i = 0; i < 500 && successes.get() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one success is required even when no screen opens, so a path that never calls
        // back fails here after the timeout instead of returning null.
        assertEquals(1, successes.get());
        // Gives null when no activity was started. Reading the next started activity also takes it
        // off the queue, so a second doUpdate sees only its own start.
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void olderVersionOpensTheUpdateScreenOtherwiseNone() throws Exception {
        Intent screen = doUpdate();
        // When no screen was started, screen is null and this line throws, which fails the test as
        // well.
        assertEquals(PDPlatFormActivity.class.getName(), screen.getComponent().getClassName());
        ZlDownloadAppInfo info = (ZlDownloadAppInfo) screen.getSerializableExtra("DownloadAppInfo");
        assertEquals(UpdateServer.DOWNLOAD_URL, info.getDownload_url());
        assertEquals(3, info.getUpdate_level());
        assertEquals("2.0", info.getApp_new_version());
        assertEquals("Version 2.0", info.getUpdate_title());
        assertEquals("What is new in 2.0", info.getUpdate_description());
        // 52428800 is 50 × 1024 × 1024; the screen test below expects this same figure to appear
        // in update_size.
        assertEquals(52428800, screen.getIntExtra("package_size", 0));
        assertEquals(1002, screen.getIntExtra("content", 0));

        // Raising the installed versionName to the offered "2.0" makes the versions equal, and
        // then the same call must still report success but start nothing.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).versionName = "2.0";
        assertNull(doUpdate());
    }

    @Test
    public void serverDownOrUndecodableAnswerOpensNoScreen() throws Exception {
        // With the server stopped the connection fails, yet doUpdate still requires one onSuccess,
        // so a network failure must not block the game.
        UpdateServer.stop();
        try {
            assertNull(doUpdate());
            // A plain HTTP server on 20110 answers the update path with form-style text instead of
            // the expected answer, which covers the case of a reply that cannot be decoded.
            StandInServer plain = new StandInServer("plain", 20110, false)
                    .on("/pd-platform/newClientVersion", body -> "update_level=3");
            try {
                assertNull(doUpdate());
            } finally {
                plain.stop();
            }
        } finally {
            // Restarted in finally, whatever happened, because later tests rely on the class-wide
            // server being up with the same version and level.
            UpdateServer.start("2.0", 3);
        }
    }

    @Test
    public void screenShowsTheNewVersionAndOpensItsDownload() throws Exception {
        // The update screen is built from the very intent the manager started, so its fields come
        // only from those extras.
        Activity screen = Robolectric.buildActivity(PDPlatFormActivity.class, doUpdate()).setup().get();
        assertEquals("Version 2.0", ((TextView) screen.findViewById(R.id.update_title)).getText().toString());
        assertEquals("What is new in 2.0", ((TextView) screen.findViewById(R.id.update_description)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.update_version)).getText().toString().contains("2.0"));
        assertTrue(((TextView) screen.findViewById(R.id.update_size)).getText().toString().contains("52428800"));
        screen.findViewById(R.id.update_download).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(UpdateServer.DOWNLOAD_URL, view.getDataString());
    }

    /** Test-only: turns System.exit into a SecurityException and notes its status. */
    static class NoExit extends SecurityManager {
        Integer status;

        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            // The status is stored before throwing so that the test can still read the exit code
            // after the exit has been stopped.
            this.status = status;
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void exitButtonFinishesTheGameAndEndsTheProcess() throws Exception {
        Activity screen = Robolectric.buildActivity(PDPlatFormActivity.class, doUpdate()).setup().get();
        NoExit noExit = new NoExit();
        System.setSecurityManager(noExit);
        try {
            screen.findViewById(R.id.update_exit).performClick();
            // Reached only if System.exit returned without going through checkExit, so the exit
            // never happened as the test expects.
            fail("System.exit returned");
        } catch (SecurityException expected) {
        } finally {
            // Removed in finally so later code in this JVM can exit normally again.
            System.setSecurityManager(null);
        }
        assertEquals(Integer.valueOf(0), noExit.status);
        // System.exit threw out of performClick, so the game could only be finishing if the click
        // handler finished it before calling exit.
        assertTrue(game.isFinishing());
    }
}
