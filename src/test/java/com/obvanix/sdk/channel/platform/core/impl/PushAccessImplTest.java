/*
 * Exercises PushAccessImpl under Robolectric: registration and the token, binding the game uid,
 * and local notifications scheduled by date, hour and minute. Each test starts from an activity on
 * which init has already run. Results are observed through TPush log lines, the "xg_push"
 * preferences and the shadow NotificationManager. Time is moved forward by idling the main looper,
 * so scheduled work runs inside the test without real waiting.
 */
package com.obvanix.sdk.channel.platform.core.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.obvanix.sdk.channel.platform.bean.ChannelGameInfo;
import com.obvanix.sdk.channel.platform.core.PlatformConfig;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushAccessImplTest {
    private Activity activity;
    /**
     * One instance per test, because JUnit makes a new test object for each test method.
     */
    private final PushAccessImpl push = new PushAccessImpl();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs before every test; the token test relies on it to have registered already.
        push.init(activity, new PlatformConfig(activity));
    }

    /**
     * Returns the TPush-tagged log entries whose message starts with the given prefix, in the
     * order they were logged.
     */
    private List<ShadowLog.LogItem> logs(String start) {
        List<ShadowLog.LogItem> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TPush")) {
            if (item.msg.startsWith(start)) {
                found.add(item);
            }
        }
        return found;
    }

    private Bundle at(long time, String date) {
        Bundle args = new Bundle();
        args.putString("Title", "Energy");
        args.putString("Content", "full");
        // Dates are formatted in the default time zone; a non-null date replaces the formatted
        // one, which lets a test pass text that cannot be parsed.
        args.putString("Date", date != null ? date : new SimpleDateFormat("yyyyMMdd").format(new Date(time)));
        // Only the hour and minute are passed, so the scheduled moment is the start of that
        // minute, with the seconds dropped.
        args.putString("Hour", new SimpleDateFormat("HH").format(new Date(time)));
        args.putString("Min", new SimpleDateFormat("mm").format(new Date(time)));
        return args;
    }

    private void processIs(int importance) {
        // The fake process list holds only this app, with the given importance, which lets each
        // test choose foreground or background.
        RunningAppProcessInfo info = new RunningAppProcessInfo(activity.getPackageName(), 1, null);
        info.importance = importance;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private void waitFor(Duration duration) {
        // Advances the main looper's clock and runs everything that falls due within the duration.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void initRegistersAndGetPushTokenGivesThatToken() {
        String token = push.getPushToken(activity);
        // The first registration log line must end with this exact token.
        assertFalse(token.isEmpty());
        assertEquals("注册成功，设备token为：" + token, logs("注册成功").get(0).msg);
    }

    @Test
    public void gameStartedBindsTheUidAndSkipsAnEmptyOne() {
        ChannelGameInfo info = new ChannelGameInfo();
        // An empty uid must leave the "account" key unset, while the non-empty "u1" that follows
        // is stored.
        info.setGameUid("");
        push.gameStarted(activity, info);
        assertNull(activity.getSharedPreferences("xg_push", 0).getString("account", null));
        info.setGameUid("u1");
        push.gameStarted(activity, info);
        assertEquals("u1", activity.getSharedPreferences("xg_push", 0).getString("account", null));
    }

    @Test
    public void localNotificationArrivesAtItsTimeAndShowsOnlyInBackground() {
        processIs(RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
        // Worked timing: if now is 10:00:30, now+120 s truncates to 10:02:00, which is 90 s ahead.
        // The target always lies 60 to 120 s ahead, so nothing fires after 59 s, and it has fired
        // once the clock has moved 179 s.
        push.addLocalNotification(activity, at(System.currentTimeMillis() + 120_000, null));
        waitFor(Duration.ofSeconds(59));
        assertEquals(0, logs("处理信鸽通知").size());
        waitFor(Duration.ofMinutes(2));
        assertEquals(1, logs("处理信鸽通知").size());
        assertEquals(1, shown().size());
        assertEquals("Energy", shown().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("full", shown().get(0).extras.getString(Notification.EXTRA_TEXT));

        // In the foreground the notification is still handled, so the log count goes to 2, but no
        // second notification is shown.
        processIs(RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        push.addLocalNotification(activity, at(System.currentTimeMillis() + 120_000, null));
        waitFor(Duration.ofMinutes(3));
        assertEquals(2, logs("处理信鸽通知").size());
        assertEquals(1, shown().size());
    }

    @Test
    public void pastOrUnparsableTimeSchedulesNothing() {
        processIs(RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
        // One time is two minutes in the past and the other has the unparsable date "tomorrow";
        // two days of idling must produce neither a log line nor a notification.
        push.addLocalNotification(activity, at(System.currentTimeMillis() - 120_000, null));
        push.addLocalNotification(activity, at(System.currentTimeMillis() + 120_000, "tomorrow"));
        waitFor(Duration.ofDays(2));
        assertEquals(0, logs("处理信鸽通知").size());
        assertEquals(0, shown().size());
    }

    @Test
    public void clearedLocalNotificationNeverArrives() {
        push.addLocalNotification(activity, at(System.currentTimeMillis() + 120_000, null));
        // Clearing right after adding must cancel the pending notification before its minute
        // arrives.
        push.clearLocalNotifications(activity);
        waitFor(Duration.ofMinutes(3));
        assertEquals(0, logs("处理信鸽通知").size());
    }
}
