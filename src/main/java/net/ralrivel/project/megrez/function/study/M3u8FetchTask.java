/*
 * Runs off the main thread to ask the server for a video's m3u8 path by POSTing the course
 * version, resource, video id and video path. It then builds a play-history record for the current
 * user and hands it to the activity's retryHandler. The outcome travels in one Message: arg2 0
 * with the history entity in obj on success, and arg2 -1 on any exception. Because the send sits
 * in finally, a message goes out on both paths, even though the catch block returns early.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Message;
import android.util.Log;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.megrez.entity.StudyCourseHistoryEntity;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.webserver.ApiEndpoints;
import net.ralrivel.project.megrez.webserver.HttpRequest;
import net.ralrivel.project.megrez.webserver.ServerConfig;
import net.ralrivel.project.megrezlib.util.DateUtils;

class M3u8FetchTask implements Runnable
{
	private final String videoId;
	private final String videoPath;
	private final String courseId;
	private final String resourceId;
	private final String courseVersionId;
	final ActivityStudyDetail2 activity;

    M3u8FetchTask(ActivityStudyDetail2 detail, String courseVersion, String resourceId2, String videoId2, String videoPath2, String courseId2)
    {
        activity = detail;
        courseVersionId = courseVersion;
        resourceId = resourceId2;
        videoId = videoId2;
        videoPath = videoPath2;
        courseId = courseId2;
    }

    @Override
    public void run()
    {
        // A plain Message whose arg1 and what stay 0, so receivers can tell success from failure
        // only by arg2 and obj.
        Message message = new Message();
        try
        {
            Log.i(ActivityStudyDetail2.TAG, "开始加载视频，获取m3u8文件！");
            String url = (new StringBuilder()).append("http://").append(ServerConfig.host).append(":").append(ServerConfig.port).append(ApiEndpoints.videoM3u8).toString();
            Map mapPost = new HashMap();
            mapPost.put("courseVersionId", courseVersionId);
            mapPost.put("resourceId", resourceId);
            mapPost.put("videoId", videoId);
            mapPost.put("videoPath", videoPath);
            String m3u8Path = HttpRequest.post(url, mapPost);
            // Assigned to the shared activity field from this worker thread before the message is
            // sent, so the activity's field already holds the new record when the message is
            // handled; UploadWatchResultHandler later reads its video id.
            activity.historyEntity = new StudyCourseHistoryEntity();
            activity.historyEntity.setName(courseId);
            activity.historyEntity.setResourceId(resourceId);
            activity.historyEntity.setVideoUrl(videoPath);
            // watched is always set to 1, and playDate is the current time formatted with
            // DATE_TIME_FORMAT.
            activity.historyEntity.setWatched(1);
            activity.historyEntity.setPlayDate(DateUtils.format(DateUtils.DATE_TIME_FORMAT, new Date()));
            activity.historyEntity.setCourseName(activity.courseName);
            activity.historyEntity.setM3u8Path(m3u8Path);
            activity.historyEntity.setUserId(UserManager.getInstance().getCurrentUser().getUserId());
            activity.historyEntity.setVideoId(videoId);
            activity.historyEntity.setCourseVersionId(courseVersionId);
            message.obj = activity.historyEntity;
            message.arg2 = 0;
        }
        catch (Exception e)
        {
            // On failure obj stays null, so a receiver that checks either arg2 or obj sees the
            // failure.
            message.arg2 = -1;
            e.printStackTrace();
            Log.e(ActivityStudyDetail2.TAG, e.toString());
            return;
        }
        finally {
        	// Runs after both the normal path and the early return in catch, so each run sends one
        	// message.
        	activity.retryHandler.sendMessage(message);
        }
    }
}
