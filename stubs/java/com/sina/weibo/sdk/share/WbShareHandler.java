// Stand-in for the old Weibo share SDK's share handler (com.sina.weibo.sdk.share.WbShareHandler):
// hands the message to the Weibo app with startActivityForResult and reads the app's answer.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.SHARE";
    public static final int REQUEST_CODE = 765;
    public static final String EXTRA_APP_KEY = "app_key";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_IMAGE = "image";
    public static final String EXTRA_WEB_URL = "web_url";
    public static final String EXTRA_WEB_TITLE = "web_title";
    public static final String EXTRA_WEB_THUMB = "web_thumb";
    public static final String EXTRA_VIDEO = "video";
    /** In the answer: one of ERR_OK, ERR_CANCEL, ERR_FAIL. */
    public static final String EXTRA_ERR_CODE = "err_code";
    public static final int ERR_OK = 0;
    public static final int ERR_CANCEL = 1;
    public static final int ERR_FAIL = 2;

    private final Activity activity;
    private String appKey;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** Takes the app key that WbSdk.install was given. */
    public void registerApp() {
        appKey = WbSdk.getAuthInfo().getAppKey();
    }

    /**
     * clientOnly is ignored, so the intent always goes to the Weibo app's package; the Weibo SDK
     * instead shares through its web page when clientOnly is false and the app is missing.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent intent = new Intent(ACTION_SHARE).setPackage(WbSdk.WEIBO_PACKAGE).putExtra(EXTRA_APP_KEY, appKey);
        if (message.textObject != null) {
            intent.putExtra(EXTRA_TEXT, message.textObject.text);
        }
        if (message.imageObject != null) {
            intent.putExtra(EXTRA_IMAGE, message.imageObject.imageData);
        }
        if (message.mediaObject instanceof WebpageObject) {
            WebpageObject page = (WebpageObject) message.mediaObject;
            intent.putExtra(EXTRA_WEB_URL, page.actionUrl).putExtra(EXTRA_WEB_TITLE, page.title)
                    .putExtra(EXTRA_WEB_THUMB, page.thumbData);
        } else if (message.mediaObject instanceof VideoSourceObject) {
            intent.putExtra(EXTRA_VIDEO, ((VideoSourceObject) message.mediaObject).videoPath);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** No answer (the app closed without one) counts as cancel. */
    public void doResultIntent(Intent data, WbShareCallback callback) {
        int code = data == null ? ERR_CANCEL : data.getIntExtra(EXTRA_ERR_CODE, ERR_FAIL);
        if (code == ERR_OK) {
            callback.onWbShareSuccess();
        } else if (code == ERR_CANCEL) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
