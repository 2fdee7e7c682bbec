/*
 * Builds the alarmClockReminder request from the product captured by the click listener and queues
 * it on the activity's async HTTP pool. RemindResponseListener then handles the reply for the same
 * holder and entity.
 */
package com.weltetia.global.bundles.babel.holder;

import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

class RushRemindRunnable implements Runnable {
	final RemindClickListener listener;

	RushRemindRunnable(RemindClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// 请求后台接口
		RushProductHolder holder = listener.holder;
		ProductEntity data = listener.entity;

		// With no activity there is no pool to queue on, so nothing is sent.
		if (holder.activity == null || data == null) {
			return;
		}
		HttpSetting setting = new HttpSetting();
		setting.setHost(Configuration.getNgwHost());
		// Fast JSON parsing is enabled so that RemindResponseListener can read the reply with
		// getFastJsonObject.
		setting.setUseFastJsonParser(true);
		setting.setFunctionId("alarmClockReminder");
		// 填充表单
		setting.putJsonParam("type", data.isRemind() ? "0" : "1");
		setting.putJsonParam("skuId", data.skuId);
		setting.putJsonParam("productName", data.name);
		setting.putJsonParam("stageTime", data.stageTime);
		setting.putJsonParam("enActivityId", data.p_babelId);
		// 添加回调
		setting.setListener(new RemindResponseListener(holder, data));
		holder.activity.getHttpGroupaAsynPool().add(setting);
	}
}
