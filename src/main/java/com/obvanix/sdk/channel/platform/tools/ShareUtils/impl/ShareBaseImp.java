/*
 * Runs one share request. doShare reads the Sina and WeChat keys from the channel config,
 * registers a WeChat API handle and parses a JSON payload into a shared PDShareInfo. It then
 * routes by sharePlatform to a platform-picker dialog, or straight to Sina Weibo, WeChat chat or
 * WeChat Moments. The WeChat paths choose a builder by shareType (text, image, music, video or web
 * page), fill a WXMediaMessage and send it through the static IWXAPI, while the Weibo path only
 * launches WeiboShareActivity. Results reach PlatformCallbackHandle through onComplete, onError
 * and onCancel, and doShare must run first because every later method reads the fields it sets.
 */
package com.obvanix.sdk.channel.platform.tools.ShareUtils.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvanix.sdk.channel.platform.core.PlatformCallbackHandle;
import com.obvanix.sdk.channel.platform.core.PlatformConfig;
import com.obvanix.sdk.channel.platform.core.result.Result;
import com.obvanix.sdk.channel.platform.tools.ClassUtils;
import com.obvanix.sdk.channel.platform.tools.PlatformLog;
import com.obvanix.sdk.channel.platform.tools.ResourcesUtil;
import com.obvanix.sdk.channel.platform.tools.ShareUtils.bean.PDShareInfo;
import com.obvanix.sdk.channel.platform.tools.ShareUtils.bean.ShareAdapter;
import com.obvanix.sdk.channel.platform.tools.ShareUtils.bean.ShareItem;
import com.obvanix.sdk.channel.platform.tools.ShareUtils.interfaces.PDShareCallBack;
import com.obvanix.sdk.channel.platform.tools.ShareUtils.tools.Constants;
import com.obvanix.sdk.channel.platform.tools.ShareUtils.tools.Util;
import com.obvanix.sdk.channel.platform.tools.ShareUtils.ui.WeiboShareActivity;

import java.io.File;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * Acts as its own PDShareCallBack and hands itself to both platform screens, so their results come
 * back through the three forwarding methods at the end.
 */
public class ShareBaseImp implements PDShareCallBack {
    private Context mContext;// 上下文对象
    private LinkedList<ShareItem> list;
    private Dialog mydialog;
    private Activity myActivty;
    private GridView mGrideview; // 选择面板
    /**
     * Public and static, so other classes can read the payload of the share in progress without it
     * being passed in; each doShare call replaces it, so only the latest request's data is
     * visible.
     */
    public static PDShareInfo myPdShareInfo; // 要分享的具体内容
    /**
     * Assigned only while null, so once an instance passes checkInit, every later instance reports
     * parse failures, picker cancels and WeChat send failures through that first instance.
     */
    private static PDShareCallBack mPdShareCallback;
    /**
     * Static handle shared by all instances; checkInit replaces it on every doShare, and the
     * WeChat paths use whichever handle was registered last.
     */
    private static IWXAPI api;
    private String WECHAT_APPKEY ;
    private String SINA_APPID ;
    /**
     * Entry point; params must be a JSON object string holding the keys read below. If either
     * config lookup throws or checkInit fails, the method returns without calling any share
     * callback.
     */
    public void doShare(Activity act,String params) {
        PlatformLog.d("这是默认分享");
        mContext = act;
        myActivty = act;
        try {
            SINA_APPID=PlatformConfig.getChannelParam("sina_key");
            WECHAT_APPKEY=PlatformConfig.getChannelParam("wx_key");
            // The keys are handed to Constants before checkInit runs, and checkInit itself reads
            // this instance's copies.
            Constants.setSinaAppid(SINA_APPID);
            Constants.setWechatAppkey(WECHAT_APPKEY);
        } catch (Exception e) {
            e.printStackTrace();
            PlatformLog.e("get doShare param error ,cancel share");
            return;
        }
        if (!checkInit()) {
            PlatformLog.e("init share error,cancal share");
            return;
        }
        //解析传入的分享参数
        myPdShareInfo = new PDShareInfo();
        try {
            // getString and getInt throw when a key is missing or has the wrong type. All six keys
            // are therefore required, even ones the chosen share type never uses. A parse failure
            // is reported as a failed share.
            JSONObject jsonObject = new JSONObject(params);
            myPdShareInfo.setText(jsonObject.getString("Text"));
            myPdShareInfo.setTitle(jsonObject.getString("Title"));
            myPdShareInfo.setUrl(jsonObject.getString("Url"));
            myPdShareInfo.setImagePath(jsonObject.getString("ImagePath"));
            // shareType later selects the WeChat message builder, and sharePlatform selects the
            // route in doPlatformshare.
            myPdShareInfo.setShareType(jsonObject.getInt("shareType")); // int
            myPdShareInfo.setSharePlatform(jsonObject.getInt("sharePlatform")); // int
        } catch (Exception e) {
            e.printStackTrace();
            PlatformLog.e("解析分享json失败,分享失败");
            // mPdShareCallback cannot be null here, because checkInit returns true only after
            // assigning it; the code 2 passed as shareType is ignored by the forwarding handlers.
            mPdShareCallback.onError(2, "分享失败");
            return;
        }
        doPlatformshare();
    }

