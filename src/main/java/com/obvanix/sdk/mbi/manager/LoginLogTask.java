/*
 * Appends one login.log line built from MBILogManager.mAccount, with a single rebuilt retry if the
 * write returns false.
 */
package com.obvanix.sdk.mbi.manager;

import android.content.Context;

import com.obvanix.sdk.mbi.util.LogUtils;

final class LoginLogTask implements Runnable {
    final Context context;

    LoginLogTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {

        try {
            String content = LogUtils.getLoginContent(context, MBILogManager.mAccount);
            if (!LogUtils.printLogLine(context, content, "login.log")) {
                content = LogUtils.getLoginContent(context, MBILogManager.mAccount);
                LogUtils.printLogLine(context, content, "login.log");
            }
        } catch (Exception e) {
            // Exceptions from building or writing are logged here and not rethrown.
            MBILogManager.log.e(e);
        }

    }
}
