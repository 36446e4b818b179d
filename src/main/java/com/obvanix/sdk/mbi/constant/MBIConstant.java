/*
 * Holds the SDK's shared constants, grouped into nested classes by use: preference file and key
 * names, log file names and log type tags, event ids, upload endpoints, manifest metadata names
 * and properties keys. Most members are compile-time constants, but SDK_VER and every field of DIR
 * are assignable statics. DIR is the one group computed at run time. Its paths are built when DIR
 * is first initialized, from whatever context and log directory name MBIServiceManager returns at
 * that moment, and they keep those values unless a field is reassigned.
 */
package com.obvanix.sdk.mbi.constant;

import com.obvanix.sdk.mbi.manager.MBIServiceManager;
import com.obvanix.sdk.mbi.util.SDPathUtils;
import com.obvanix.sdk.mbi.util.SystemUtils;

import java.io.File;

public class MBIConstant {
    /**
     * A fixed version tag with a leading v, kept apart from SDK_VER, which is assignable and
     * starts as an empty string.
     */
    public static final String CMBI_VER = "v1.4";
    public static final String OS = "android";
    public static String SDK_VER = "";
    public static final String DEFAULT = "0";
    public static final int REQUEST_TIMES = 1;


    /**
     * sp中存放的常量，所有代码中，对sp进行存值取值操作前先在这里取个key
     */
    public static class SP {
        /**
         * Name of the preferences file; the SP_KEY_ and SP_VALUE_ strings below are plain text and
         * carry no link to this name.
         */
        public static final String SP_FILENAME = "mbi_sp";
        public static final String SP_KEY_BACKGROUNDTIME = "background_time";
        public static final String SP_KEY_UUID = "uuid";
        public static final String SP_KEY_CREATEDIR = "create_dir";
        public static final String SP_KEY_OPERATORS = "operators";
        public static final String SP_KEY_ACTIVE = "active";
        public static final String SP_VALUE_OAID = "oaid";
        public static final String SP_VALUE_SMID = "smid";

        /**
         * 是否第一次打开
         */
        public static final String SP_VALUE_INSTALL_FIRST_OPEN = "install_first_open";

        public static final String SP_VALUE_SUCCEED = "succeed";
    }

    /**
     * 所有cache，log等文件存放路径
     */
    public static class DIR {

        /**
         * Evaluated once, when DIR is first initialized. Both base paths come from calls, so a
         * later change in the manager's context or in the storage path does not update them.
         */
        public static String MEMORY_DIR = SystemUtils.getMemoryFilesPath(MBIServiceManager.getContext());
        public static String SDCARD_DIR = SDPathUtils.getSDcardPath();

        /**
         * 内存&SD /CMBI/
         */
        public static String MEMORY_CMBI_DIR = MEMORY_DIR + File.separator + "CMBI";
        /**
         * Every path below appends one segment to a field declared earlier in DIR. Java
         * initializes static fields in textual order, so each base is already set when it is used.
         */
        public static String SDCARD_CMBI_DIR = SDCARD_DIR + File.separator + "CMBI";

        /**
         * 内存&SD /CMBI/日志目录名/
         */
        public static String MEMORY_CMBI_GAME_DIR = MEMORY_CMBI_DIR + File.separator + MBIServiceManager.getLogDirName();
        /**
         * getLogDirName() is called once for each of these two fields, at class initialization.
         * With memory base F and log directory name g, MEMORY_CMBI_GAME_LOG_DIR becomes
         * F/CMBI/g/log, using the platform separator.
         */
        public static String SDCARD_CMBI_GAME_DIR = SDCARD_CMBI_DIR + File.separator + MBIServiceManager.getLogDirName();

        /**
         * 内存&SD /CMBI/日志目录名/log/
         */
        public static String MEMORY_CMBI_GAME_LOG_DIR = MEMORY_CMBI_GAME_DIR + File.separator + "log";
        public static String SDCARD_CMBI_GAME_LOG_DIR = SDCARD_CMBI_GAME_DIR + File.separator + "log";
        /**
         * 内存&SD /CMBI/MBICACHE/
         */
        public static String MEMORY_CMBI_MBICACHE_DIR = MEMORY_CMBI_DIR + File.separator + "MBICACHE";
        public static String SDCARD_CMBI_MBICACHE_DIR = SDCARD_CMBI_DIR + File.separator + "MBICACHE";

        /**
         * 内存&SD /CMBI/MBICACHE/DEVICEID.log
         */
        public static String MEMORY_CMBI_MBICACHE_DEVICEID_DIR = MEMORY_CMBI_MBICACHE_DIR + File.separator + "DEVICEID.log";
        /**
         * Despite the _DIR suffix, these two end in a file name, DEVICEID.log, inside the MBICACHE
         * folder.
         */
        public static String SDCARD_CMBI_MBICACHE_DEVICEID_DIR = SDCARD_CMBI_MBICACHE_DIR + File.separator + "DEVICEID.log";
    }

    /**
     * File names for each log kind. Most equal a LOGTYPE value plus LOG_FILE_ENDS: for example,
     * "login" plus ".log" gives LOGIN.
     */
    public static class LOGNAME {
        public static final String ACTIVE = "active.log";
        public static final String LOGIN = "login.log";
        public static final String ONLINE = "online.log";
        public static final String LOGINBUT = "loginbut.log";
        public static final String REGISTERBUT = "registerbut.log";
        public static final String RECHANGEBUT = "rechargebut.log";
        public static final String EVENT = "event.log";
        public static final String START = "start.log";
        public static final String REGISTER = "register.log";
        public static final String SDK_START = "sdkstart.log";
        public static final String LOG_FILE_ENDS = ".log";
        /**
         * LOG_PATH_FORZIP_DIR_ENDS, ZIP_FILE_ENDS and ZIP_FILE_START are a suffix, an extension
         * and a prefix rather than whole names.
         */
        public static final String LOG_PATH_FORZIP_DIR_ENDS = "ForZip";
        public static final String GABRIEL = "gabriel.log";
        public static final String GAMG_EVENT = "gameevent.log";
        public static final String ZIP_FILE_ENDS = ".zip";
        public static final String ZIP_FILE_START = "MBI001";
    }

