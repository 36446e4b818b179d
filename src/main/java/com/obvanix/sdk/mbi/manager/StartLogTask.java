/*
 * Appends the start record to start.log after printStartLog has posted it. A false write result
 * triggers one rebuilt retry, whose result is ignored.
 */
package com.obvanix.sdk.mbi.manager;

import android.content.Context;

import com.obvanix.sdk.mbi.util.LogUtils;

final class StartLogTask implements Runnable {
    final Context context;

    StartLogTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {

        try {
            String content = LogUtils.getStartContent(context);
            if (!LogUtils.printLogLine(context, content, "start.log")) {
                content = LogUtils.getStartContent(context);
                LogUtils.printLogLine(context, content, "start.log");
            }
        } catch (Exception e) {
            MBILogManager.log.e(e);
        }

    }
}
