/*
 * Receives the server's reply to an upload of watch time and watch position. On success it marks
 * the matching local history row as synced and logs the uploaded values; on failure it only logs
 * them. The row is found by the video id on the activity's historyEntity plus the activity's
 * resourceId and courseVersionId. Those fields must therefore still describe the uploaded video
 * when the reply arrives.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import net.ralrivel.project.megrez.dao.StudyCourseHistoryDao;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.global.UserManager;

/**
 * 上传观看时长和观看点的回调,成功则将本地记录标记为已同步
 */
class UploadWatchResultHandler extends Handler
{
    final ActivityStudyDetail2 activity;

    UploadWatchResultHandler(ActivityStudyDetail2 detail)
    {
        activity = detail;
    }

    @Override
    public void handleMessage(final Message msg)
    {
        super.handleMessage(msg);
        // Only an arg1 of 589910 is acted on; any other message is ignored.
        switch (msg.arg1)
        {
        case 589910:
            if (msg.arg2 == 0)
            {
                try
                {
                    // A new DAO is created for each reply, with the activity as its context.
                    StudyCourseHistoryDao dao = new StudyCourseHistoryDao(activity);
                    ContentValues values = new ContentValues();
                    // Only the sync_state column is changed, and it is set to the value of
                    // BooleanEnum.True.
                    values.put("sync_state", Integer.valueOf(BooleanEnum.True.getValue()));
                    // If historyEntity is null here, the exception is caught and logged, and the
                    // row keeps its old sync state.
                    dao.updateHistory(activity.historyEntity.getVideoId(), activity.resourceId, activity.courseVersionId, values);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.i(ActivityStudyDetail2.TAG, e.toString());
                }
                // playPosition is divided by 1000 for the logged watch spot, so 125000 logs as
                // 125; this log runs even when the update above failed.
                Log.i(ActivityStudyDetail2.TAG, (new StringBuilder()).append("\u4E0A\u4F20\u8003\u6838\u65F6\u95F4\u53CA\u89C2\u770B\u70B9\u6210\u529F!!").append("\u53C2\u6570assessmentId=").append(activity.assessmentId).append(",userId=").append(UserManager.getInstance().getCurrentUser().getUserId()).append(",watchSpot=").append(activity.playPosition / 1000L).append(",watchLength=").append(String.valueOf(activity.watchLength)).toString());
            }
            else
            {
                Log.i(ActivityStudyDetail2.TAG, (new StringBuilder()).append("\u4E0A\u4F20\u8003\u6838\u65F6\u95F4\u53CA\u89C2\u770B\u70B9\u5931\u8D25!").append("\u53C2\u6570assessmentId=").append(activity.assessmentId).append(",userId=").append(UserManager.getInstance().getCurrentUser().getUserId()).append(",watchSpot=").append(activity.playPosition / 1000L).append(",watchLength=").append(String.valueOf(activity.watchLength)).toString());
            }
            break;
        }
    }
}
