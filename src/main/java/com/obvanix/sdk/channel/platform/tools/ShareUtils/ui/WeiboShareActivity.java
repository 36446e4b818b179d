/*
 * Shares one PDShareInfo to Weibo through the Weibo SDK. onCreate takes the info staged in
 * ShareBaseImp.myPdShareInfo, installs the SDK with the Sina app id from Constants and registers a
 * WbShareHandler. If the Weibo app is present, it builds a WeiboMultiMessage based on the share
 * type and sends it. The result comes back in onActivityResult, where the handler calls one of the
 * three WbShareCallback methods; each one clears the isShared flag and reports to the static
 * PDShareCallBack. The callback, the flag and the handler are static, so every instance of this
 * activity shares them.
 */
package com.obvanix.sdk.channel.platform.tools.ShareUtils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.obvanix.sdk.channel.platform.tools.PlatformLog;
import com.obvanix.sdk.channel.platform.tools.ResourcesUtil;
import com.obvanix.sdk.channel.platform.tools.ShareUtils.bean.PDShareInfo;
import com.obvanix.sdk.channel.platform.tools.ShareUtils.impl.ShareBaseImp;
import com.obvanix.sdk.channel.platform.tools.ShareUtils.interfaces.PDShareCallBack;
import com.obvanix.sdk.channel.platform.tools.ShareUtils.tools.Constants;
import com.obvanix.sdk.channel.platform.tools.ShareUtils.tools.Util;

import java.io.File;

public class WeiboShareActivity extends Activity implements WbShareCallback {

    /**
     * Edge length in pixels of the square thumbnail for webpage shares; it is separate from
     * Constants.THUMB_SIZE (80).
     */
    private static final int THUMB_SIZE = 150;

    private Context myContext;

    private String SinaWeibokey = "";
    private PDShareInfo myPdShareInfo = null;
    /**
     * Static so it can be set through setMypdShareCallback before the activity exists; every
     * result path checks it for null.
     */
    private static PDShareCallBack mypdShareCallback = null;

    public PDShareCallBack getMypdShareCallback() {
        return mypdShareCallback;
    }

    public static void setMypdShareCallback(PDShareCallBack pdShareCallback) {
        mypdShareCallback = pdShareCallback;
    }

    /**
     * 是否已经开始了分享
     */
    private static boolean isShared = false;
    /**
     * Static, so onActivityResult on a recreated instance, which skips setup, still reaches the
     * handler registered by the instance that started the share.
     */
    private static WbShareHandler shareHandler;

    @Override
    public void onWbShareSuccess() {

        // Clears the flag before reporting so a later share can start; result codes are 0 here, 2
        // on cancel and 1 on failure.
        isShared = false;
        if (mypdShareCallback != null) {
            mypdShareCallback.onComplete(0, "分享成功");
        }
    }

    @Override
    public void onWbShareCancel() {
        isShared = false;
        if (mypdShareCallback != null) {
            mypdShareCallback.onCancel(2, "分享取消");
        }
    }

    @Override
    public void onWbShareFail() {
        isShared = false;
        if (mypdShareCallback != null) {
            mypdShareCallback.onError(1, "分享失败");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Gives null to the superclass instead of the saved state, so no saved view state is
        // restored.
        super.onCreate(null);

        // A recreated instance does no setup; its pending result still goes through the static
        // shareHandler in onActivityResult.
        if (null != savedInstanceState) {
            PlatformLog.d("savedInstanceState is not null ,do nothing");
            return;
        }
        myContext = this;

        //获取到shareInfo
        myPdShareInfo = ShareBaseImp.myPdShareInfo;

        if (myPdShareInfo == null) {
            PlatformLog.e("sinaweibo share must behind share init, check for PDShare.myPdShareInfo");
            return;
        }

        // Blocks a second share while one is pending; only the three callbacks and the
        // not-installed path clear the flag.
        if (!isShared) {


            SinaWeibokey = Constants.getSinaAppid();
            // The SDK must be installed and the handler registered before isWbInstall and
            // shareMessage are called.
            WbSdk.install(myContext, new AuthInfo(myContext, SinaWeibokey, Constants.REDIRECT_URL, Constants.SCOPE));

            shareHandler = new WbShareHandler(WeiboShareActivity.this);
            shareHandler.registerApp();

            //未安装微博时取消分享
            if (!WbSdk.isWbInstall(myContext)) {
                // A missing Weibo app is reported as a cancel with code 2, and the screen closes
                // without sending anything.
                Toast.makeText(myContext, ResourcesUtil.getString("pd_sdk_show_toast_share_no_install_webo"), Toast.LENGTH_SHORT).show();
                isShared = false;
                if (mypdShareCallback != null) {
                    mypdShareCallback.onCancel(2, "分享取消");
                }
                finish();
                return;
            }


            // The flag is set only after the message has been handed to the SDK.
            dosinashare();
            isShared = true;
        }

    }

    private void dosinashare() {
        Boolean TextObjFlag = false;
        Boolean imageObjFlag = false;
        Boolean WebpageObjFlag = false;
        Boolean VoiceObjFlag = false;
        Boolean VideoObjFlag = false;
        Boolean MusicObjFlag = false;

        // 除自动分享外，各类型都附带文本
        switch (myPdShareInfo.getShareType()) {
            case Constants.TEXT_SHARE://纯文本
                TextObjFlag = true;
                break;
            case Constants.PHOTO_SHARE://图片
                TextObjFlag = true;
                imageObjFlag = true;
                break;
            case Constants.WEBURL_SHARE://网页
                TextObjFlag = true;
                WebpageObjFlag = true;
                break;
            case Constants.MUSIC_SHARE://音乐
                TextObjFlag = true;
                MusicObjFlag = true;
                break;
            case Constants.VIDEO_SHARE://视频
                TextObjFlag = true;
                VideoObjFlag = true;
                break;
        }

        sendMultiMessage(TextObjFlag, imageObjFlag, WebpageObjFlag, MusicObjFlag, VideoObjFlag, VoiceObjFlag);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The SDK reads the returned intent and calls back onWbShareSuccess, onWbShareCancel or
        // onWbShareFail on this object, and then the screen closes.
        shareHandler.doResultIntent(data, this);
        finish();
    }



    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = myPdShareInfo.getText();
        return textObject;
    }

