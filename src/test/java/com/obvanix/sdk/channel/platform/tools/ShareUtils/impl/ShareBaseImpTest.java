/*
 * Tests ShareBaseImp.doShare with JSON params across platforms 0 to 3: the chooser dialog, the
 * WeChat scenes, Weibo and several failure cases. ShareApps is installed first and provides the
 * share apps and the Weibo answers. Every result the platform reports lands in the results list,
 * in order. Calls run either on the main thread or on a worker thread, and the main looper is
 * idled afterwards, so posted UI work such as dialogs and toasts runs before the asserts.
 */
package com.obvanix.sdk.channel.platform.tools.ShareUtils.impl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvanix.sdk.channel.platform.core.PlatformCallbackHandle;
import com.obvanix.sdk.channel.platform.core.PlatformConfig;
import com.obvanix.sdk.channel.platform.core.result.Result;
import com.obvanix.sdk.channel.platform.tools.ResourcesUtil;
import com.obvanix.sdk.channel.platform.tools.ShareUtils.ui.WeiboShareActivity;
import com.obvanix.sdk.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ShareApps;

@RunWith(RobolectricTestRunner.class)
public class ShareBaseImpTest {
    /**
     * A real PNG from the module's resources; the relative path resolves against the working
     * directory, so the tests must run from the module root.
     */
    private static final String PNG = new File("src/main/res/drawable/pd_platform_share_wechat.png").getAbsolutePath();
    /**
     * Starts empty for each test, because JUnit builds a new instance per test method.
     */
    private final List<Result> results = new ArrayList<>();
    private Activity game;

    @Before
    public void setUp() {
        ShareApps.install();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        new PlatformConfig(game);
        PlatformCallbackHandle.setShareListener(new PlatformCallbackHandle.ShareListener() {
            @Override
            public void onShareResult(Result result) {
                results.add(result);
            }
        });
    }

    /**
     * Example: params(1, 2, PNG) gives Text "hello", Title "title", the share Url, ImagePath PNG,
     * shareType 2 and sharePlatform 1.
     */
    private String params(int platform, int type, String image) throws Exception {
        return new JSONObject().put("Text", "hello").put("Title", "title")
                .put("Url", "https://game.example/share").put("ImagePath", image)
                .put("shareType", type).put("sharePlatform", platform).toString();
    }

    private void share(int platform, int type, String image) throws Exception {
        new ShareBaseImp().doShare(game, params(platform, type, image));
        // Runs whatever doShare posted to the main looper, such as showing the dialog or a toast.
        shadowOf(getMainLooper()).idle();
    }

