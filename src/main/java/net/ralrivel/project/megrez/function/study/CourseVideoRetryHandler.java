/*
 * Result callback for a playlist download started by CourseDownloadDataHandler, with one instance
 * for each video in a batch. A result of -1 toasts and sets the video's row to Failed. A success
 * result whose obj matches fileName parses segment URLs from saveVideoPath plus fileName, writes
 * ts_count, and hands the list and the video's identifiers to StudyDownLoadService in an Intent.
 * It reads courseVersionId and the Context from the activity held by outerHandler.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import net.ralrivel.project.megrez.dao.CourseCacheDao;
import net.ralrivel.project.megrez.dictionary.DownloadStateEnum;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.parser.M3u8Parser;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.FileDownloader;

class CourseVideoRetryHandler extends Handler {
	final CourseDownloadDataHandler outerHandler;
	final StudyCourseVideoListEntity entity;
	final CourseCacheDao downloadDao;
	final String resourceId;
	final String fileName;
	final String saveVideoPath;
	final String videoUrl;
	
	CourseVideoRetryHandler(CourseDownloadDataHandler outerHandler, StudyCourseVideoListEntity entity, CourseCacheDao downloadDao, String resourceId, String fileName, String saveVideoPath, String videoUrl) {
		super();
		this.outerHandler = outerHandler;
		this.entity = entity;
		this.downloadDao = downloadDao;
		this.resourceId = resourceId;
		this.fileName = fileName;
		this.saveVideoPath = saveVideoPath;
		this.videoUrl = videoUrl;
	}

	@Override 
    public void handleMessage(Message msg) {    
        super.handleMessage(msg);
        // Every message closes the loading dialog before dispatch.
        LoadingDialog.dismiss();
        switch (msg.arg1) {
		case FileDownloader.DOWNLOAD_RESULT:
			// Failure returns early, so nothing is parsed and no service starts; an error from the
			// DAO here is only printed.
			if(msg.arg2 == -1){
				Toast.makeText(MegrezApplication.getInstance(), entity.getName() +"保存视频失败，存储空间不足或网络状态不佳，请稍后重试！", Toast.LENGTH_LONG).show();
				try {
					ContentValues values = new ContentValues();
					values.put("download_state", DownloadStateEnum.Failed.getValue());
					downloadDao.updateCourse(entity.getId(), resourceId, outerHandler.activity.courseVersionId, values );
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
			String path = (String) msg.obj;
			// The fileName check skips results for other files, and an arg2 below -1 falls through
			// with no effect.
			if (fileName.equals(path) && msg.arg2 >= 0) {
				//解析下载的ts地址列表
				ArrayList<String> tsList = M3u8Parser.parseTsList(saveVideoPath + fileName, videoUrl);
				//存储视频列表数据
				try {
					ContentValues values = new ContentValues();
					// A null or empty parse result stores a count of 0, otherwise the list size;
					// for example, 40 segment URLs store 40.
					values.put("ts_count", tsList != null && !tsList.isEmpty()?tsList.size():0);
					downloadDao.updateCourse(entity.getId(), resourceId, outerHandler.activity.courseVersionId, values );
					// The service receives the same tsList that was counted, along with
					// saveVideoPath, where each segment file is later written.
					Intent service = new Intent(outerHandler.activity, StudyDownLoadService.class);
					service.putStringArrayListExtra("list", tsList);
					service.putExtra("saveVideoPath", saveVideoPath);
					service.putExtra("resourceId", resourceId);
					service.putExtra("courseVersionId", outerHandler.activity.courseVersionId);
					service.putExtra("videoId", entity.getId());
					service.putExtra("videoName", entity.getName());
					outerHandler.activity.startService(service);
				} catch (Exception e) {
					// If updateCourse throws, the service is not started for this video.
					e.printStackTrace();
					Log.i("DownLoadActivity",e.toString());
				}
			}
			break;
		
		default:
			break;
		}
       
	}
}
