/*
 * Main-thread handler for results sent to StudyCourseDownLoadActivity2. It dispatches on msg.arg1,
 * and a nonzero arg2 means obj holds an error string to toast. One branch receives a map from
 * resource id to video URL. For each video it records the video in CourseCacheDao as Downloading,
 * or marks an existing row so, then starts a FileDownloader for the playlist file and sends the
 * result to a CourseVideoRetryHandler. The other branch receives the course detail, splits its
 * topics into loose videos and groups, fills the flat video list and the sequence-sorted
 * expandable topic list, and wires the group and child click handling. Both branches read and
 * write the activity's fields directly.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.megrez.dao.CourseCacheDao;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.DownloadStateEnum;
import net.ralrivel.project.megrez.entity.StudyCourseInfoDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;
import net.ralrivel.project.megrez.function.study.adapter.CourseDownloadAdapter;
import net.ralrivel.project.megrez.function.study.adapter.VideoDownloadAdapter;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.FileDownloader;

class CourseDownloadDataHandler extends Handler {
	final StudyCourseDownLoadActivity2 activity;
	
	CourseDownloadDataHandler(StudyCourseDownLoadActivity2 activity) {
		super();
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override 
    public void handleMessage(Message msg) {    
        super.handleMessage(msg);
        // The loading dialog is dismissed for every message, including codes that match no case.
        LoadingDialog.dismiss();
        switch (msg.arg1) {
		case 589896:
			// On error obj holds the message text instead of the map, so the cast below is reached
			// only on success.
			if(msg.arg2 != 0){
				String errMsg = (String) msg.obj;
				Toast.makeText(activity,errMsg , Toast.LENGTH_SHORT).show();
				return;
			}
			HashMap<String, String> videoMap = (HashMap<String, String>) msg.obj;
			// One DAO instance serves the whole batch and is handed to each video's download
			// callback.
			CourseCacheDao downloadDao = new CourseCacheDao(activity);
			for (Map.Entry<String, String> entry : videoMap.entrySet()) {
				String resourceId = entry.getKey();
				String videoUrl = entry.getValue();
				StudyCourseVideoListEntity videoEntity = activity.findVideoByResourceId(resourceId);
				String fileName = activity.getFileName(videoUrl);
				String tsListName = activity.getTsListName(videoUrl);
				// Each video gets its own directory under ApiPaths.videoSavePath, named by
				// getTsListName and ending in a slash, so fileName can be appended directly.
				String saveVideoPath = ApiPaths.videoSavePath + tsListName + "/";
				//存储视频列表数据
				try {
					// Rows are keyed by video id, resource id and course version. A row is
					// inserted only when none exists; otherwise only download_state is reset to
					// Downloading, so a repeated download reuses the existing record.
					if(!downloadDao.isCourseCached(videoEntity.getId(), resourceId, activity.courseVersionId)){
						//如果视频没有下载过，则存放记录到数据库
						StudyCourseVideoListEntity dbVideoEntity = new StudyCourseVideoListEntity();
						dbVideoEntity.setName(videoEntity.getName());
						dbVideoEntity.setResourceId(resourceId);
						dbVideoEntity.setVideoUrl(videoUrl);
						dbVideoEntity.setLocalPath(saveVideoPath);
						dbVideoEntity.setGroupName(videoEntity.getGroupName());
						dbVideoEntity.setUserId(activity.userManager.getCurrentUser().getUserId());
						dbVideoEntity.setCourseName(activity.courseName);
						dbVideoEntity.setCourseVersionId(activity.courseVersionId);
						dbVideoEntity.setVideoId(videoEntity.getId());
						dbVideoEntity.setDownloadState(DownloadStateEnum.Downloading.getValue());
						downloadDao.save(dbVideoEntity);
					}else{
						ContentValues values = new ContentValues();
						values.put("download_state", DownloadStateEnum.Downloading.getValue());
						downloadDao.updateCourse(videoEntity.getId(), resourceId, activity.courseVersionId, values);
					}
				} catch (Exception e) {
					// DAO failures are only printed, and the playlist download below still starts
					// for this video.
					e.printStackTrace();
				}
				//下载视频列表m3u8文件
				FileDownloader videoDownloader = new FileDownloader(videoUrl, saveVideoPath);
				videoDownloader.download(fileName, new CourseVideoRetryHandler(this, videoEntity, downloadDao, resourceId, fileName, saveVideoPath, videoUrl));
			}
			break;
		case 589908:
			if(msg.arg2 != 0){
				String errMsg = (String) msg.obj;
				Toast.makeText(activity,errMsg , Toast.LENGTH_SHORT).show();
				return;
			}
			// The detail is assigned before the null check, so a null result replaces any earlier
			// value and leaves both lists untouched.
			activity.courseInfoDetail = (StudyCourseInfoDetailEntity) msg.obj;
				if(activity.courseInfoDetail != null){
					List<StudyCourseListDetailEntity> list = activity.courseInfoDetail.getTopicList();
					List<StudyCourseListDetailEntity> childList = new ArrayList<StudyCourseListDetailEntity>();
					List<StudyCourseVideoListEntity> videoList = new ArrayList<StudyCourseVideoListEntity>();
					for (StudyCourseListDetailEntity studyCourseListDetailEntity : list) {
						// Topics whose isVirtual equals BooleanEnum.True's value add their videos
						// to the flat list shown in videoListView. All other topics become groups
						// in topicListView, even when they have no videos.
						if(studyCourseListDetailEntity.getIsVirtual() == BooleanEnum.True.getValue()){
							if(studyCourseListDetailEntity.getVideoList() != null){
								videoList.addAll(studyCourseListDetailEntity.getVideoList());
								for (StudyCourseVideoListEntity entity : studyCourseListDetailEntity.getVideoList()) {
									entity.setGroupName(studyCourseListDetailEntity.getName());
									// The group name and course version are set after addAll, and
									// they still apply because videoList holds the same entity
									// objects.
									entity.setCourseVersionId(activity.courseVersionId);
								}
							}
						}else{
							List<StudyCourseVideoListEntity> group = studyCourseListDetailEntity.getVideoList();
							if(group != null && !group.isEmpty()){
								for (StudyCourseVideoListEntity entity : group) {
									entity.setGroupName(studyCourseListDetailEntity.getName());
									entity.setCourseVersionId(activity.courseVersionId);
								}
							}
							childList.add(studyCourseListDetailEntity);
						}
					}
					// The flat list is shown only when it is non-empty; otherwise videoListView
					// keeps whatever visibility it already had.
					if(videoList != null && !videoList.isEmpty()){
						activity.videoListView.setVisibility(View.VISIBLE);
						activity.videoAdapter = new VideoDownloadAdapter(activity, videoList);
						activity.videoListView.setAdapter(activity.videoAdapter);
					}
					if(childList != null && !childList.isEmpty()){
						//排序
						Collections.sort(childList, new CourseOrderComparator3(this));
						activity.topicAdapter = new CourseDownloadAdapter(activity, childList);
						activity.topicListView.setAdapter(activity.topicAdapter);
						// The listener holds the same sorted childList that the adapter shows, so
						// groupPosition indexes line up.
						activity.topicListView.setOnGroupClickListener(new GroupToggleListener(this, childList));
						// The topic adapter itself handles child row clicks.
						activity.topicListView.setOnChildClickListener(activity.topicAdapter);
					}
				}
				
			break;
		default:
			break;
		}
    }

}
