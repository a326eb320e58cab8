/*
 * Handles the reply to a video load and always closes the loading dialog first. The reply counts
 * as a failure when what is 1, arg2 is -1, obj is null or the entity's m3u8 path is empty, and
 * that case shows a long toast. On success it sets the player title from workAdapter and plays the
 * m3u8 path from the courseListAdapter position. It then hides cacheImage and workNoDataLayout and
 * requests the course list again.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import net.ralrivel.project.megrez.entity.StudyCourseHistoryEntity;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.StringUtils2;

/**
 * 视频加载Handler
 */
class VideoLoadHandler2 extends Handler {
    final ActivityStudyDetail3 detailActivity;
    VideoLoadHandler2(ActivityStudyDetail3 activity) {
        this.detailActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialog.dismiss();
        super.handleMessage(msg);
        // obj must be a StudyCourseHistoryEntity or null; any other type throws ClassCastException
        // here.
        StudyCourseHistoryEntity course = (StudyCourseHistoryEntity) msg.obj;
        // 失败
        if(msg.what == 1 || msg.arg2 == -1 || course == null || StringUtils2.isEmpty(course.getM3u8Path())) {
            Toast.makeText(MegrezApplication.getInstance(), "视频加载失败，请稍后重试！", Toast.LENGTH_LONG).show();
        }
        // 成功
        else {
            // 设置标题
            detailActivity.progressTimer.setTitle(detailActivity.workAdapter);
            // 播放视频
            int temp = (int) detailActivity.courseListAdapter;
            // The start position comes from courseListAdapter, narrowed to int by the cast on the
            // line above.
            detailActivity.progressTimer.play( course.getM3u8Path(), temp);
            detailActivity.cacheImage.setVisibility(View.GONE);
            // 隐藏无视频View
            detailActivity.workNoDataLayout.setVisibility(View.GONE);
            // 刷新课程信息
            detailActivity.requestCourseList();
        }
    }
}
