/*
 * Sends a CPS activation request when common.properties holds a pd_cps_id; printAdHttpCPSAtcivelog
 * queues it on MBILogManager's pool. It builds a form from the app key, device id, CPS id, a
 * timestamp, the channel id and an MD5 signature. It then posts the form until the server answers
 * with status "200" or three attempts have failed. Failures are only logged.
 */
package com.obvanix.sdk.mbi.manager;

import android.content.Context;
import android.text.TextUtils;

import com.obvanix.sdk.mbi.util.DateUtils;
import com.obvanix.sdk.mbi.util.HttpPostUtils;
import com.obvanix.sdk.mbi.util.MD5Utils;
import com.obvanix.sdk.mbi.util.PropertiesUtil;
import com.obvanix.sdk.mbi.util.SystemUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class CpsUploadTask implements Runnable {
    final Context context;

    CpsUploadTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {


        final Map<String, String> params_active = new HashMap<String, String>();
        String activecpsid = null;
        try {
            //采用cps上传ID
            activecpsid = PropertiesUtil.getString(context, "common.properties", "pd_cps_id");

            String deviceid = SystemUtils.getDeviceId(context);

            // 判断cps是否为空
            if (TextUtils.isEmpty(activecpsid)) {
                return;
            }

            params_active.put("appkey", PropertiesUtil.getString(context, "common.properties", "app_key"));
            params_active.put("deviceid", deviceid);
            params_active.put("cpsid", activecpsid);
            // activeTime is read once, so the posted activetime and the scode input always match.
            // For example, device id "ab12", CPS id "77" and time "5000" make the MD5 input
            // "AB12775000".
            String activeTime = String.valueOf(DateUtils.getCurrentTimeToMS());
            params_active.put("activetime", activeTime);
            params_active.put("channelid", PropertiesUtil.getString(context, "common.properties", "cmbi_channel_id"));
            params_active.put("scode", MD5Utils.getMD5String(deviceid.toUpperCase() + activecpsid + activeTime));

            String url = "http://cps-api.example:20104/adapi_cps/activate";
            MBILogManager.log.d("upload cps request with cps id=" + activecpsid);
            JSONObject obj = null;
            boolean talk_flag = true;
            int times = 0;
            // 最多尝试3次
            while (talk_flag && times < 3) {


                String result = HttpPostUtils.httpPostActive(url, params_active);
                MBILogManager.log.d("cps request :" + result);

                if (result == null || "".equals(result) || "not200".equals(result)) {
                    MBILogManager.log.d("cps request failure");
                    times++;
                } else {
                    obj = new JSONObject(result);
                    if (obj.getString("status").equals("200")) {
                        MBILogManager.log.d("cps request success");
                        talk_flag = false;
                    } else {
                        MBILogManager.log.d("cps request failure");
                        times++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
