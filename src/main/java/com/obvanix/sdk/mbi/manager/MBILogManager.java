/*
 * Acts as the static entry point for BI logging. Each public print method checks the context,
 * builds a record through LogUtils and posts it with sendHttpLog. Most methods also queue a task
 * on poolsch that writes the same record to a local .log file. The shared account held in mAccount
 * feeds several content builders, including those run later on the pool. init must run before any
 * method that queues work, because poolsch is null until then.
 */
package com.obvanix.sdk.mbi.manager;

import android.content.Context;
import android.text.TextUtils;

import com.obvanix.sdk.mbi.callback.ResponseListener;
import com.obvanix.sdk.mbi.entity.MBIAccount;
import com.obvanix.sdk.mbi.entity.MBICharge;
import com.obvanix.sdk.mbi.entity.MBIDuration;
import com.obvanix.sdk.mbi.entity.MBIItem;
import com.obvanix.sdk.mbi.entity.MBIRole;
import com.obvanix.sdk.mbi.log.MBILog;
import com.obvanix.sdk.mbi.network.HttpRequest;
import com.obvanix.sdk.mbi.network.Parameter;
import com.obvanix.sdk.mbi.util.LogUtils;
import com.obvanix.sdk.mbi.util.PropertiesUtil;
import com.obvanix.sdk.mbi.util.SPUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MBILogManager {
    @Deprecated
    public static MBICharge mCharge;
    @Deprecated
    public static MBIItem mItem;
    /**
     * Shared by the login, register, recharge, online and gabriel builders, including those run
     * inside pool tasks. init replaces it only when it is null.
     */
    public static MBIAccount mAccount;
    @Deprecated
    public static MBIRole mRole;
    @Deprecated
    public static MBIDuration mDuration;
    public static boolean isInit = false;
    /**
     * Package-wide logger; the task classes log through MBILogManager.log.
     */
    static MBILog log = MBILog.getInstance();
    /**
     * Created by init with one core thread, so queued and scheduled tasks run one at a time, in
     * turn. Any queueing call made before init throws NullPointerException.
     */
    private static ScheduledExecutorService poolsch = null;
    public static final String GAMEVENT_TYPE = "gameevent" ;

    /**
     * Can be called repeatedly. The account and the pool are created only once, while the four
     * deprecated holders are set again from getInstance on each call.
     */
    public static void init() {
        if (mAccount == null) {
            mAccount = MBIAccount.getInstance();
        }
        mCharge = MBICharge.getInstance();
        mDuration = MBIDuration.getInstance();
        mItem = MBIItem.getInstance();
        mRole = MBIRole.getInstance();
        if (poolsch == null) {
            poolsch = Executors.newScheduledThreadPool(1);
        }
        log.d("MBILogManager init finish");
    }

    public static void onDestroy() {
    }

    /**
     * Guard used by the print and upload methods: a null context is logged, and the calling method
     * then does nothing.
     */
    private static boolean check(Context context) {
        boolean flag = true;
        if (null == context) {
            log.e("printLog context is null");
            flag = false;
        }
        return flag;
    }

    public static void printActiveLog(Context context) {
        if (check(context)) {
            String content = LogUtils.getActiveContent(context);
            sendHttpLog(context, "active", content);
        }
    }


    /**
     * The start record is posted at once and also queued for start.log. The sdkstart, login and
     * gabriel methods follow the same post-then-queue pattern.
     */
    public static void printStartLog(Context context) {
        if (check(context)) {
            String content = LogUtils.getStartContent(context);
            sendHttpLog(context, "start", content);
            poolsch.execute(new StartLogTask(context));
        }
    }

    // 延迟5分钟上报有效用户日志
    public static void printAdhttpValiduerlog(final Context context) {
        log.d("Validuerlog");
        if (check(context)) {
            // The content is built when the job runs, five minutes after scheduling, not at the
            // call. The Thread object serves only as a Runnable: the pool calls its run method and
            // never starts it.
            poolsch.schedule(new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        log.d("Validuerlog start");
                        String content = LogUtils.getValiduser(context);
                        sendHttpLog(context, "adhttp", content);
                    } catch (Exception e) {
                        log.e(e);
                    }

                }
            }), 5, TimeUnit.MINUTES);
        }
    }


    //渠道激活接口
    public static void printAdHttpAtcivelog(Context context, String adActivityType) {
        if (check(context)) {
            String content = LogUtils.getAdActiveContent(context, adActivityType);
            sendHttpLog(context, "adhttp", content);
        }
    }

    //上传cps日志
    public static void printAdHttpCPSAtcivelog(Context context) {
        //判断是否需要cps上报（若有cpsid，则需要上报）
        if (check(context)) {
            // CpsUploadTask reads the same key again, so both the adhttp post and the activation
            // request depend on it being set.
            String strCpsID = PropertiesUtil.getString(context, "common.properties", "pd_cps_id");
            if (!TextUtils.isEmpty(strCpsID)) {
                String content = LogUtils.getAdCPSContent(context);
                sendHttpLog(context, "adhttp", content);
                poolsch.execute(new CpsUploadTask(context));
            }
        }
    }

    /*
    游戏事件
     */
    public static void sendHttpGameEvent(Context context, String eventID, String content) {
        // eventID is not sent. GameEventUploadTask posts only content, under type "gameevent".
        poolsch.execute(new GameEventUploadTask(context, content));

    }

    /**
     * Posts one record with the app key, logType and text. The listener only logs the outcome, so
     * a failed post is not retried here, unlike in CpsUploadTask and GameEventUploadTask.
     */
    public static void sendHttpLog(Context context, String logType, String sendLog) {
        log.d("sendHttpLog " + "Logtype:" + "[" + logType + "]," +
                "log:[" + sendLog + "]");
        HttpRequest request = HttpRequest.getInstance(context);
        request
                .setHeaders(new Parameter().add("Charset", "UTF-8").add("connection", "keep-alive"))
                .postRequest("https://bi-log.example:442/pd-bi-log-service/UploadHttpServlet",
                        new Parameter().add("appkey", PropertiesUtil.getString(context, "common.properties", "app_key"))
                                .add("type", logType)
                                .add("log", sendLog)
                        , new ResponseListener() {
                            @Override
                            public void onResponse(Object result, Exception error) {
                                if (error == null) {
                                    log.d("printgamevent request success");
                                } else {
                                    log.d("sendHttpLog request failure" + ";error:" + error.getMessage());
                                }


                            }
                        });
    }

    public static void printSDKStartLog(Context context) {
        if (check(context)) {
            String content = LogUtils.getSDKStartContent(context);
            sendHttpLog(context, "sdkstart", content);
            poolsch.execute(new SdkStartLogTask(context));
        }
    }

    @Deprecated
    public static void printUpgradeLog(Context context) {
        log.d("printUpgradeLog is Deprecated");
    }

    @Deprecated
    public static void printRechargeLog(Context context) {
        log.d("printRechargeLog is Deprecated");
    }

    @Deprecated
    public static void printItemBuyLog(Context context) {
        log.d("printItemBuyLog is Deprecated");
    }

    @Deprecated
    public static void printItemUseLog(Context context) {
        log.d("printItemUseLog is Deprecated");
    }

    @Deprecated
    public static void printDurationLog(Context context) {
        log.d("printDurationLog is Deprecated");
    }

    /**
     * Online records are only posted; no file task is queued.
     */
    public static void printOnlineLog(Context context) {
        if (check(context)) {
            String content = LogUtils.getOnlineContent(context, mAccount);
            sendHttpLog(context, "online", content);
        }
    }

    public static void printLoginLog(Context context) {
        if (check(context)) {
            String content = LogUtils.getLoginContent(context, mAccount);
            sendHttpLog(context, "login", content);
            poolsch.execute(new LoginLogTask(context));
        }
    }

    public static void printGabrielLog(Context context) {
        if (check(context)) {
            String content = LogUtils.getGabrielContent(context, mAccount);
            sendHttpLog(context, "gabriel", content);
            poolsch.execute(new GabrielLogTask(context));
        }
    }

    /**
     * The header line and the content go out as two separate posts of the same type before the
     * file task is queued. The three *But methods below use the same order.
     */
    public static void printRegisterLog(Context context) {
        if (check(context)) {
            String line = LogUtils.getRegisterFirstLine();
            String content = LogUtils.getRegisterContent(context, mAccount);
            sendHttpLog(context, "register", line);
            sendHttpLog(context, "register", content);
            poolsch.execute(new RegisterLogTask(context));
        }
    }

    public static void printRegisterButLog(Context context) {
        if (check(context)) {
            String line = LogUtils.getRegisterButFirstLine();
            String content = LogUtils.getRegisterButContent(context);
            sendHttpLog(context, "registerbut", line);
            sendHttpLog(context, "registerbut", content);
            poolsch.execute(new RegisterButLogTask(context));
        }
    }

    public static void printLoginButLog(Context context) {
        if (check(context)) {
            String line = LogUtils.getLoginButFirstLine();
            String content = LogUtils.getLoginButContent(context);
            sendHttpLog(context, "loginbut", line);
            sendHttpLog(context, "loginbut", content);
            poolsch.execute(new LoginButLogTask(context));
        }
    }

    public static void printRechargeButLog(Context context) {
        if (check(context)) {
            String line = LogUtils.getRechargeButFirstLine();
            String content = LogUtils.getRechargeButContent(context, mAccount);
            sendHttpLog(context, "rechargebut", line);
            sendHttpLog(context, "rechargebut", content);
            poolsch.execute(new RechargeButLogTask(context));
        }
    }

    /**
     * 游戏打点
     */
    public static void printGameEventLog(Context context, String eventID, String remark) {
        // A null remark becomes "" before the context check. This method posts nothing itself: the
        // queued task handles both the upload and the file write.
        if (remark == null) {
            remark = "";
        }
        if (check(context)) {
            poolsch.execute(new GameEventLogTask(context, eventID, remark));
        }
    }

    /**
     * remark is passed on as given, null included.
     */
    public static void printEventLog(Context context, String duration, String action, String remark) {
        if (check(context)) {
            poolsch.execute(new EventLogTask(context, duration, action, remark));
        }
    }

    /**
     * Posted with type oaid; no local file copy is written.
     */
    public static void uploadOAID(Context context, String OAID) {
        if (check(context)) {
            String content = LogUtils.getOAIDContent(context, OAID);
            sendHttpLog(context, "oaid", content);
        }
    }

    public static String getOpreatorValueformSp() {
        String res = "";
        try {
            // Reads with the service manager's context, not the caller's. Any exception is printed
            // and "" is returned.
            res = SPUtils.getOpSP(MBIServiceManager.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static void printAdEventLog(Context context, String eventID, String remark) {
        if(remark == null){
            remark = "";
        }
        if (check(context)) {
            String content = LogUtils.getAdEventContent(context, eventID, remark);
            sendHttpAdEvent(context, eventID, content);
        }
    }

    public static void sendHttpAdEvent(Context context, String eventID, String content) {
        // eventID is not used; only content is posted, with type adevent.
        sendHttpLog(context,"adevent",content);
    }

    /**
     * 如果首次打开时尚未记录激活时间，
     * 手动将激活日志发出去，并记录激活时间
     * @param context
     */
    public static void printActivateWithOAID(Context context, boolean talk_flag){
        if(talk_flag) {
            saveInstallFirstOpen(context);
        }else {
            saveInstallFirstOpen(context);
        }
    }

    /**
     * 存首次激活时间戳
     * @param context
     */
    private static void saveInstallFirstOpen(Context context) {
        // An empty stored value means no first-open time is recorded yet. In that case the
        // activate ad event is posted, then the current time is stored as a decimal millisecond
        // string; for example, 1234 becomes "1234". Later calls find the value set and send
        // nothing. The time is stored whether or not the post succeeds, because sendHttpLog
        // reports no result here.
        String TimeStr = SPUtils.getInstallFirstOpenSP(context);
        if(TextUtils.isEmpty(TimeStr)){
            Long localtime = System.currentTimeMillis();
            log.d("pd set first open time :" + localtime);
            printAdEventLog(context, "activate", null);
            SPUtils.setInstallFirstOpenSP(context,localtime + "");
        }
    }
}
