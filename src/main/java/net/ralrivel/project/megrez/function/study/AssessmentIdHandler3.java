/*
 * Handles the reply to a network request for an assessment id. On success it stores the id on the
 * detail activity. It then saves a record through the given DAO that ties the current user, course
 * version, video and resource to that id. The ids it saves are the ones captured when the handler
 * was built, so the record describes the video this handler was made for.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.ralrivel.project.megrez.dao.StudyAssessmentDao;
import net.ralrivel.project.megrez.entity.StudyCourseAssessmentEntity;
import net.ralrivel.project.megrez.global.UserManager;

class AssessmentIdHandler3 extends Handler {
    final ActivityStudyDetail activity;
    final String courseId;
    final String resourceId;
    final String courseActivityId;
    final StudyAssessmentDao saver;

    AssessmentIdHandler3(
            ActivityStudyDetail activity,
            String courseId,
            String resourceId,
            String courseActivityId,
            StudyAssessmentDao saver) {
        this.activity = activity;
        this.courseId = courseId;
        this.resourceId = resourceId;
        this.courseActivityId = courseActivityId;
        this.saver = saver;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only messages whose arg1 is 589909 are handled; any other arg1 is ignored silently.
        // Within that case, an arg2 of zero marks success.
        switch (msg.arg1) {
            case 589909:
                if (msg.arg2 == 0) {
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    // A null map skips both the id update and the save, so the success log below
                    // then prints whatever id the activity held before.
                    if (resultMap != null) {
                        activity.assessmentId = resultMap.get("id");
                        StudyCourseAssessmentEntity entity = new StudyCourseAssessmentEntity();
                        entity.setUserId(UserManager.getInstance().getUser().getUserId());
                        entity.setCourseVersionId(courseId);
                        entity.setVideoId(resourceId);
                        entity.setResourceId(courseActivityId);
                        entity.setAssessmentId(activity.assessmentId);
                        // A failed save is only printed. The activity already holds the new
                        // assessmentId at this point, so it keeps that id even when the local
                        // record was not written.
                        try {
                            saver.save(entity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Log.i(ActivityStudyDetail.LOG_TAG, "网络获取考核id成功：mCurrentAssessmentId="
                            + activity.assessmentId);
                } else {
                    Log.i(ActivityStudyDetail.LOG_TAG, "网络获取考核id失败!" + msg.obj);
                }
        }

    }
}
