/*
 * Each instance tracks one segment: fileName and tsUrl identify it within the shared tsList of
 * segment URLs still to fetch, and the stored identifiers locate its rows in CourseCacheDao and
 * StudyVideoTSDao. After a successful save it removes tsUrl from tsList and calls
 * service.downloadTsList with what remains, so segments proceed one after another. When nothing
 * remains, it posts DownloadSuccessRunnable to the main looper and calls stopSelf with the
 * service's startId. A failure instead marks the video Failed and stops the service the same way.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.easemob.chatuidemo.domain.User;

import java.util.List;

import net.ralrivel.project.megrez.dao.CourseCacheDao;
import net.ralrivel.project.megrez.dao.StudyVideoTSDao;
import net.ralrivel.project.megrez.dictionary.DownloadStateEnum;
import net.ralrivel.project.megrez.entity.StudyVideoTSEntity;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.FileDownloader;
import net.ralrivel.project.megrezlib.util.FileUtils;

/**
 * Callback for one segment download inside StudyDownLoadService. On success it records the segment
 * and starts the next one; on failure it marks the video failed.
 */
class DownloadTsHandler extends Handler {
	
	final StudyDownLoadService service;
	/**
	 * The list is shared and mutable, and this handler removes its own tsUrl from it, so the
	 * handlers for one video must all see the same list instance.
	 */
	final List tsList;
	final String saveVideoPath;
	final String resourceId;
	final String courseVersionId;
	final String videoId;
	final String videoName;
	final String fileName;
	final String tsUrl;
	
	DownloadTsHandler(StudyDownLoadService service, Looper looper, List tsList, String saveVideoPath, String resourceId, String courseVersionId, String videoId, String videoName, String fileName, String tsUrl) {
		// The looper comes from the service, so this handler may run off the main thread; for that
		// reason the completion toast is posted to the main looper.
		super(looper);
		this.service = service;
		this.tsList = tsList;
		this.saveVideoPath = saveVideoPath;
		this.resourceId = resourceId;
		this.courseVersionId = courseVersionId;
		this.videoId = videoId;
		this.videoName = videoName;
		this.fileName = fileName;
		this.tsUrl = tsUrl;
	}

	@Override
	public void handleMessage(Message msg) {    
        super.handleMessage(msg);
        // The loading dialog closes for each result, before dispatch.
        LoadingDialog.dismiss();
        switch (msg.arg1) {
		case FileDownloader.DOWNLOAD_RESULT:
			// A segment that cannot be fetched fails the video, and this video's downloading stops.
			if(msg.arg2 == -1){
				try {
					ContentValues values = new ContentValues();
					values.put("download_state", DownloadStateEnum.Failed.getValue());
					new CourseCacheDao(MegrezApplication.getInstance()).updateCourse(videoId, resourceId, courseVersionId, values);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// stopSelf with a start id stops the service only if that id belongs to the
				// service's most recent start request.
				service.stopSelf(service.startId);
				return;
			}
			String path = (String) msg.obj;
			// Results for another file name, or with an arg2 below -1, fall through with no
			// effect.
			if (fileName.equals(path) && msg.arg2 >= 0) {
				try {
					// With a null or empty tsList, nothing is recorded and no next step is taken.
					if(tsList != null && !tsList.isEmpty()){
						StudyVideoTSDao studyVideoTSDao = new StudyVideoTSDao(MegrezApplication.getInstance());
						// The hasTs check is keyed on video, resource, version and segment name,
						// so fetching a segment again adds no duplicate row.
						if(!studyVideoTSDao.hasTs(videoId, resourceId, courseVersionId, fileName)){
							StudyVideoTSEntity tsEntity = new StudyVideoTSEntity();
							tsEntity.setResourceId(resourceId);
							tsEntity.setTsName(fileName);
							// The size is read from the file just written at saveVideoPath plus
							// fileName.
							tsEntity.setTsSize(FileUtils.getFileSize(saveVideoPath+fileName));
							// When there is no current user, the row is saved with an empty user
							// id instead of failing.
							String userId = "";
							User user = UserManager.getInstance().getCurrentUser();
							if(user != null){
								userId = user.getUserId();
							}
							tsEntity.setUserId(userId);
							tsEntity.setCourseVersionId(courseVersionId);
							tsEntity.setVideoId(videoId);
							tsEntity.setTsLocalFullPath(saveVideoPath+fileName);
							tsEntity.setDownloadState(DownloadStateEnum.Succeed.getValue());
							studyVideoTSDao.save(tsEntity );
						}
						Log.i("StudyDownLoadService", "下载成功fileName="+fileName);
						// Removing by value drops this segment's URL; for example, with three URLs
						// left, two remain and the next download begins.
						tsList.remove(tsUrl);
						if(tsList != null && !tsList.isEmpty()){
							service.downloadTsList(tsList, saveVideoPath, resourceId, courseVersionId, videoId, videoName);
						}else{
							// The success toast and the database update run on the main thread
							// through DownloadSuccessRunnable, and the service is stopped for its
							// start id.
							new Handler(Looper.getMainLooper()).post(new DownloadSuccessRunnable(this));
							service.stopSelf(service.startId );
						}
					}
				} catch (Exception e) {
					// Exceptions here are printed and logged, and the chain ends without marking
					// the video Failed.
					e.printStackTrace();
					Log.i("StudyDownLoadService",e.toString());
				}
			}
			break;
		
		default:
			break;
		}
       
	}
}
