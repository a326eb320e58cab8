/*
 * Looper-bound handler for StudyDownLoadService. It takes an Intent from obj and a start id from
 * arg1, and runs service.handleIntent for them as a ServiceIntentTask on ImageUrlHelper's
 * executor.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import net.ralrivel.project.megrez.global.ImageUrlHelper;

final class ServiceIntentHandler extends Handler {
	final StudyDownLoadService service;
	
	public ServiceIntentHandler(StudyDownLoadService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent intent;
		// Only creating and submitting the task is synchronized; handleIntent itself runs later on
		// the executor, outside this lock.
		synchronized (this) {
			intent = (Intent) msg.obj;
			int startId = msg.arg1;
			new ServiceIntentTask(this, intent, startId).setExecutor(ImageUrlHelper.getInstance().getExecutor()).execute();
		}
		return;
	}
	
}
