/*
 * Does a blocking HTTP post that asks the server for a video's m3u8 path. It then records a new
 * StudyCourseHistoryEntity in the activity's courseInfo field. A message always goes to
 * heartbeatTask: obj holds the entity and arg2 is 0 on success, while any exception sets arg2 to
 * -1 and leaves obj null.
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

/**
 * 课程视频加载线程
 */
class CourseVideoLoadTask implements Runnable {
    final ActivityStudyDetail3 detailActivity;
    final String courseVersionId;
    final String resourceId;
    final String videoId;
    final String videoPath;
    final String courseId;

    CourseVideoLoadTask(ActivityStudyDetail3 activity, String courseVersionId, String resourceId, String videoId, String videoPath, String courseId) {
        this.detailActivity = activity;
        this.courseVersionId = courseVersionId;
        this.resourceId = resourceId;
        this.videoId = videoId;
        this.videoPath = videoPath;
        this.courseId = courseId;
    }

    @Override
    public void run() {
        // The message is created before the try, so the finally block can send it even when the
        // request throws.
        Message msg = new Message();
        try {
            Log.i(ActivityStudyDetail3.LOG_TAG, "开始加载视频，获取m3u8文件！");
            // 获取m3u8路径
            String url = "http://" + ServerConfig.HOST + ":" + ServerConfig.PORT + ApiEndpoints.M3U8_PATH;
            // The form fields sent with the post: the course version, resource, video id and video
            // path.
            Map<String, String> map = new HashMap<String, String>();
            map.put("courseVersionId", courseVersionId);
            map.put("resourceId", resourceId);
            map.put("videoId", videoId);
            map.put("videoPath", videoPath);
            // The response body is taken as the m3u8 path as it is; VideoLoadHandler2 treats an
            // empty path as a failure.
            String m3u8Path = HttpRequest.post(url, map);
            // 记录课程学习信息
            detailActivity.courseInfo = new StudyCourseHistoryEntity();
            // courseInfo is replaced before the message is sent; CourseDataHandler later reads its
            // videoId when heartbeatTimer equals courseName.
            detailActivity.courseInfo.setName(courseId);
            detailActivity.courseInfo.setResourceId(resourceId);
            detailActivity.courseInfo.setVideoUrl(videoPath);
            // Marked as watched by storing 1.
            detailActivity.courseInfo.setWatched(1);
            // The play date is the current time, formatted with DateUtils.DATE_FORMAT.
            detailActivity.courseInfo.setPlayDate(DateUtils.format(DateUtils.DATE_FORMAT, new Date()));
            // The course name comes from the activity's workAdapter field.
            detailActivity.courseInfo.setCourseName(detailActivity.workAdapter);
            detailActivity.courseInfo.setM3u8Path(m3u8Path);
            detailActivity.courseInfo.setUserId(UserManager.getInstance().getUser().getUserId());
            detailActivity.courseInfo.setVideoId(videoId);
            detailActivity.courseInfo.setCourseVersionId(courseVersionId);
            // 返回视频信息
            msg.obj = detailActivity.courseInfo;
            msg.arg2 = 0;
        } catch (Exception ex) {
            // If the post throws, courseInfo keeps its previous value and obj stays null.
            msg.arg2 = -1;
            ex.printStackTrace();
            Log.e(ActivityStudyDetail3.LOG_TAG, ex.toString());
        } finally {
            // arg1 and what are never set, so they reach the receiver as 0.
            detailActivity.heartbeatTask.sendMessage(msg);
        }
    }


}
