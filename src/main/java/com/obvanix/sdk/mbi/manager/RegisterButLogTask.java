/*
 * Writes the registerbut.log header line, then the current registerbut content, on the manager's
 * pool.
 */
package com.obvanix.sdk.mbi.manager;

import android.content.Context;

import com.obvanix.sdk.mbi.util.LogUtils;

final class RegisterButLogTask implements Runnable {

    final Context context;
    RegisterButLogTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {

        try {
            String line = LogUtils.getRegisterButFirstLine();
            LogUtils.printLogLine(context, line, "registerbut.log");
            String content = LogUtils.getRegisterButContent(context);
            // The header write's result is ignored. A failed content write causes one repeat of
            // the header-then-content pair, with both rebuilt and neither checked.
            if (!LogUtils.printLogContent(context, content, "registerbut.log")) {
                line = LogUtils.getRegisterButFirstLine();
                LogUtils.printLogLine(context, line, "registerbut.log");
                content = LogUtils.getRegisterButContent(context);
                LogUtils.printLogContent(context, content, "registerbut.log");

            }
        } catch (Exception e) {
            MBILogManager.log.e(e);
        }

    }
}
