/*
 * Drives every SDK area in one JVM run under Robolectric. It sets up push and a local
 * notification, shares text to WeChat and Weibo, runs the update check and its screen, then sends
 * the BI logs and push click statistics. Each step acts as the user or the other app would: it
 * reads the intents recorded on the game's shadow and replays the answer, so the SDK's callbacks
 * run. The local servers must start first and stop last. The final sleep lets the SDK's background
 * senders reach them before what they received is printed.
 */
package com.obvanix.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obvanix.sdk.R;
import com.obvanix.sdk.channel.platform.bean.ChannelGameInfo;
import com.obvanix.sdk.channel.platform.core.PlatformCallbackHandle;
import com.obvanix.sdk.channel.platform.core.PlatformConfig;
import com.obvanix.sdk.channel.platform.core.impl.PushAccessImpl;
import com.obvanix.sdk.channel.platform.core.result.Result;
import com.obvanix.sdk.channel.platform.tools.ShareUtils.impl.ShareBaseImp;
import com.obvanix.sdk.channel.platform.tools.ShareUtils.ui.WeiboShareActivity;
import com.obvanix.sdk.channel.platform.ui.Update.PDPlatFormActivity;
import com.obvanix.sdk.channel.platform.ui.Update.PDPlatformUpdateManager;
import com.obvanix.sdk.channel.platform.ui.Update.Fragment.OnUpdateCallback;
import com.obvanix.sdk.mbi.manager.MBILogManager;
import com.obvanix.sdk.mbi.manager.MBIServiceManager;
import com.obvanix.sdk.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.android.tpush.service.channel.protocol.TpnsClickClientReport;
import com.tencent.android.tpush.stat.StatService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.BiLogServer;
import standin.ShareApps;
import standin.StandInServers;
import standin.StatServer;

/**
 * The one example: a plain Activity plays the game and starts each part of the SDK once, on
 * Robolectric as its Android host, with the stand-in servers and apps. Run by the README's
 * example command; it prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void playTheGame() throws Exception {
        // Started before any SDK call so the requests the SDK sends find a listener; stopped again
        // at the very end.
        StandInServers.start();
        ShareApps.install();
        // setup() takes the Activity through create, start and resume, so the SDK is handed a live
        // Activity and Context.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Created before push init because its constructor loads the channel parameters that the
        // rest of the SDK reads.
        PlatformConfig config = new PlatformConfig(game);

        // Push
        PushAccessImpl push = new PushAccessImpl();
        push.init(game, config);
        ChannelGameInfo gameInfo = new ChannelGameInfo();
        gameInfo.setGameUid("player-1");
        push.gameStarted(game, gameInfo);
        // 10 * 60 * 1000 = 600000 ms ahead. Date, Hour and Min below are all cut from this one
        // instant, so at 23:55 the Date already reads the next day.
        Date inTenMinutes = new Date(System.currentTimeMillis() + 10 * 60 * 1000);
        Bundle local = new Bundle();
        local.putString("Title", "Energy full");
        local.putString("Content", "Come back and play");
        local.putString("Date", new SimpleDateFormat("yyyyMMdd").format(inTenMinutes));
        local.putString("Hour", new SimpleDateFormat("HH").format(inTenMinutes));
        local.putString("Min", new SimpleDateFormat("mm").format(inTenMinutes));
        push.addLocalNotification(game, local);
        System.out.println("push token: " + push.getPushToken(game));

        // Share: text to WeChat, then to Weibo
        PlatformCallbackHandle.setShareListener(new PlatformCallbackHandle.ShareListener() {
            @Override
            public void onShareResult(Result result) {
                System.out.println("share result: " + result);
            }
        });
        share(game, 1);
        // getNextStartedActivity returns and removes the oldest intent the game started, here the
        // one the WeChat share opened.
        Intent toWeChat = shadowOf(game).getNextStartedActivity();
        System.out.println("WeChat got: " + toWeChat.getComponent().flattenToShortString());
        // WeChat answers the game's WXEntryActivity, which hands the answer to the SDK's callback
        WXEntryActivity.callback.onComplete(1, "sent");
        share(game, 3);
        // The Weibo share goes through WeiboShareActivity, so that activity is built from the
        // intent the game started and run through setup until it asks Weibo for a result.
        WeiboShareActivity weibo = Robolectric.buildActivity(WeiboShareActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult toWeibo = shadowOf(weibo).getNextStartedActivityForResult();
        // ShareApps builds Weibo's reply to that request with ERR_OK; receiveResult then delivers
        // it to the activity's onActivityResult as RESULT_OK.
        Intent answer = ShareApps.weiboAnswer(toWeibo.intent, WbShareHandler.ERR_OK);
        System.out.println("Weibo got: " + ShareApps.weiboText);
        shadowOf(weibo).receiveResult(toWeibo.intent, Activity.RESULT_OK, answer);

        // Update check
        shadowOf(game).clearNextStartedActivities();
        // The started-activity queue is cleared just before this call so that a leftover share
        // intent is not taken for the update screen.
        PDPlatformUpdateManager.getInstance().OnDoUpdate(game, new OnUpdateCallback() {
            @Override
            public void onSuccess() {
                System.out.println("update check done");
            }
        });
        Intent updateScreen = null;
        // The check answers from its own thread, so this loop polls. It runs at most 500 rounds of
        // 20 ms, about 10 s, and each round idles the main looper so posted work runs, until the
        // update screen's intent appears.
        for (int i = 0; i < 500 && updateScreen == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
            updateScreen = shadowOf(game).getNextStartedActivity();
        }
        // Building the screen from that intent gives it the extras its onCreate reads.
        Activity screen = Robolectric.buildActivity(PDPlatFormActivity.class, updateScreen).setup().get();
        for (int id : new int[]{R.id.update_title, R.id.update_description, R.id.update_version, R.id.update_size}) {
            System.out.println("update screen: " + ((TextView) screen.findViewById(id)).getText());
        }

        // BI logs
        MBIServiceManager.start(game);
        MBILogManager.printLoginLog(game);

        // Push statistics
        StatService.start(game);
        TpnsClickClientReport click = new TpnsClickClientReport();
        click.type = 1;
        click.msgId = 42;
        // Seconds since the epoch, not milliseconds.
        click.timestamp = System.currentTimeMillis() / 1000;
        ArrayList<TpnsClickClientReport> clicks = new ArrayList<>();
        clicks.add(click);
        StatService.reportClicks(game, clicks);

        // The BI and statistics sends run on background threads; 3000 ms gives them time to arrive
        // before the servers' data is read.
        Thread.sleep(3000);
        System.out.println("BI server received: " + BiLogServer.logs(true));
        System.out.println("stat server received: " + StatServer.server.received);
        StandInServers.stop();
    }

    /**
     * Builds the share json with the given platform as sharePlatform and shareType 1.
     */
    private static void share(Activity game, int platform) throws Exception {
        new ShareBaseImp().doShare(game, new JSONObject().put("Text", "I reached level 10").put("Title", "My game")
                .put("Url", "https://game.example").put("ImagePath", "").put("shareType", 1)
                .put("sharePlatform", platform).toString());
        // Runs what doShare posted to the main looper, so the activity it starts is recorded
        // before the caller looks for it.
        shadowOf(getMainLooper()).idle();
    }
}
