/*
 * Receives the reply to an assessment id lookup on the looper of the thread that created it. When
 * msg.arg1 is 589909 and msg.arg2 is 0, it takes the "id" entry from the map in msg.obj, stores it
 * in the activity's discussionList field and saves it to the local database with the ids fixed at
 * construction. A nonzero arg2 only logs msg.obj, and any other arg1 is ignored.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.ralrivel.project.megrez.dao.StudyAssessmentDao;
import net.ralrivel.project.megrez.entity.StudyCourseAssessmentEntity;
import net.ralrivel.project.megrez.global.UserManager;

// 获取考核ID回调
class AssessmentIdHandler2 extends Handler {
    /**
     * The activity whose discussionList receives the fetched id; that field is then read back for
     * the saved entity and for the success log.
     */
    final ActivityStudyDetail3 detailActivity;
    final String courseVersionId;
    final String videoId;
    final String resourceId;
    final StudyAssessmentDao assessmentDao;

    /**
     * The ids are copied at construction, so the saved record describes the video the request was
     * made for, not whatever the activity shows when the reply arrives.
     */
    AssessmentIdHandler2(ActivityStudyDetail3 studyDetailActivity,
                         String courseVersionId, String videoId, String resourceId, StudyAssessmentDao assessmentDao) {
        this.detailActivity = studyDetailActivity;
        this.courseVersionId = courseVersionId;
        this.videoId = videoId;
        this.resourceId = resourceId;
        this.assessmentDao = assessmentDao;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.arg1) {
            case 589909:
                if (msg.arg2 == 0) {
                    // Unchecked cast of msg.obj. A null map skips the save, but the success line
                    // below is still logged with the old discussionList value.
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    if (map != null) {
                        // If the map has no "id" key, null is stored here and saved as the
                        // assessment id.
                        detailActivity.discussionList = (String) map.get("id");
                        // 本地保存
                        StudyCourseAssessmentEntity assessmentEntity = new StudyCourseAssessmentEntity();
                        assessmentEntity.setUserId(UserManager.getInstance().getUser().getUserId());
                        assessmentEntity.setCourseVersionId(courseVersionId);
                        assessmentEntity.setVideoId(videoId);
                        assessmentEntity.setResourceId(resourceId);
                        assessmentEntity.setAssessmentId(detailActivity.discussionList);
                        // A failed save is only printed; the id already written to discussionList
                        // stays in memory.
                        try {
                            assessmentDao.save(assessmentEntity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Log.i(ActivityStudyDetail3.LOG_TAG, "网络获取考核id成功：mCurrentAssessmentId=" + detailActivity.discussionList);
                } else {
                    Log.i(ActivityStudyDetail3.LOG_TAG, "网络获取考核id失败!" + msg.obj);
                }
            default:
        }
    }
}
