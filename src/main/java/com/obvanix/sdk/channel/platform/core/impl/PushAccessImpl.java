/*
 * Connects the game platform's push interface to the push SDK. `init` must run first: it stores
 * the application context, turns on the SDK's debug mode when the "debug_mode" channel parameter
 * is "1", registers the device, and installs a notification callback. `gameStarted` registers
 * again under the player's game uid, reusing that stored context. Local notifications are
 * scheduled only for a future moment, and the login, payment and lifecycle hooks do nothing.
 */
package com.obvanix.sdk.channel.platform.core.impl;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;
import com.obvanix.sdk.channel.platform.bean.ChannelGameInfo;
import com.obvanix.sdk.channel.platform.bean.GoodsItem;
import com.obvanix.sdk.channel.platform.core.PlatformConfig;
import com.obvanix.sdk.channel.platform.interfaces.PushAccessible;
import com.obvanix.sdk.channel.platform.tools.PlatformLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 
 * 信鸽推送平台类
 */
public class PushAccessImpl implements PushAccessible { 
	
	/**
	 * Application context taken in `init`, used by `gameStarted` and the notification callback so
	 * no Activity is held after it ends.
	 */
	private Context mContext;
	private boolean debug;

	
	@Override
	public void init(Activity activity, PlatformConfig config) {
		
		mContext = activity.getApplicationContext();
		
		debug=PlatformConfig.getChannelParam("debug_mode").equals("1");
		XGPushConfig.enableDebug(mContext, debug);
		XGPushManager.registerPush(mContext, new XGIOperateCallback() {  
            @Override  
            public void onSuccess(Object data, int flag) {  
            	PlatformLog.i("TPush", "注册成功，设备token为：" + data);   
            }  
            @Override  
            public void onFail(Object data, int errCode, String msg) {  
            	PlatformLog.e("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg); 
            }
		}); 
		
		/*设置统一接入信鸽SDK的通知对象*/
		XGPushNotifactionCallback callback = new XGPushNotifactionCallback() {
			@Override
			public void handleNotify(XGNotifaction xGNotifaction) {
				PlatformLog.i("TPush", "处理信鸽通知：" + xGNotifaction);
				// The SDK leaves display to this callback, so a notification is shown only when
				// `isBackground` finds the app's process in the background state.
				isBackground(mContext, xGNotifaction);
			}  		
		};
		XGPushManager.setNotifactionCallback(callback);
	}
	
	  /* 
     * android 判断程序是否在后台运行 
     * 方法很多这个只是其中一种 
     * */  
	 public static boolean isBackground(Context context, XGNotifaction xGNotifaction) {  	  

		    ActivityManager activityManager = (ActivityManager) context  
		    .getSystemService(Context.ACTIVITY_SERVICE);  
		    List<RunningAppProcessInfo> appProcesses = activityManager  
		    .getRunningAppProcesses();  
		    for (RunningAppProcessInfo appProcess : appProcesses) {  
		        if (appProcess.processName.equals(context.getPackageName())) {
		            if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {  
		                Log.i("后台", appProcess.processName);  
		                xGNotifaction.doNotify(); 
		                return true;  
		            } else {  
		                Log.i("前台", appProcess.processName);  
		                return false;  
		            }  
		        }  
		    }  
		    return false;  
	 }

	@Override
	public void login(Activity activity, boolean auto) {
		
	}

	@Override
	public void logout(Activity activity) {
		
	}

	@Override
	public void pay(Activity activity, String channelOrderNo, GoodsItem item) {
		
	}


	@Override
	public void gameStarted(Activity activity, ChannelGameInfo gameInfo) {
		// Without a game uid there is no account to bind, so registration under a uid is skipped.
		if (TextUtils.isEmpty(gameInfo.getGameUid())) {
			PlatformLog.d("GameUid is empty,push just return");
			return;
		}
		
		// Registers with the game uid as the account, so pushes can target this player and not
		// only the device.
		XGPushManager.registerPush(mContext, gameInfo.getGameUid(), new XGIOperateCallback() {  
	        @Override  
	        public void onSuccess(Object data, int flag) {  
	        	PlatformLog.i("TPush", "注册成功，设备token为：" + data);   
	        }  
	        @Override  
	        public void onFail(Object data, int errCode, String msg) {  
	        	PlatformLog.e("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg); 
	        }
		});
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void exit(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
		
	}

	@Override
	public void onStop(Activity activity) {
		
	}

	@Override
	public void onRestart(Activity activity) {
		
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		
	}

	@Override
	public boolean payHistory(Activity activity) {
		return false;
	}

	@Override
	public void addLocalNotification(Activity activity, Bundle args) {
		// These defaults apply only if reading the Bundle throws. A missing key makes `getString`
		// return null, and the timestamp then fails to parse.
		String title="";
		String content="";
		String date="1970";
		String hour="00";
		String min="00";
		try {
			title = args.getString("Title");
			content = args.getString("Content");
			date = args.getString("Date");
			hour = args.getString("Hour");
			min = args.getString("Min");
			PlatformLog.d("addLocalNotification Title"+title+"Content "+content+"Date"+date+"Hour"+hour+"Min"+min);
		} catch (Exception e) {
			e.printStackTrace();
			PlatformLog.e("push_impl", "addLocalNotification message error");
		}
		
		// The Bundle must give "Date" as yyyyMMdd. With "Hour" of "09" and "Min" of "30", the
		// built string ends " 09:30" and parses in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm");
		String timeStr = date+" "+hour+":"+min;
		Date setDate=null;
		try {
			setDate = sdf.parse(timeStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An unparseable time string leaves `setDate` null, so nothing is scheduled.
		if (setDate == null) {
			return;
		}
		long setDateLong = setDate.getTime();
		long now = System.currentTimeMillis();
		// Only a time later than now is scheduled. A moment already passed, or exactly now, is
		// dropped silently.
		if (now < setDateLong) {
			// The message fields are read from the Bundle again, so they hold the same strings
			// that were validated above.
			XGLocalMessage msg = new XGLocalMessage();  
			msg.setTitle(args.getString("Title"));  
			msg.setContent(args.getString("Content"));  
			msg.setDate(args.getString("Date"));  
			msg.setHour(args.getString("Hour"));  
			msg.setMin(args.getString("Min")); 
			XGPushManager.addLocalNotification(activity, msg);  
		}
	}

	@Override
	public void clearLocalNotifications(Activity activity) {
		XGPushManager.clearLocalNotifications(activity);
	}

	@Override
	public String getPushToken(Activity activity) {
		// Returns the empty string if the SDK call throws; otherwise it returns whatever the SDK
		// reports.
		String token="";
		try {
			token = XGPushConfig.getToken(activity);
		} catch (Exception e) {
			e.printStackTrace();
			PlatformLog.d("getPushToken Error,please check");
		}
		PlatformLog.d("PushToken : " +token);
		return token;
	}
}
