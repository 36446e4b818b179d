/*
 * Asks the server for a newer client version and, when the reply calls for it, opens
 * PDPlatFormActivity with the update details. OnDoUpdate sends the current version name through
 * NetworkPlatform. The reply is decoded with DesUtil on the UI thread and parsed as JSON; for an
 * update_level of 1 or more, it is packed into a ZlDownloadAppInfo plus a content code. The
 * result, parse-failure and error paths all end in callback.onSuccess, so the caller's flow
 * continues. The single instance comes from a holder class and keeps the last activity for
 * onExitThisApp.
 */
package com.obvanix.sdk.channel.platform.ui.Update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.obvanix.sdk.channel.platform.network.NetworkPlatform;
import com.obvanix.sdk.channel.platform.network.core.network.callback.OnNetworkCallBack;
import com.obvanix.sdk.channel.platform.network.core.network.core.error.HandleError;
import com.obvanix.sdk.channel.platform.network.core.network.core.status.HandleStatus;
import com.obvanix.sdk.channel.platform.tools.DesUtil;
import com.obvanix.sdk.channel.platform.tools.DownloadUtils.bean.ZlDownloadAppInfo;
import com.obvanix.sdk.channel.platform.tools.PlatformLog;
import com.obvanix.sdk.channel.platform.tools.SystemUtils;
import com.obvanix.sdk.channel.platform.ui.Update.Fragment.OnUpdateCallback;

import org.json.JSONObject;

public class PDPlatformUpdateManager {

    /**
     * Set by OnDoUpdate; onExitThisApp needs it, so OnDoUpdate must run first.
     */
    private Activity mSupperActivity;

    private AlertDialog mTapUpdateDialog;

    public OnUpdateCallback onUpdateCallback;


    /**
     * The instance is created when SingletonHolder is first loaded, on the first call, and JVM
     * class initialisation makes that happen only once.
     */
    public  static PDPlatformUpdateManager  getInstance() {
        return SingletonHolder.instance;
    }

    public void setOnUpdateCallback(OnUpdateCallback onUpdateCallback) {
        this.onUpdateCallback = onUpdateCallback;
    }

    /**
     * Finishes the stored activity and then ends the whole process with exit code 0.
     */
    public void onExitThisApp() {
        this.mSupperActivity.finish();
        System.exit(0);
    }


