/*
 * Task that calls StudyDownLoadService.handleIntent in the background with the stored Intent and
 * start id, then returns the task's current result.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;

import net.ralrivel.project.megrez.widget.task.Task;

class ServiceIntentTask extends Task {
	final ServiceIntentHandler handler;
	final Intent intent;
	final int startId;
	
	ServiceIntentTask(ServiceIntentHandler handler, Intent intent, int startId) {
		super();
		this.handler = handler;
		this.intent = intent;
		this.startId = startId;
	}

	@Override
	public Object doInBackground(Task task, Object obj) throws Exception {
		handler.service.handleIntent(intent,startId);
		// The returned value is the task's own result, not anything produced by handleIntent.
		return task.getResult();
	}
}
