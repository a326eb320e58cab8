package net.ralrivel.project.megrez.function.study;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import net.ralrivel.project.megrez.dao.StudyCourseHistoryDao;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.global.UserManager;

/**
 * 上传观看点Handler
 */
class WatchPointUploadHandler extends Handler {
    final ActivityStudyDetail detailActivity;
    WatchPointUploadHandler(ActivityStudyDetail activity) {
        this.detailActivity = activity;
    }

    /**
     * Handles only the upload result. A non-zero arg2 writes a log line and nothing else. On
     * success the local history row is marked as synced.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.arg1) {
            case 589910:
                if (msg.arg2 != 0) {
                    // watchSpot is logged as playPosition / 1000; for example, 83500 logs as
                    // 83.
                    Log.i(ActivityStudyDetail.LOG_TAG, "上传考核时间及观看点失败!参数assessmentId="+detailActivity.assessmentId+",userId="+ UserManager.getInstance().getUser().getUserId()+",watchSpot="+detailActivity.playPosition/1000+",watchLength="+String.valueOf
                            (detailActivity.watchLength));
                } else {
                    // Any exception in the local update, including one from a null historyEntity, is
                    // logged and dropped. The success log line still follows.
                    try {
                        // 本地更新考核数据完成标识
                        StudyCourseHistoryDao courseStudyDao = new StudyCourseHistoryDao(detailActivity);
                        ContentValues values = new ContentValues();
                        // The row is picked by historyEntity's video id, resourceId and
                        // courseVersionId, and its sync_state is set to the True value.
                        values.put("sync_state", BooleanEnum.True.getValue());
                        courseStudyDao.updateHistory(detailActivity.historyEntity.getVideoId(),detailActivity.resourceId,detailActivity.courseVersionId,values);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(ActivityStudyDetail.LOG_TAG, e.toString());
                    }
                    Log.i(ActivityStudyDetail.LOG_TAG, "上传考核时间及观看点成功!!参数assessmentId="+detailActivity.assessmentId+",userId="+UserManager.getInstance().getUser().getUserId()+",watchSpot="+detailActivity.playPosition/1000+",watchLength="+String.valueOf
                            (detailActivity.watchLength));
                }
            default:
        }
    }
}
