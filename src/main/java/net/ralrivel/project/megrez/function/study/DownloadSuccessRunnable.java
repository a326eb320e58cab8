/*
 * Completion step posted to the main looper after a video's last segment is saved. It toasts the
 * video's name with a success text and sets the video's row in CourseCacheDao to Succeed.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.ContentValues;
import android.widget.Toast;

import net.ralrivel.project.megrez.dao.CourseCacheDao;
import net.ralrivel.project.megrez.dictionary.DownloadStateEnum;

class DownloadSuccessRunnable implements Runnable {
	final DownloadTsHandler handler;
	
	DownloadSuccessRunnable(DownloadTsHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		// The Context and identifiers come from the DownloadTsHandler that posted this runnable,
		// and a new DAO is built on each run.
		Toast.makeText(handler.service.getApplicationContext(), handler.videoName+"下载成功", Toast.LENGTH_LONG).show();
		try {
			ContentValues values = new ContentValues();
			values.put("download_state", DownloadStateEnum.Succeed.getValue());
			CourseCacheDao downloadDao = new CourseCacheDao(handler.service.getApplicationContext());
			downloadDao.updateCourse(handler.videoId, handler.resourceId, handler.courseVersionId, values);
		} catch (Exception e) {
			// A DAO failure is only printed, after the success toast has already been shown.
			e.printStackTrace();
		}
	}
}
