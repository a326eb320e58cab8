/*
 * Callback for one video's playlist download, carrying that video's entity, DAO, resource id, file
 * name, directory and URL. A failed result toasts and sets the row to Failed. A successful result
 * for the expected file parses segment URLs from the saved playlist, stores their count as
 * ts_count, and starts StudyDownLoadService with the list and the video's identifiers. The course
 * version and the Context used to start the service come from the activity reached through
 * outerHandler.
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

class CourseVideoDownloadHandler extends Handler {
	final DownloadHandler outerHandler;
	final StudyCourseVideoListEntity entity;
	final CourseCacheDao downloadDao;
	final String resourceId;
	final String fileName;
	final String saveVideoPath;
	final String videoUrl;
	
	CourseVideoDownloadHandler(DownloadHandler outerHandler, StudyCourseVideoListEntity entity, CourseCacheDao downloadDao, String resourceId, String fileName, String saveVideoPath, String videoUrl) {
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
        // The loading dialog closes on every message, whatever arg1 holds.
        LoadingDialog.dismiss();
        switch (msg.arg1) {
		case FileDownloader.DOWNLOAD_RESULT:
			// An arg2 of -1 means the download failed. The row is set to Failed, a long toast is
			// shown, and nothing is parsed.
			if(msg.arg2 == -1){
				// The toast uses the application instance as context and puts the video's name in
				// front of the message.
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
			// Only a result whose obj equals this handler's fileName and whose arg2 is not
			// negative goes on; any other result is ignored.
			if (fileName.equals(path) && msg.arg2 >= 0) {
				//解析下载的ts地址列表
				ArrayList<String> tsList = M3u8Parser.parseTsList(saveVideoPath + fileName, videoUrl);
				//存储视频列表数据
				try {
					ContentValues values = new ContentValues();
					// ts_count is the number of parsed segment URLs, or 0 when parsing yields null
					// or nothing; for example, a playlist listing 12 segments stores 12.
					values.put("ts_count", tsList != null && !tsList.isEmpty()?tsList.size():0);
					downloadDao.updateCourse(entity.getId(), resourceId, outerHandler.activity.courseVersionId, values );
					// The service is started even when tsList is null or empty, with the list
					// passed under the key list.
					Intent service = new Intent(outerHandler.activity, StudyDownLoadService.class);
					service.putStringArrayListExtra("list", tsList);
					service.putExtra("saveVideoPath", saveVideoPath);
					service.putExtra("resourceId", resourceId);
					service.putExtra("courseVersionId", outerHandler.activity.courseVersionId);
					service.putExtra("videoId", entity.getId());
					service.putExtra("videoName", entity.getName());
					outerHandler.activity.startService(service);
				} catch (Exception e) {
					// Any failure in the update or the service start is printed and logged under
					// the tag DownLoadActivity, and the service is then not started.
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
