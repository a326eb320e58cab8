/*
 * Fetches the m3u8 address for one video. It posts the course version, resource id, video id and
 * path to the server's m3u8 endpoint. From the reply and the captured video details it builds a
 * new watch-history entity, stores it on the activity and sends it in a message to the activity's
 * errorHandler. Exceptions are caught and reported to the same handler with arg2 set to -1, so
 * each run sends one message.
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

class VideoM3u8FetchRunnable implements Runnable {
    final ActivityStudyDetail activity;
    final String courseVersionId;
    final String resourceId;
    final String videoId;
    final String videoPath;
    final String videoName;

    VideoM3u8FetchRunnable(
            ActivityStudyDetail activity,
            String courseVersionId,
            String resourceId,
            String videoId,
            String videoPath,
            String videoName) {
        this.activity = activity;
        this.courseVersionId = courseVersionId;
        this.resourceId = resourceId;
        this.videoId = videoId;
        this.videoPath = videoPath;
        this.videoName = videoName;
    }

    @Override
    public void run() {
        // A new Message starts with what 0 and arg2 0; only the fields set below change it.
        Message msg = new Message();
        try {
            Log.i(ActivityStudyDetail.LOG_TAG, "开始加载视频，获取m3u8文件！");
            // The URL is rebuilt from ServerConfig on every run and always uses plain http.
            final String stiUrl = "http://" + ServerConfig.host + ":" +
                    ServerConfig.port + ApiEndpoints.m3u8Path;
            Map<String, String> params = new HashMap<String, String>();
            params.put("courseVersionId", courseVersionId);
            params.put("resourceId", resourceId);
            params.put("videoId", videoId);
            params.put("videoPath", videoPath);
            String reponse = HttpRequest.post(stiUrl, params);
            // historyEntity is replaced only after the request returns; if post throws, the
            // previous history stays on the activity.
            activity.historyEntity = new StudyCourseHistoryEntity();
            activity.historyEntity.setName(videoName);
            activity.historyEntity.setResourceId(resourceId);
            activity.historyEntity.setVideoUrl(videoPath);
            // The entry is marked watched, and its play date is the current time in the default
            // pattern.
            activity.historyEntity.setWatched(1);
            activity.historyEntity.setPlayDate(
                    DateUtils.format(DateUtils.DEFAULT_PATTERN, new Date()));
            activity.historyEntity.setCourseName(activity.courseName);
            // The raw response body is stored as the m3u8 path; an empty body makes
            // VideoLoadResultHandler treat the load as failed.
            activity.historyEntity.setM3u8Path(reponse);
            activity.historyEntity.setUserId(UserManager.getInstance().getUser().getUserId());
            activity.historyEntity.setVideoId(videoId);
            activity.historyEntity.setCourseVersionId(courseVersionId);
            msg.obj = activity.historyEntity;
            msg.arg2 = 0;

        } catch (Exception e) {
            // obj is assigned only after every setter succeeds, so in this branch obj is null and
            // arg2 of -1 marks the failure.
            msg.arg2 = -1;
            e.printStackTrace();
            Log.e(ActivityStudyDetail.LOG_TAG, e.toString());
        } finally {
            // Sending in finally means the handler hears back whether the request succeeded or
            // threw.
            activity.errorHandler.sendMessage(msg);
        }
    }
}
