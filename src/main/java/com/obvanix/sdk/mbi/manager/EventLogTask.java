/*
 * Builds one event line from the stored context and three strings through LogUtils.getEventContent
 * and appends it to the EVENT log, writing once more if the first write reports failure. Any
 * exception is handed to MBILogManager, so run never throws.
 */
package com.obvanix.sdk.mbi.manager;

import android.content.Context;

import com.obvanix.sdk.mbi.constant.MBIConstant.LOGNAME;
import com.obvanix.sdk.mbi.util.LogUtils;

final class EventLogTask implements Runnable {
    final Context context;
    final String duration;
    final String action;
    final String remark;

    EventLogTask(Context context, String duration, String action, String remark) {
        this.context = context;
        this.duration = duration;
        this.action = action;
        this.remark = remark;
    }

    @Override
    public void run() {
        try {
            String printContent = LogUtils.getEventContent(context, duration, action, remark);
            boolean b = LogUtils.printLogContent(context, printContent, LOGNAME.EVENT);
            // retry once if writing the event log failed
            if (!b) {
                // The line is built afresh for the retry, and the second result is ignored, so a
                // second failure is dropped.
                printContent = LogUtils.getEventContent(context, duration, action, remark);
                LogUtils.printLogContent(context, printContent, LOGNAME.EVENT);
            }
        } catch (Exception e) {
            MBILogManager.log.e(e);
        }
    }
}
