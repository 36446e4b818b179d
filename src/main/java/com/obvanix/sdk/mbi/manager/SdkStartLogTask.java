/*
 * Appends the SDK-start record to sdkstart.log on the manager's pool. If the first write returns
 * false, it rebuilds the record and writes it once more; exceptions are logged.
 */
package com.obvanix.sdk.mbi.manager;

import android.content.Context;

import com.obvanix.sdk.mbi.util.LogUtils;

final class SdkStartLogTask implements Runnable {
    final Context context;
    SdkStartLogTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {

        try {
            String content = LogUtils.getSDKStartContent(context);
            if (!LogUtils.printLogLine(context, content, "sdkstart.log")) {
                content = LogUtils.getSDKStartContent(context);

                LogUtils.printLogLine(context, content, "sdkstart.log");

            }
        } catch (Exception e) {
            MBILogManager.log.e(e);
        }

    }
}
