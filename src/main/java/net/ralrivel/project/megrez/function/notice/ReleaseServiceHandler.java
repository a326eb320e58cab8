package net.ralrivel.project.megrez.function.notice;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Takes each start of ReleaseService (obj = the Intent, arg1 = the start id) off the service's
 * looper and runs the release on a worker thread of its own.
 */
class ReleaseServiceHandler extends Handler {
	final ReleaseService service;

	ReleaseServiceHandler(ReleaseService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		service.worker = new ReleaseNoticeContext(this, (Intent) msg.obj, msg.arg1);
		service.worker.start();
	}
}