    /** The game may share from its own thread, which has no looper for a toast or a dialog. */
    private void shareFromWorker(int platform, int type, String image) throws Exception {
        final String params = params(platform, type, image);
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                new ShareBaseImp().doShare(game, params);
            }
        });
        worker.start();
        // join waits until doShare has returned on the worker before the main looper is idled.
        worker.join();
        shadowOf(getMainLooper()).idle();
    }

    private String text(String name) {
        // Resolves a string resource by its name through ResourcesUtil, so the asserts compare
        // against the app's own text.
        return game.getString(ResourcesUtil.getString(name));
    }

    private SendMessageToWX.Req sentToWeChat() {
        Intent intent = shadowOf(game).getNextStartedActivity();
        // The share must target the WeChat package; the request is then rebuilt from the intent
        // extras so its scene and message can be read.
        assertEquals(ShareApps.WECHAT_PACKAGE, intent.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(intent.getExtras());
        return req;
    }

    @Test
    public void chooserPicksSinaAndBackCancels() throws Exception {
        // Platform 0 opens the chooser instead of sharing straight away.
        share(0, 1, PNG);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(ResourcesUtil.getId("pd_share_grideview"));
        // Three targets are shown, and position 2 must show an icon and the
        // pd_platform_share_wx_pyq_name string.
        assertEquals(3, grid.getAdapter().getCount());
        View item = grid.getAdapter().getView(2, null, grid);
        assertNotNull(((ImageView) item.findViewById(ResourcesUtil.getId("pd_share_item_icon"))).getDrawable());
        assertEquals(text("pd_platform_share_wx_pyq_name"),
                ((TextView) item.findViewById(ResourcesUtil.getId("pd_share_item_name"))).getText().toString());
        // A click on position 0 must start WeiboShareActivity.
        grid.performItemClick(null, 0, 0);
        assertEquals(WeiboShareActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        // From a worker thread the dialog must still appear once the main looper runs; backing out
        // of it reports CANCEL and nothing else.
        shareFromWorker(0, 1, PNG);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList(Result.CANCEL), results);
    }

    @Test
    public void weChatChatTextMomentsImageMissingImage() throws Exception {
        // Platform 1 with type 1 sends text to the chat scene, WXSceneSession.
        share(1, 1, PNG);
        SendMessageToWX.Req req = sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("hello", ((WXTextObject) req.message.mediaObject).text);

        // Platform 2 with type 2 sends the image bytes to WXSceneTimeline.
        share(2, 2, PNG);
        req = sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);

        // A missing image file, shared from a worker, must only show the no-image toast: no
        // activity starts and no result is reported.
        shareFromWorker(1, 2, PNG + ".missing");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(text("pd_sdk_show_toast_share_no_image")));
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(results.isEmpty());
    }

    @Test
    public void weiboAnswersAndMissingApp() throws Exception {
        // The three Weibo answer codes map, in order, to SUCCESS, CANCEL and FAILED in results.
        int[] answers = {WbShareHandler.ERR_OK, WbShareHandler.ERR_CANCEL, WbShareHandler.ERR_FAIL};
        for (int i = 0; i < answers.length; i++) {
            // Only the second round (i == 1) shares type 2, the one with an image, which the
            // weiboImage check confirms.
            share(3, i == 1 ? 2 : 1, PNG);
            WeiboShareActivity weibo = Robolectric.buildActivity(WeiboShareActivity.class,
                    shadowOf(game).getNextStartedActivity()).setup().get();
            ShadowActivity.IntentForResult sent = shadowOf(weibo).getNextStartedActivityForResult();
            // After this call, ShareApps.weiboText and weiboImage hold what the request carried,
            // and answer is the reply for the given code.
            Intent answer = ShareApps.weiboAnswer(sent.intent, answers[i]);
            assertEquals("hello", ShareApps.weiboText);
            assertEquals(i == 1, ShareApps.weiboImage != null);
            // Delivering the reply to the activity produces this round's result.
            shadowOf(weibo).receiveResult(sent.intent, Activity.RESULT_OK, answer);
        }
        assertEquals(Arrays.asList(Result.SUCCESS, Result.CANCEL, Result.FAILED), results);

        // Without the Weibo package installed, the share activity shows the not-installed toast
        // and reports CANCEL as the fourth result.
        shadowOf(game.getPackageManager()).removePackage(WbSdk.WEIBO_PACKAGE);
        share(3, 1, PNG);
        Robolectric.buildActivity(WeiboShareActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        assertEquals(text("pd_sdk_show_toast_share_no_install_webo"), ShadowToast.getTextOfLatestToast());
        assertEquals(Result.CANCEL, results.get(3));
    }

    @Test
    public void gameWxEntryGetsCallbackBadJsonFails() {
        // Cleared first, so the later call works only if doShare sets the callback again.
        WXEntryActivity.callback = null;
        // These params lack Title, Url and ImagePath; doShare must report FAILED and start no
        // activity.
        new ShareBaseImp().doShare(game, "{\"Text\":\"hello\",\"shareType\":1,\"sharePlatform\":1}");
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(Arrays.asList(Result.FAILED), results);
        // WeChat's answer arrives in the game's WXEntryActivity, which passes it on
        WXEntryActivity.callback.onComplete(1, "ok");
        // The late answer is still delivered to the listener, adding SUCCESS after FAILED.
        assertEquals(Arrays.asList(Result.FAILED, Result.SUCCESS), results);
    }
}
