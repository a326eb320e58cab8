package net.ralrivel.project.megrez.function.study;

import android.os.Looper;

import java.util.TimerTask;

class StudyDetailRefreshTask extends TimerTask {

	final ActivityStudyDetail detail;

	StudyDetailRefreshTask(ActivityStudyDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		// The Timer thread has no Looper; prepare lets handlers be created there.
		Looper.prepare();
		detail.reportWatchProgress();
		Looper.loop();
	}

}
