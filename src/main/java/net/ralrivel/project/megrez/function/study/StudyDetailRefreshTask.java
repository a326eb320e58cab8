package net.ralrivel.project.megrez.function.study;


import java.util.TimerTask;

class StudyDetailRefreshTask extends TimerTask {

	final ActivityStudyDetail detail;

	StudyDetailRefreshTask(ActivityStudyDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		// Reported from the main thread, where the reply's handler is created; the Timer thread
		// stays free for the next run.
		detail.runOnUiThread(detail::reportWatchProgress);
	}

}
