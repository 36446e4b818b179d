/*
 * Writes the loginbut.log header line, then the current loginbut content, on the manager's pool.
 */
package com.obvanix.sdk.mbi.manager;

import android.content.Context;

import com.obvanix.sdk.mbi.util.LogUtils;

final class LoginButLogTask implements Runnable {
    final Context context;

    LoginButLogTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {

        try {
            String line = LogUtils.getLoginButFirstLine();
            LogUtils.printLogLine(context, line, "loginbut.log");

            String content = LogUtils.getLoginButContent(context);
            // Only the content write's result is checked. On failure, the header and a freshly
            // built content are both written again, once, without checking either result.
            if (!LogUtils.printLogContent(context, content, "loginbut.log")) {
                line = LogUtils.getLoginButFirstLine();
                LogUtils.printLogLine(context, line, "loginbut.log");
                content = LogUtils.getLoginButContent(context);

                LogUtils.printLogContent(context, content, "loginbut.log");

            }
        } catch (Exception e) {
            MBILogManager.log.e(e);
        }

    }
}
