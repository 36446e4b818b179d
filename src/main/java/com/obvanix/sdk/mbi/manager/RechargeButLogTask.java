/*
 * Writes the rechargebut.log header line, then recharge content built from MBILogManager.mAccount,
 * on the manager's pool.
 */
package com.obvanix.sdk.mbi.manager;

import android.content.Context;

import com.obvanix.sdk.mbi.util.LogUtils;

final class RechargeButLogTask implements Runnable {
    final Context context;

    RechargeButLogTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {

        try {
            String line = LogUtils.getRechargeButFirstLine();
            LogUtils.printLogLine(context, line, "rechargebut.log");

            String content = LogUtils.getRechargeButContent(context, MBILogManager.mAccount);
            // Only the content write is checked. If it fails, the header is written again and the
            // content is rebuilt from the current mAccount and written once more, without checking
            // either result.
            if (!LogUtils.printLogContent(context, content, "rechargebut.log")) {
                line = LogUtils.getRechargeButFirstLine();
                LogUtils.printLogLine(context, line, "rechargebut.log");

                content = LogUtils.getRechargeButContent(context, MBILogManager.mAccount);

                LogUtils.printLogContent(context, content, "rechargebut.log");

            }
        } catch (Exception e) {
            MBILogManager.log.e(e);
        }

    }
}