    /**
     * Fills the message field by field from the flags; webpage and video both write mediaObject,
     * but each share type sets at most one of them.
     */
    private void sendMultiMessage(boolean TextObjFlag, boolean imageObjFlag, boolean WebpageObjFlag, boolean MusicObjFlag, boolean VideoObjFlag, boolean VoiceObjFlag) {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        if (TextObjFlag) {
            weiboMessage.textObject = getTextObj();
        }

        if (imageObjFlag) {
            weiboMessage.imageObject = getImageObj();
        }

        if (WebpageObjFlag) {
            weiboMessage.mediaObject = getWebpageObj();
        }

        // Music shares send only the text object; the music flag itself only leads to a log line.
        if (MusicObjFlag) {
            //微博新版本已经不在支持音乐分享
            PlatformLog.d("新版本微薄不在支持音乐分享");
        }

        if (VideoObjFlag) {
            weiboMessage.mediaObject = getVideoObj();
        }

        // 2. 发送分享消息
        shareHandler.shareMessage(weiboMessage, false);

    }



    /**
     * Returns null if the file is missing. Otherwise it decodes the file, and when
     * Util.getBitmapSize reports 1 MiB (1048576) or more, it scales by 0.6 per side up to two
     * times. Each pass keeps 0.36 of the pixels, so two passes keep about 0.13.
     */
    private ImageObject getImageObj() {

        String imageFile = myPdShareInfo.getImagePath();

        //判断文件是否存在
        File f = new File(myPdShareInfo.getImagePath());
        if (!f.exists()) {
            PlatformLog.e("图片文件不存在！path" + imageFile);
            return null;
        }

        ImageObject imageObject = new ImageObject();
        Bitmap bmp = BitmapFactory.decodeFile(imageFile);
        int bmpSize = Util.getBitmapSize(bmp);

        //分享出来的图片不能有大于1024KB

        if (bmpSize >= 1024 * 1024) {

            // scaleBitmap recycles its source whenever it returns a new bitmap.
            Bitmap miniBmp = scaleBitmap(bmp,0.6f);
            if (Util.getBitmapSize(miniBmp) >= 1024 * 1024) {
                miniBmp = scaleBitmap(miniBmp,0.6f);
            }

            imageObject.setImageObject(miniBmp);
            miniBmp.recycle();

        } else {
            imageObject.setImageObject(bmp);
        }

        bmp.recycle();//回收掉原图,节省资源

        return imageObject;
    }

    /**
     * Needs the image file to exist, because it is used for the thumbnail; otherwise it returns
     * null. The title, description and click-through URL come from the share info. Each call gets
     * a fresh GUID as the object identifier.
     */
    private WebpageObject getWebpageObj() {
        String imageFile = myPdShareInfo.getImagePath();
        //判断文件是否存在
        File f = new File(myPdShareInfo.getImagePath());
        if (!f.exists()) {
            PlatformLog.e("图片文件不存在！path" + imageFile);
            return null;
        }

        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = myPdShareInfo.getTitle();
        mediaObject.description = myPdShareInfo.getText();

        Bitmap bmp = BitmapFactory.decodeFile(imageFile);
        // Both sides are forced to 150, so a non-square image is stretched rather than cropped.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);

        // 设置网页对象的缩略图
        mediaObject.setThumbImage(thumbBmp);
        bmp.recycle();
        thumbBmp.recycle();

        mediaObject.actionUrl = myPdShareInfo.getUrl();
        mediaObject.defaultText = "Webpage 默认文案";
        return mediaObject;
    }

    /**
     * The video file is read from the share info's image path field and passed on as a file URI;
     * it returns null if that file does not exist.
     */
    private VideoSourceObject getVideoObj() {
        String PicPath = myPdShareInfo.getImagePath();

        File f = new File(myPdShareInfo.getImagePath());
        if (!f.exists()) {
            PlatformLog.e("视频文件不存在！path" + PicPath);
            return null;
        }

        VideoSourceObject videoSourceObject = new VideoSourceObject();
        videoSourceObject.videoPath = Uri.fromFile(f);
        return videoSourceObject;
    }


    /**
     * Returns null for null input. Otherwise it scales both sides by the factor; for example,
     * 1000x800 at 0.6 becomes 600x480.
     */
    private Bitmap scaleBitmap(final Bitmap src, final float scale) {
        if (null == src) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(scale, scale);
        Bitmap miniBmp = Bitmap.createBitmap(src, 0, 0, width, height, matrix, false);
        // createBitmap can return the source object itself, and in that case it must not be
        // recycled, since it is the result.
        if (miniBmp.equals(src))
            return miniBmp;
        else {//回收原文件
            src.recycle();
            return miniBmp;
        }

    }




}
