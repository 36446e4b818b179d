/*
 * Turns a list of click reports into "Action" custom events and passes them as one batch to
 * StatService.sendEvents. Each event carries a JSON object holding the report's type, broadcast id
 * (as busiMsgId), message id and action, plus the session id looked up for the report's accessId
 * and the report's own timestamp.
 */
package com.tencent.android.tpush.stat;

import android.content.Context;

import com.tencent.android.tpush.service.channel.protocol.TpnsClickClientReport;
import com.tencent.android.tpush.stat.event.CustomEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

final class StatCoreClickTask implements Runnable{

	final ArrayList reports;
	final Context context;
	StatCoreClickTask(ArrayList reports, Context context) {
		this.reports = reports;
		this.context = context;
	}
	
	@Override
	public void run() {
		try {
			// Sized to the report count, since each report yields exactly one event.
			List events = new ArrayList(reports.size());
			for (Iterator it = reports.iterator();it.hasNext();) {
				TpnsClickClientReport report = (TpnsClickClientReport) it.next();
				JSONObject jsonObject = new JSONObject();
	            	// Concatenating with "" stores every field as text, so a type of 2 is put as
	            	// "2".
	            	jsonObject.put("type", report.type+"");
	            	jsonObject.put("busiMsgId", report.broadcastId+"");
	            	jsonObject.put("msgId", report.msgId+"");
	            	jsonObject.put("action", report.action+"");
	            	CustomEvent event = new CustomEvent(context,StatService.getSessionId(context, report.accessId), "Action", report.accessId, report.timestamp);
	            	event.getCustom().json = jsonObject;
	            	events.add(event);
			}
			StatService.sendEvents(events);
		} catch (Throwable ex) {
			StatService.getLogger().error(ex);
		}
	}
}
