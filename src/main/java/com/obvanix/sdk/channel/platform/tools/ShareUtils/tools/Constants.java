/*
 * Holds the numeric codes for share platforms and share types, the key names and Weibo auth
 * settings, and three app keys that start as null and are filled in at runtime through static
 * setters. Share code reads the keys through the getters; for example, the Weibo share screen
 * reads the Sina app id when it is created.
 */
package com.obvanix.sdk.channel.platform.tools.ShareUtils.tools;

public class Constants {

    /**
     * Mutable static state, shared by every caller in the process; it stays null until the
     * matching setter runs.
     */
    public static String QQ_APPID = null;
    public static String WECHAT_APPKEY = null;
    public static String SINA_APPID = null;

    //QQ分享
    public static final String QQ_APPID_NAME = "qq_key";
    public static final int ST_QQ_PLATFORM = 5;//QQ
    public static final int ST_QQZONE_PLATFORM = 6;//QQ空间
    //微博分享
    public static final String SINA_APPID_NAME = "sina_key";
    /**
     * Passed together with SCOPE and the Sina app id into AuthInfo when the Weibo share screen
     * installs the SDK.
     */
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    public static final String SCOPE = "all";
    public static final int ST_SINA_WEIBO_PLATFORM = 3;
    //微信分享
    public static final String WHCHAT_APPKEY_NAME = "wx_key";
    public static final int ST_WECHAT_PLATFORM = 1;//微信好友
    public static final int ST_WECHATMOMENTS_PLATFORM = 2;//微信朋友圈
    //臻游宝
    public static final int ST_BBS_PLATFORM = 11;
    public static final int ST_ALL_PLATFORM = 0; //全部平台


    /**
     * 分享的缩略图大小
     */
    public static final int THUMB_SIZE = 80;
    /**
     * 分享类型
     */
    public static final int AUTO_SHARE = 0;
    /**
     * Compared against PDShareInfo.getShareType(); in the Weibo share screen, types 0, 4 and 7
     * match no case and set no content flag.
     */
    public static final int TEXT_SHARE = 1;
    public static final int PHOTO_SHARE = 2;
    public static final int WEBURL_SHARE = 3;
    public static final int APP_SHARE = 4;
    public static final int MUSIC_SHARE = 5;
    public static final int VIDEO_SHARE = 6;
    public static final int FILE_SHARE = 7;


    public static String getQqAppid() {
        return QQ_APPID;
    }

    public static void setQqAppid(String qqAppid) {
        QQ_APPID = qqAppid;
    }
    public static String getWechatAppkey() {
        return WECHAT_APPKEY;
    }

    public static void setWechatAppkey(String wechatAppkey) {
        WECHAT_APPKEY = wechatAppkey;
    }
    public static String getSinaAppid() {
        return SINA_APPID;
    }

    /**
     * Must be called before the Weibo share screen starts, because its onCreate reads the id at
     * that point.
     */
    public static void setSinaAppid(String sinaAppid) {
        SINA_APPID = sinaAppid;
    }
}
