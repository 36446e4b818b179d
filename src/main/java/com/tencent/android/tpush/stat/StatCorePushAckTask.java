/*
 * Builds one "Ack" custom event per push report and hands the whole batch to
 * StatService.sendEvents. Each event's JSON holds the report's type, broadcast id (as busiMsgId),
 * message id and channel id, and the event uses the session id for the report's accessId and the
 * report's timestamp.
 */
package com.tencent.android.tpush.stat;

import android.content.Context;

import com.tencent.android.tpush.service.channel.protocol.TpnsPushClientReport;
import com.tencent.android.tpush.stat.event.CustomEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

final class StatCorePushAckTask implements Runnable{
	final ArrayList reports;
	final Context context;
	StatCorePushAckTask(ArrayList reports, Context context) {
		this.reports = reports;
		this.context = context;
	}
	
	@Override
	public void run() {
		try {
			List events = new ArrayList(reports.size());
			for (Iterator it = reports.iterator();it.hasNext();) {
				TpnsPushClientReport report = (TpnsPushClientReport) it.next();
				
				JSONObject jsonObject = new JSONObject();
	            	// Appending "" stores numbers as strings, so a channelId of 5 is put as "5".
	            	jsonObject.put("type", report.type+"");
	            	jsonObject.put("busiMsgId", report.broadcastId+"");
	            	jsonObject.put("msgId", report.msgId+"");
	            	jsonObject.put("channel_id", report.channelId+"");
	            	
	            	CustomEvent event = new CustomEvent(context,StatService.getSessionId(context, report.accessId), "Ack", report.accessId, report.timestamp);
	            	event.getCustom().json = jsonObject;
			events.add(event);
			}
			StatService.sendEvents(events);
		} catch (Throwable ex) {
			StatService.getLogger().error(ex);
		}
	}
}