    /**
     * Dispatches on the parsed sharePlatform and needs myPdShareInfo already filled by doShare; a
     * value matching none of the four cases does nothing and reports nothing.
     */
    public void doPlatformshare() {
        int sharePlatform = myPdShareInfo.getSharePlatform();
        switch (sharePlatform) {
            case Constants.ST_ALL_PLATFORM:
                doallshare();
                break;
            case Constants.ST_WECHAT_PLATFORM:
                dowechat();
                break;
            case Constants.ST_WECHATMOMENTS_PLATFORM:
                dowechatmoments();
                break;
            case Constants.ST_SINA_WEIBO_PLATFORM:
                dosina();
                break;
        }
    }

    /**
     * 弹出选择分享平台的框
     */
    private void doallshare() {
        // The dialog is built on the UI thread because doShare may be called from another thread.
        myActivty.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chooseplatform();
            }
        });
    }

    /**
     * Builds a fresh picker dialog each time, with three items in fixed order Sina Weibo, WeChat,
     * WeChat Moments, each pairing a drawable id with a string id looked up by name.
     */
    private void chooseplatform() {
        if (myActivty == null) {
            Log.e("sdk_yyb", "myActivty is null");
            return;
        }
        // Style and layout ids are resolved by name at runtime, so the host app must ship these
        // resources.
        mydialog = new Dialog(myActivty, ResourcesUtil.getStyle("pd_platform_share_choose_platform_dialog"));
        View root = LayoutInflater.from(myActivty).inflate(ResourcesUtil.getLayout("pd_platform_share_choose_platform"), null);

        mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mydialog.setContentView(root);

        mGrideview = root.findViewById(ResourcesUtil.getId("pd_share_grideview"));

        // Kept in a field because the item listener looks up the clicked position in it.
        list = new LinkedList<ShareItem>();
        // 加入平台

        ShareItem s = new ShareItem();
        s.setPhoto(ResourcesUtil.getDrawable("pd_platfrom_share_sina"));
        s.setName(ResourcesUtil.getString("pd_platform_share_sina_name"));
        list.add(s);

        s = new ShareItem();
        s.setPhoto(ResourcesUtil.getDrawable("pd_platform_share_wechat"));
        s.setName(ResourcesUtil.getString("pd_platform_share_wx_name"));
        list.add(s);

        s = new ShareItem();
        s.setPhoto(ResourcesUtil.getDrawable("pd_platform_share_wechatmoments"));
        s.setName(ResourcesUtil.getString("pd_platform_share_wx_pyq_name"));
        list.add(s);

        ShareAdapter madapter = new ShareAdapter(list, mContext);

        mGrideview.setAdapter(madapter);

        mGrideview.setOnItemClickListener(shareonItemClick); //监听
        // The dialog can be cancelled with Back but not by touching outside it, and only that
        // cancel reaches the listener below.
        mydialog.setCancelable(true);
        mydialog.setCanceledOnTouchOutside(false);
        mydialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface mydialog) {
                // 分享取消 返回信息
                mPdShareCallback.onCancel(2, "分享取消");
            }
        });
        mydialog.show();
    }

    // item监听
    private AdapterView.OnItemClickListener shareonItemClick = new AdapterView.OnItemClickListener() {
        // The chosen platform is found by comparing the clicked item's drawable id with the ids
        // chooseplatform used, so both methods must name the same drawables; an id matching none
        // of the three does nothing.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // dismiss, unlike cancel, does not fire the OnCancelListener, so choosing a platform
            // reports no cancel.
            mydialog.dismiss();
            // 点击对应的分享平台
            int photo = list.get(position).getPhoto(); // 找到对应的图片
            // 判断下
            if (photo == ResourcesUtil.getDrawable("pd_platfrom_share_sina")) {
                // 选择的是新浪
                dosina();
            } else if (photo == ResourcesUtil.getDrawable("pd_platform_share_wechat")) {
                dowechat();
            } else if (photo == ResourcesUtil.getDrawable("pd_platform_share_wechatmoments")) {
                dowechatmoments();
            }
        }
    };

    /**
     * 做分享的一些准备工作 初始化分享
     */
    private boolean checkInit() {
        // Returns false without any callback when either key is missing, and also when WeChat
        // rejects the registration below.
        if (WECHAT_APPKEY == null || SINA_APPID == null) {
            PlatformLog.e("调用分享时,基础数据为空,请检查配置参数");
            return false;
        } else {
            // 生成Api
            api = WXAPIFactory.createWXAPI(mContext, WECHAT_APPKEY);
            if (api.registerApp(WECHAT_APPKEY)) {
                if (mPdShareCallback==null){
                    mPdShareCallback = this;
                }
                 // 设置微信回调
                 SetWXCallBack(this);
                // 设置新浪微博回调
                SetSinweiboCallBack(this);
            } else {
                return false;
            }
            return true;
        }
    }

    /**
     * 设置新浪微博回调
     */
    private void SetSinweiboCallBack(PDShareCallBack shareCallback) {
        WeiboShareActivity.setMypdShareCallback(shareCallback);
    }

    /**
     * 设置微信回调
     */
    private void SetWXCallBack(PDShareCallBack shareCallback) {
        // Resolved by reflection from the host app's package name, so the host must provide a
        // wxapi.WXEntryActivity with a static setMypdShareCallback(PDShareCallBack) method; the
        // call's return value is not read.
        ClassUtils.invokeStaticMethod(mContext.getPackageName() + ".wxapi.WXEntryActivity"
                , "setMypdShareCallback", new Object[]{shareCallback}, PDShareCallBack.class);
    }

    /**
     * 新浪微博分享
     */
    private void dosina() {
        // Starts WeiboShareActivity with no extras; its callback was set in checkInit and the
        // payload sits in the static myPdShareInfo.
        Intent intent = new Intent(mContext, WeiboShareActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 微信分享
     */
    private void dowechat() {
        // 如果没有安装微信做处理
        if (!api.isWXAppInstalled()) {
            // When WeChat is not installed, only a toast is shown, posted to the UI thread, and no
            // share result is reported.
            myActivty.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, mContext.getString(ResourcesUtil.getString("pd_sdk_platform_toast_wehchat_no_install")), Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        // 判断是哪种方式
        int shareType = myPdShareInfo.getShareType();
        // Picks the builder for the chat scene; an unknown shareType does nothing and reports
        // nothing.
        switch (shareType) {
            case Constants.TEXT_SHARE:
                wx_text_share(Constants.ST_WECHAT_PLATFORM);
                break;
            case Constants.PHOTO_SHARE:
                wx_imgage_share(Constants.ST_WECHAT_PLATFORM);
                break;
            case Constants.MUSIC_SHARE:
                wx_music_share(Constants.ST_WECHAT_PLATFORM);
                break;
            case Constants.VIDEO_SHARE:
                wx_video_share(Constants.ST_WECHAT_PLATFORM);
                break;
            case Constants.WEBURL_SHARE:
                wx_webpage_share(Constants.ST_WECHAT_PLATFORM);
                break;
            default:
                break;
        }

    }


    /**
     * 微信朋友圈
     */
    private void dowechatmoments() {
        // 如果没有安装微信做处理
        if (!api.isWXAppInstalled()) {
            myActivty.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, mContext.getString(ResourcesUtil.getString("pd_sdk_platform_toast_wehchat_no_install")), Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        // 判断是哪种方式
        int shareType = myPdShareInfo.getShareType();
        // Same dispatch as dowechat, differing only in passing the Moments platform so each
        // builder sets the timeline scene.
        switch (shareType) {
            case Constants.TEXT_SHARE:
                wx_text_share(Constants.ST_WECHATMOMENTS_PLATFORM);
                break;
            case Constants.PHOTO_SHARE:
                wx_imgage_share(Constants.ST_WECHATMOMENTS_PLATFORM);
                break;
            case Constants.MUSIC_SHARE:
                wx_music_share(Constants.ST_WECHATMOMENTS_PLATFORM);
                break;
            case Constants.VIDEO_SHARE:
                wx_video_share(Constants.ST_WECHATMOMENTS_PLATFORM);
                break;
            case Constants.WEBURL_SHARE:
                wx_webpage_share(Constants.ST_WECHATMOMENTS_PLATFORM);
                break;
            default:
                break;
        }

    }

    /**
     * 微信 文本分享 第一个参数代表分享到微信或者微信朋友圈 1 微信 2 微信朋友圈
     */
    private void wx_text_share(int type) {
        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        // The text serves both as the payload and as the message description.
        textObj.text = myPdShareInfo.getText();
        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = myPdShareInfo.getText();
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
        req.message = msg;

        // A type matching neither platform leaves scene at the Req default.
        if (type == Constants.ST_WECHAT_PLATFORM) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (type == Constants.ST_WECHATMOMENTS_PLATFORM) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // 调用api接口发送数据到微信
        if (!api.sendReq(req)) {
            // Only a false return is reported; a true return reports nothing here.
            mPdShareCallback.onError(2, "分享失败");
        }
    }

    /**
     * 图片分享
     */
    private void wx_imgage_share(int type) {
        String path = myPdShareInfo.getImagePath();
        // ImagePath must name an existing local file; otherwise a toast showing the path appears
        // and no share result is reported.
        File file = new File(myPdShareInfo.getImagePath());
        if (!file.exists()) {
            final String tip = mContext.getString(ResourcesUtil.getString("pd_sdk_show_toast_share_no_image"));
            myActivty.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, tip + " path = " + path, Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        // 图片对象
        Bitmap bmp = BitmapFactory.decodeFile(path);
        // decodeFile yields null for a file it cannot decode, which is reported as a failed share.
        if (bmp == null) {
            mPdShareCallback.onError(2, "分享失败");
            return;
        }
        WXImageObject imgObj = new WXImageObject(bmp);
        // The thumbnail is square, THUMB_SIZE on each side, so a non-square source is stretched: a
        // 400x200 image becomes THUMB_SIZE by THUMB_SIZE.
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, Constants.THUMB_SIZE, Constants.THUMB_SIZE, true);

        WXMediaMessage msg = new WXMediaMessage();
        msg.title = myPdShareInfo.getTitle();
        msg.description = myPdShareInfo.getText();
        msg.mediaObject = imgObj;
        msg.thumbData = Util.bmpToByteArray(thumb, true);
        msg.mediaObject.checkArgs();
        Bundle bundle = new Bundle();
        msg.mediaObject.serialize(bundle);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The prefix plus the current millisecond time gives each request its own transaction id.
        req.transaction = buildTransaction("img"); // transaction字段用于唯一标识一个请求
        req.message = msg;

        if (type == Constants.ST_WECHAT_PLATFORM) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (type == Constants.ST_WECHATMOMENTS_PLATFORM) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // 调用api接口发送数据到微信
        if (!api.sendReq(req)) {
            mPdShareCallback.onError(2, "分享失败");
            req.checkArgs();
            req.toBundle(new Bundle());
        }
    }

    /**
     * 网页分享
     */
    private void wx_webpage_share(int type) {
        // Web page share also needs ImagePath to exist, because that file supplies the thumbnail,
        // while the link itself comes from Url.
        String path = myPdShareInfo.getImagePath();
        File file = new File(myPdShareInfo.getImagePath());
        if (!file.exists()) {
            final String tip = mContext.getString(ResourcesUtil.getString("pd_sdk_show_toast_share_no_image"));
            myActivty.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, tip + " path = " + path, Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        // 初始化网页资源
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = myPdShareInfo.getUrl();

        // 初始化微信媒体对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = myPdShareInfo.getTitle();
        msg.description = myPdShareInfo.getText();
        Bitmap bmp = BitmapFactory.decodeFile(path);
        if (bmp == null) {
            mPdShareCallback.onError(2, "分享失败");
            return;
        }
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, Constants.THUMB_SIZE, Constants.THUMB_SIZE, true);
        msg.thumbData = Util.bmpToByteArray(thumb, true);
        // The full-size bitmap is recycled only after thumbData has been produced, because an
        // 80x80 image is returned as its own thumbnail.
        bmp.recycle();
        // mediaObject here is the webpage object passed to the WXMediaMessage constructor.
        msg.mediaObject.checkArgs();

        Bundle bundle = new Bundle();
        msg.mediaObject.serialize(bundle);

        // 请求对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        if (type == Constants.ST_WECHAT_PLATFORM) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (type == Constants.ST_WECHATMOMENTS_PLATFORM) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // 调用api接口发送数据到微信
        if (!api.sendReq(req)) {
            mPdShareCallback.onError(2, "分享失败");
            req.checkArgs();
            req.toBundle(new Bundle());
        }
    }


    /**
     * 音乐分享
     */
    private void wx_music_share(int type) {
        // Music share takes the music link from Url and the thumbnail from ImagePath, with the
        // same missing-file and decode-failure handling as the image share.
        String path = myPdShareInfo.getImagePath();
        File file = new File(myPdShareInfo.getImagePath());
        if (!file.exists()) {
            final String tip = mContext.getString(ResourcesUtil.getString("pd_sdk_show_toast_share_no_image"));
            myActivty.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, tip + " path = " + path, Toast.LENGTH_LONG).show();
                }
            });
            return;
        }

        WXMusicObject music = new WXMusicObject();
        music.musicUrl = myPdShareInfo.getUrl();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = myPdShareInfo.getTitle();
        msg.description = myPdShareInfo.getText();

        Bitmap bmp = BitmapFactory.decodeFile(path);
        if (bmp == null) {
            mPdShareCallback.onError(2, "分享失败");
            return;
        }
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, Constants.THUMB_SIZE, Constants.THUMB_SIZE, true);
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        // Both bitmaps are recycled only after bmpToByteArray has produced thumbData.
        bmp.recycle();
        thumbBmp.recycle();

        // 请求对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("music"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        if (type == Constants.ST_WECHAT_PLATFORM) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (type == Constants.ST_WECHATMOMENTS_PLATFORM) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // 调用api接口发送数据到微信
        if (!api.sendReq(req)) {
            mPdShareCallback.onError(2, "分享失败");
            Bundle bundle = new Bundle();
            req.checkArgs();
            req.toBundle(bundle);
        }
    }


    /**
     * 视频分享
     */
    private void wx_video_share(int type) {
        // Video share mirrors music share: Url becomes videoUrl and ImagePath supplies the
        // thumbnail, and a missing file only shows a toast.
        String path = myPdShareInfo.getImagePath();
        File file = new File(myPdShareInfo.getImagePath());
        if (!file.exists()) {
            final String tip = mContext.getString(ResourcesUtil.getString("pd_sdk_show_toast_share_no_image"));
            myActivty.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, tip + " path = " + path, Toast.LENGTH_LONG).show();
                }
            });
            return;
        }

        WXVideoObject video = new WXVideoObject();
        video.videoUrl = myPdShareInfo.getUrl();

        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = myPdShareInfo.getTitle();
        msg.description = myPdShareInfo.getText();
        Bitmap bmp = BitmapFactory.decodeFile(path);
        if (bmp == null) {
            mPdShareCallback.onError(2, "分享失败");
            return;
        }
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, Constants.THUMB_SIZE, Constants.THUMB_SIZE, true);
        msg.thumbData = Util.bmpToByteArray(thumb, true);
        bmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video"); // transaction字段用于唯一标识一个请求
        req.message = msg;

        if (type == Constants.ST_WECHAT_PLATFORM) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (type == Constants.ST_WECHATMOMENTS_PLATFORM) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // 调用api接口发送数据到微信
        if (!api.sendReq(req)) {
            mPdShareCallback.onError(2, "分享失败");
            Bundle bundle = new Bundle();
            req.checkArgs();
            req.toBundle(bundle);
        }
    }

    /**
     * The ternary binds looser than +, so a non-null prefix is concatenated with the time: "img"
     * at 12345 ms gives "img12345", and null gives "12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * Each handler ignores shareType and message and forwards only the kind of outcome to
     * PlatformCallbackHandle.
     */
    @Override
    public void onComplete(int shareType, String message) {
        PlatformCallbackHandle.callBackShare(Result.SUCCESS);
    }

    /**
     * Also reached from this class's own parse, decode and send failures whenever this instance is
     * the stored mPdShareCallback.
     */
    @Override
    public void onError(int shareType, String message) {
        PlatformCallbackHandle.callBackShare(Result.FAILED);
    }

    @Override
    public void onCancel(int shareType, String message) {
        // Reached when the picker dialog is cancelled with Back, and possibly from the platform
        // screens given this callback.
        PlatformCallbackHandle.callBackShare(Result.CANCEL);
    }

}
