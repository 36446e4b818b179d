/*
 * Posts one game-event log to the BI upload service with type "gameevent" and the app key. It
 * keeps trying until the JSON reply has success set to true or three attempts have failed. The
 * content arrives already built; this task only URL-encodes it.
 */
package com.obvanix.sdk.mbi.manager;

import android.content.Context;

import com.obvanix.sdk.mbi.util.HttpPostUtils;
import com.obvanix.sdk.mbi.util.PropertiesUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class GameEventUploadTask implements Runnable {
    final Context context;
    final String content;

    GameEventUploadTask(Context context, String content) {
        this.context = context;
        this.content = content;
    }

    @Override
    public void run() {

        try {
            final Map<String, String> params_printgamevent = new HashMap<String, String>();
            params_printgamevent.put("appkey", PropertiesUtil.getString(context, "common.properties", "app_key"));
            params_printgamevent.put("type", "gameevent");
            // The content is URL-encoded as UTF-8 before it goes into the form. A null content
            // throws here, and the task ends in the catch with nothing sent.
            params_printgamevent.put("log", URLEncoder.encode(content, "UTF-8"));

            JSONObject obj_printgamevent = null;


            String url = "http://bi-log.example:9080/pd-bi-log-service/UploadHttpServlet";
            boolean talk_flag = true;
            int times = 0;
            // 最多尝试3次
            while (talk_flag && times < 3) {


                String result = HttpPostUtils.httpPostActive(url, params_printgamevent);
                MBILogManager.log.d("printgamevent request :" + result);

                if (result == null || "".equals(result) || "not200".equals(result)) {
                    MBILogManager.log.d("printgamevent request failure");
                    times++;
                } else {
                    obj_printgamevent = new JSONObject(result);
                    if (obj_printgamevent.getBoolean("success")) {
                        MBILogManager.log.d("printgamevent request success");
                        talk_flag = false;
                    } else {
                        MBILogManager.log.d("printgamevent request failure");
                        times++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
