/*
 * Composes pipe-separated log lines and appends them to files. Every line starts with four common
 * fields, read through DateUtils, PropertiesUtil and SystemUtils, and then the caller's own
 * values; account lines add the account, server and role ids. The FirstLine methods return header
 * text naming those columns. printLogLine writes one line per call in append mode, so a header
 * written first names the lines written after it.
 */
package com.obvanix.sdk.mbi.util;

import android.content.Context;

import com.obvanix.sdk.mbi.constant.MBIConstant;
import com.obvanix.sdk.mbi.constant.MBIConstant.Properties;
import com.obvanix.sdk.mbi.entity.MBIAccount;
import com.obvanix.sdk.mbi.log.MBILog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Builds the log lines: the common fields (time in ms, app key, channel, device id), then the
 * method's own inputs, joined by SEPARATOR. A FirstLine names the columns of its content.
 * printLogLine / printLogContent append a line to a file of MBIConstant.DIR.MEMORY_CMBI_GAME_LOG_DIR.
 */
public class LogUtils {
    /**
     * Goes between every pair of fields; no field is escaped, so a value that itself contains a
     * pipe shifts the columns after it.
     */
    private static final String SEPARATOR = "|";
    /**
     * The header for lines built by line() with no extra fields; its four names follow the order
     * of the appends in line().
     */
    private static final String COMMON_COLUMNS = "time|app_key|channel_id|device_id";
    /**
     * The header for accountLine output: the four common columns plus the three account fields, in
     * the order accountLine passes them.
     */
    private static final String ACCOUNT_COLUMNS = COMMON_COLUMNS + "|account_id|server_id|role_id";

    /**
     * Example: with time 5000, app key K, channel C and device id D, line(context, "x", null)
     * gives "5000|K|C|D|x|". A null app key or channel from PropertiesUtil is appended by
     * StringBuilder as the text null, unlike a null extra field.
     */
    private static String line(Context context, String... fields) {
        StringBuilder line = new StringBuilder();
        line.append(DateUtils.getCurrentTimeToMS())
                .append(SEPARATOR).append(PropertiesUtil.getString(context, Properties.COMMON_PRO_NAME, Properties.APP_KEY))
                .append(SEPARATOR).append(PropertiesUtil.getString(context, Properties.COMMON_PRO_NAME, Properties.CMBI_CHANNEL_ID))
                .append(SEPARATOR).append(SystemUtils.getDeviceId(context));
        for (String field : fields) {
            // A null field becomes empty rather than being dropped, so the column count always
            // matches the header.
            line.append(SEPARATOR).append(field == null ? "" : field);
        }
        return line.toString();
    }

    private static String accountLine(Context context, MBIAccount account) {
        // A null account still yields three empty fields, so the line keeps the seven columns of
        // ACCOUNT_COLUMNS, for example "5000|K|C|D|||".
        if (account == null) {
            return line(context, "", "", "");
        }
        return line(context, account.getAccountId(), account.getServerId(), account.getRoleId());
    }

    public static String getActiveContent(Context context) {
        return line(context);
    }

    public static String getStartContent(Context context) {
        return line(context);
    }

    public static String getValiduser(Context context) {
        return line(context);
    }

    public static String getAdActiveContent(Context context, String adActivityType) {
        return line(context, adActivityType);
    }

    public static String getAdCPSContent(Context context) {
        // The CPS id comes from the same common properties file; when the key is absent, the line
        // ends with an empty field.
        return line(context, PropertiesUtil.getString(context, Properties.COMMON_PRO_NAME, Properties.PD_CPS_ID));
    }

    public static String getSDKStartContent(Context context) {
        return line(context);
    }

    public static String getOnlineContent(Context context, MBIAccount account) {
        return accountLine(context, account);
    }

    public static String getLoginContent(Context context, MBIAccount account) {
        return accountLine(context, account);
    }

    public static String getGabrielContent(Context context, MBIAccount account) {
        return accountLine(context, account);
    }

    public static String getRegisterFirstLine() {
        return ACCOUNT_COLUMNS;
    }

    public static String getRegisterContent(Context context, MBIAccount account) {
        return accountLine(context, account);
    }

    /**
     * This header matches getRegisterButContent, which has only the common fields.
     */
    public static String getRegisterButFirstLine() {
        return COMMON_COLUMNS;
    }

    public static String getRegisterButContent(Context context) {
        return line(context);
    }

    public static String getLoginButFirstLine() {
        return COMMON_COLUMNS;
    }

    public static String getLoginButContent(Context context) {
        return line(context);
    }

    /**
     * This header matches getRechargeButContent, which adds the account fields.
     */
    public static String getRechargeButFirstLine() {
        return ACCOUNT_COLUMNS;
    }

    public static String getRechargeButContent(Context context, MBIAccount account) {
        return accountLine(context, account);
    }

    /**
     * The values follow in the order value, eventID, remark; no FirstLine method here names these
     * columns.
     */
    public static String getGameEventContent(Context context, String value, String eventID, String remark) {
        return line(context, value, eventID, remark);
    }

    public static String getOAIDContent(Context context, String oaid) {
        return line(context, oaid);
    }

    public static String getAdEventContent(Context context, String eventID, String remark) {
        return line(context, eventID, remark);
    }

    public static String getEventContent(Context context, String duration, String action, String remark) {
        return line(context, duration, action, remark);
    }

    /**
     * Appends text and a line break to the log file; true when written.
     */
    public static boolean printLogLine(Context context, String text, String fileName) {
        try {
            // The result of mkdirs is not checked. If the directory cannot be made, opening the
            // file throws, and the method logs the error and returns false.
            File dir = new File(MBIConstant.DIR.MEMORY_CMBI_GAME_LOG_DIR);
            dir.mkdirs();
            // The true flag opens the file in append mode, so each call adds one line after the
            // existing ones; the writer is closed even when the write fails.
            Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName), true), "UTF-8");
            try {
                out.write(text + "\n");
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            MBILog.getInstance().e(e);
            return false;
        }
    }

    /**
     * Has the same effect as printLogLine, including the trailing line break.
     */
    public static boolean printLogContent(Context context, String content, String fileName) {
        return printLogLine(context, content, fileName);
    }
}
