/*
 * Receives the reply to a network lookup of an assessment id on the handler's thread. On success
 * it stores the id on the activity and saves it locally with the current user, course version,
 * resource and video ids. Messages are keyed on arg1. An arg2 of 0 means success with a String map
 * in obj, and any other arg2 means failure, with obj only logged. The constructor captures the ids
 * and the DAO, so each handler belongs to one video.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

import net.ralrivel.project.megrez.dao.StudyAssessmentDao;
import net.ralrivel.project.megrez.entity.StudyCourseAssessmentEntity;
import net.ralrivel.project.megrez.global.UserManager;

/**
 * 网络考核id回调,成功后插入考核id到本地
 */
class AssessmentIdHandler extends Handler
{
    /**
     * The activity whose assessmentId field is overwritten on each successful reply.
     */
    final ActivityStudyDetail2 activity;

	private final StudyAssessmentDao historyDao;
	private final String resourceId;
	private final String courseVersionId;
	private final String videoId;

    AssessmentIdHandler(ActivityStudyDetail2 detail, String courseVersion, String resourceId2, String videoId2, StudyAssessmentDao historyDao2)
    {
        activity = detail;
        courseVersionId = courseVersion;
        resourceId = resourceId2;
        videoId = videoId2;
        historyDao = historyDao2;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // Only an arg1 of 589909 is acted on; any other arg1 falls through and nothing is done.
        switch (msg.arg1)
        {
        case 589909:
        	if(msg.arg2 == 0){
                final Map resultMap = (Map<String, String>)msg.obj;
                // A null map skips the save, but the success log below still runs and prints
                // whatever assessmentId the activity already held.
                if(resultMap != null){
                    // Set before the entity is built so that the saved record uses the same id the
                    // activity now holds; a map without an "id" key yields null here.
                    activity.assessmentId = (String)resultMap.get("id");
                    StudyCourseAssessmentEntity entity = new StudyCourseAssessmentEntity();
                    entity.setUserId(UserManager.getInstance().getCurrentUser().getUserId());
                    entity.setCourseVersionId(courseVersionId);
                    entity.setResourceId(resourceId);
                    entity.setVideoId(videoId);
                    entity.setAssessmentId(activity.assessmentId);
                    // A failed save is only printed, and the id set on the activity above is kept
                    // for the rest of the session.
                    try
                    {
						historyDao.save(entity);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                Log.i(ActivityStudyDetail2.TAG, (new StringBuilder()).append("\u7F51\u7EDC\u83B7\u53D6\u8003\u6838id\u6210\u529F\uFF1A").append("mCurrentAssessmentId=").append(activity.assessmentId).toString());
        	}else{
                Log.i(ActivityStudyDetail2.TAG, (new StringBuilder()).append("\u7F51\u7EDC\u83B7\u53D6\u8003\u6838id\u5931\u8D25!").append(msg.obj).toString());
        	}
            break;
        }
    }
}
