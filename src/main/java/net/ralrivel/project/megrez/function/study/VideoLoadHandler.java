/*
 * Receives the result of loading a video. It first dismisses the loading dialog, then either shows
 * a failure toast or, when a history entity with a non-empty m3u8 path arrived, starts the
 * activity's timers.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.ralrivel.project.megrez.entity.StudyCourseHistoryEntity;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.StringUtils2;

/**
 * 视频加载结果回调,成功则启动计时器,失败则提示
 */
class VideoLoadHandler extends Handler
{
    final ActivityStudyDetail2 activity;


    VideoLoadHandler(ActivityStudyDetail2 detail)
    {
        activity = detail;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Dismissed before any check, so the dialog closes on both success and failure.
        LoadingDialog.dismiss();
        super.handleMessage(message);
        // obj must be a StudyCourseHistoryEntity or null; any other type makes this cast throw.
        StudyCourseHistoryEntity entity = (StudyCourseHistoryEntity)message.obj;
        // Any of these counts as failure: what of 1, arg2 of -1, no entity, or an empty m3u8 path.
        if(message.what == 1 || message.arg2 == -1 || entity == null || StringUtils2.isEmpty(entity.getM3u8Path()))
            Toast.makeText(MegrezApplication.getInstance(), "视频加载失败，请稍后重试！", Toast.LENGTH_LONG).show();
        else
            activity.startTimers();
    }
}
