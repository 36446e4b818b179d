/*
 * Builds one game-event record, queues its upload, then appends it to gameevent.log, retrying the
 * write once if it fails.
 */
package com.obvanix.sdk.mbi.manager;

import android.content.Context;

import com.obvanix.sdk.mbi.util.LogUtils;

final class GameEventLogTask implements Runnable {
    final Context context;
    final String eventID;
    final String mremark;

    GameEventLogTask(Context context, String eventID, String mremark) {
        this.context = context;
        this.eventID = eventID;
        this.mremark = mremark;

    }

    @Override
    public void run() {

        String content = null;
        try {
            // The second argument is passed empty. sendHttpGameEvent queues the upload on the same
            // one-thread pool this task runs on, so the post starts only after this run, including
            // the file write, returns.
            content = LogUtils.getGameEventContent(context, "", eventID, mremark);
            //先发
            MBILogManager.sendHttpGameEvent(context, eventID, content);
            //再写入日志文件，失败时重试一次
            if (!LogUtils.printLogLine(context, content, "gameevent.log")) {
                content = LogUtils.getGameEventContent(context, "", eventID, mremark);
                LogUtils.printLogLine(context, content, "gameevent.log");
            }
        } catch (Exception e) {
            MBILogManager.log.e(e);
        }

    }
}
