/*
 * Writes the register.log header line, then register content built from the shared
 * MBILogManager.mAccount, on the manager's pool.
 */
package com.obvanix.sdk.mbi.manager;

import android.content.Context;

import com.obvanix.sdk.mbi.util.LogUtils;

final class RegisterLogTask implements Runnable {
    final Context context;

    RegisterLogTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String line = LogUtils.getRegisterFirstLine();
            LogUtils.printLogLine(context, line, "register.log");

            String content = LogUtils.getRegisterContent(context, MBILogManager.mAccount);

            // When the content write returns false, the header and freshly built content are
            // appended once more. The repeat uses whatever mAccount holds at that moment.
            if (!LogUtils.printLogContent(context, content, "register.log")) {
                line = LogUtils.getRegisterFirstLine();
                LogUtils.printLogLine(context, line, "register.log");
                content = LogUtils.getRegisterContent(context, MBILogManager.mAccount);
                LogUtils.printLogContent(context, content, "register.log");
            }
        } catch (Exception e) {
            MBILogManager.log.e(e);
        }

    }
}