    /**
     * Event ids are strings. The numeric ones run from "4" to "13", one per step, and the language
     * marker is a word, so parsing all of them as integers would fail on it.
     */
    public static class EVENTID
    {

        public static final String CMBI_SDK_INIT_SUCCESS_ID = "4";
        //登录请求
        public static final String CMBI_SDK_LOGIN_START_ID = "5";
        //登录成功，获取token成功
        public static final String CMBI_SDK_LOGIN_SUCCESS_ID = "6";
        //发送token
        public static final String CMBI_SDK_SENDTOKEN_ID = "7";
        //登录失败
        public static final String CMBI_SDK_LOGIN_FAILED_ID = "8";
        //登录取消
        public static final String CMBI_SDK_LOGIN_CANCEL_ID = "9";
        //流水跟踪日志
        public static final String CMBI_SDK_TRACED_LOG_ID = "10";
        //点击二维码
        public static final String CMBI_SDK_QRCODE_START_CAPTURE_ID = "11";
        //扫描二维码成功
        public static final String CMBI_SDK_QRCODE_CAPTURE_SUCCESS_ID = "12";

        public static final String CMBI_SDK_QRCODE_LOGIN_SUCCESS_ID = "13";

        //标记游戏语言
        public static final String CMBI_SDK_SEND_LANGUAGE_CODE = "SDKgamelanguage";


    }

    /**
     * logtype参数
     */
    public static class LOGTYPE {
        public static final String ACTIVE = "active";
        public static final String ONLINE = "online";
        public static final String LOGIN = "login";
        public static final String START = "start";
        public static final String EVENT = "event";
        public static final String LOGINBUT = "loginbut";
        public static final String REGISTER = "register";
        public static final String REGISTERBUT = "registerbut";
        public static final String RECHANGEBUT = "rechargebut";
        public static final String SDK_START = "sdkstart";
        public static final String GABRIEL = "gabriel";
        public static final String GAMG_EVENT = "gameevent";
        /**
         * ADEVENT, OAID and ADHttpLog have no matching file name in LOGNAME, and ADHttpLog's value
         * "adhttp" differs from its constant name.
         */
        public static final String ADEVENT = "adevent";
        public static final String OAID = "oaid";
        public static final String ADHttpLog = "adhttp";
    }

    /**
     * Complete endpoint strings with scheme, host and path; three of the four carry an explicit
     * port.
     */
    public static class TARGETURL {
        public static final String TARGETURL_ACTIVE = "http://ads.sdkvendor.example:20104/adapi_cps/activate";
        public static final String TARGETURL_AD_ACTIVE = "http://ads.sdkvendor.example/adapi/activate";
        public static final String TARGETURL_NEWMBI = "http://bi.sdkvendor.example:9080/pd-bi-log-service/UploadFileServlet";
        public static final String TARGETURL_UPLOADHTTP = "https://bi.sdkvendor.example:442/pd-bi-log-service/UploadHttpServlet";
    }

    /**
     * Upper-case names, distinct from the lower-case CMBI_APP_KEY and CMBI_CHANNEL_ID strings in
     * Properties, so the two groups do not share values.
     */
    public static class METADATA
    {
        public static final String CMBI_APP_KEY = "CMBI_APP_KEY";
        public static final String CMBI_CHANNEL_ID = "CMBI_CHANNEL_ID";
        public static final String CYMG_CHANNEL_ID = "CYMG_CHANNEL_ID";
    }

    public static class Properties {


        /**
         * The one member here that names a file; every other field in Properties is a key string.
         */
        public static final String COMMON_PRO_NAME = "common.properties";
        /**
         * 游戏分配的app_key
         */
        public static final String APP_KEY = "app_key";
        /**
         * 游戏角色的服id
         */
        public static final String SERVERID = "serverid";
        /**
         * app_key对应的通信密钥
         */
        public static final String APP_SECRET = "app_secret";

        /**
         * 游戏分包渠道id
         */
        public static final String CHANNLE_ID = "channel_id";

        public static final String PD_CPS_ID = "pd_cps_id";

        /**
         * cmbi_app_key
         */
        public static final String CMBI_APP_KEY = "cmbi_app_key";
        /**
         * cmbi_channel_id
         */
        public static final String CMBI_CHANNEL_ID = "cmbi_channel_id";


        /**
         * The ecid key below is the one value in this group that does not follow its constant's
         * name.
         */
        public static final String EVENT_OS= "event_os";

        /**
         * 外部渠道id
         */
        public static final String CMBI_EX_CHANNEL_ID = "ecid";

        /**
         * 微信的app_id
         */
        public static final String WEIXIN_APP_ID = "weixin_app_id";
        /**
         * 微信的app_key
         */
        public static final String WEIXIN_APP_KEY = "weixin_app_key";
        /**
         * 微信的app_secret
         */
        public static final String WEIXIN_APP_SECRET = "weixin_app_secret";
        /**
         * QQ的app_id
         */
        public static final String QQ_APP_ID = "qq_app_id";
        /**
         * 新浪的app_key
         */
        public static final String SINA_APP_KEY = "sina_app_key";
        /**
         * 新浪的app_secret
         */
        public static final String SINA_APP_SECRET = "sina_app_secret";

    }
}
