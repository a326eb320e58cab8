package net.ralrivel.project.megrez.function.notice;

import android.content.Intent;
import android.os.Looper;

/**
 * The worker thread of one release. It prepares a looper, binds ReleaseService.uploadHandler to
 * it, so the upload and submit replies come back on this thread, and runs the release.
 * finishRelease interrupts it, which quits the looper and ends the thread.
 */
class ReleaseNoticeContext extends Thread {
	final ReleaseServiceHandler intentService;
	private final Intent intent;
	private final int startId;
	private volatile Looper looper;

	ReleaseNoticeContext(ReleaseServiceHandler intentService, Intent intent, int startId) {
		super("ReleaseNoticeContext");
		this.intentService = intentService;
		this.intent = intent;
		this.startId = startId;
	}

	@Override
	public void run() {
		Looper.prepare();
		looper = Looper.myLooper();
		ReleaseService.uploadHandler = new UploadNoticeHandler(this);
		intentService.service.handleRelease(intent, startId);
		Looper.loop();
	}

	@Override
	public void interrupt() {
		if (looper != null) {
			looper.quitSafely();
		}
		super.interrupt();
	}
}
