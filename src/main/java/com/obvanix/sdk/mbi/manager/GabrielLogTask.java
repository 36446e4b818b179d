/*
 * Appends one gabriel.log line built from the shared MBILogManager.mAccount, on the manager's
 * pool, after printGabrielLog has posted the same content.
 */
package com.obvanix.sdk.mbi.manager;

import android.content.Context;

import com.obvanix.sdk.mbi.util.LogUtils;

final class GabrielLogTask implements Runnable {
    final Context context;

    GabrielLogTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String content = LogUtils.getGabrielContent(context, MBILogManager.mAccount);
            // On a false result the content is rebuilt and written once more, and that second
            // result is ignored.
            if (!LogUtils.printLogLine(context, content, "gabriel.log")) {
                content = LogUtils.getGabrielContent(context, MBILogManager.mAccount);
                LogUtils.printLogLine(context, content, "gabriel.log");
            }
        } catch (Exception e) {
            MBILogManager.log.e(e);
        }

    }
}