    /**
     * context must be an Activity, or the cast throws ClassCastException. The callback is stored
     * in the field and is also used directly by the network handlers.
     */
    public void OnDoUpdate(final Context context, OnUpdateCallback callback) {
        this.onUpdateCallback = callback;
        final Activity myactivity = (Activity) context;
        this.mSupperActivity = myactivity;
        NetworkPlatform.getInstance().requestNewClientVersion(SystemUtils.getAppVersionName(context), new OnNetworkCallBack() {
            @Override
            public void onHandlerResult(Object[] params, HandleStatus action, Object resultStr) {
                // Moves to the UI thread before parsing, starting the activity and calling the
                // callback.
                myactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code here will run in UI thread
                        try {
                            String response = resultStr.toString();
                            // The raw reply is decoded before JSON parsing; any failure here or
                            // later jumps to the catch block.
                            response = DesUtil.getPdxvReceiveString(response);
                            PlatformLog.i("onHandlerResult " + response);
                            JSONObject json = new JSONObject(response);

                            //判断update_level
                            int update_level = json.getInt("update_level");
                            // A level of 0 or less opens no update screen and goes straight to
                            // callback.onSuccess.
                            if (update_level >= 1) {


                                Intent template = new Intent(context, PDPlatFormActivity.class);

                                ZlDownloadAppInfo mAppinfo = new ZlDownloadAppInfo();
                                mAppinfo.setDownload_url(json.getString("download_url"));
                                mAppinfo.setUpdate_level(json.getInt("update_level"));
                                mAppinfo.setApp_new_version(json.getString("app_new_version"));
                                mAppinfo.setUpdate_title(json.getString("update_title"));
                                mAppinfo.setUpdate_description(json.getString("update_description"));


                                Bundle bundle = new Bundle();
                                // The size arrives as a string; a non-numeric value throws, so no
                                // update screen opens but onSuccess still runs.
                                bundle.putInt("package_size", Integer.parseInt(json.getString("package_size")));//软件包大小
                                bundle.putSerializable("DownloadAppInfo", mAppinfo);

                                update_level = json.getInt("update_level");
                                // The level sets the content code; for example, 3 gives 1002 and 9
                                // gives 1006, while 10 or above leaves content unset.
                                switch (update_level) {
                                    case 1:
                                    case 2:
                                        bundle.putInt("content", 1001);
                                        break;
                                    case 3:
                                    case 4:
                                        bundle.putInt("content", 1002);
                                        break;
                                    case 5:
                                    case 6:
                                        bundle.putInt("content", 1003);
                                        break;
                                    case 7:
                                    case 8:
                                        bundle.putInt("content", 1004);
                                        break;
                                    case 9:
                                        bundle.putInt("content", 1006);
                                        break;
                                }


                                template.putExtras(bundle);
                                // startActivity does not block, so onSuccess below runs right
                                // after the update screen is launched.
                                context.startActivity(template);
                            }

                            callback.onSuccess();//走完更新流程继续执行


                        } catch (Exception e) {
                            //拿到的数据有问题也无需更新,跳到下一个流程
                            callback.onSuccess();

                            // A missing JSON key lands here as a JSONException.
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onHandlerError(Object[] params, HandleStatus action, Object resultStr, HandleError error) {
                // A network error also lets the caller's flow continue.
                PlatformLog.e("onHandlerError"  );
                //出错也无需更新,跳到下一个流程
                callback.onSuccess();
            }

            @Override
            public void onHandlerFinish(Object[] params, HandleStatus action) {

            }
        });

    }

    /**
     * Holder idiom: the instance is built lazily and only once, with no explicit locking.
     */
    private static class SingletonHolder {
        private static PDPlatformUpdateManager instance = new PDPlatformUpdateManager();
    }

    /**
     * Splits info on commas with limit -1 so empty trailing fields are kept, and expects exactly
     * four fields: message, web URL, app URL and package name. For example, "m,h,a,p" gives four
     * tokens, "m,h,a," gives four with an empty package, and "m,h,a" gives three, so it only logs
     * and returns.
     */
    private void handleCps(final Context context, String cpsid, String info) {


        PlatformLog.d("解析info");
        String delims = "[,]";
        String[] tokens = info.split(delims, -1);


        if (tokens.length != 4) {
            PlatformLog.d("cps配置的数据不对");
            return;
        }

        final String msg = tokens[0];
        final String html_url = tokens[1];
        final String app_url = tokens[2];
        final String packageName = tokens[3];

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The positive button gets a null listener here; its real listener is set after show(),
        // because getButton returns null before then. A listener set directly on the button also
        // keeps the dialog open after a click. The dialog cannot be cancelled, and "退出" finishes
        // the activity.
        builder.setMessage(msg).setPositiveButton("确定", null).setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                PlatformLog.d("玩家点击退出");
                ((Activity) context).finish();
            }
        }).setCancelable(false);

        mTapUpdateDialog = builder.create();
        mTapUpdateDialog.show();
        mTapUpdateDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                //检测是否安装Tap
                if (checkAppInstall(context, packageName)) {

                    //启动TapTap
                    PlatformLog.d("已经安装TapTap");

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(app_url));


                    try {
                        context.startActivity(intent);
                    } catch (Exception exception) {
                        PlatformLog.e("调用Tap强更异常");
                        intent.setData(Uri.parse(html_url));
                        context.startActivity(intent);
                    }

                } else {
                    //引导去Tap商店
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Without the package, it goes straight to the web URL.
                    intent.setData(Uri.parse(html_url));
                    context.startActivity(intent);
                }
            }

        });


    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * case returns false.
     */
    private boolean checkAppInstall(Context context, String PackageName) {
        boolean TapTapInstalled = false;
        try {
            PackageInfo app = context.getPackageManager().getPackageInfo(PackageName, 0);
            if (app != null) {
                TapTapInstalled = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return TapTapInstalled;
    }
}
