/*
 * Receives the result of the m3u8 fetch. On any failure it shows a long failure toast. Otherwise
 * it plays the returned path from the stored history position, hides the thumbnail and play
 * button, and starts the activity's timers.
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

class VideoLoadResultHandler extends Handler {
    final ActivityStudyDetail activity;

    VideoLoadResultHandler(ActivityStudyDetail activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialog.dismiss();
        super.handleMessage(msg);
        StudyCourseHistoryEntity history =
                (StudyCourseHistoryEntity) msg.obj;
        // Failure is any of four cases: what equals 1, arg2 is -1, there is no history object, or
        // the m3u8 path is empty. For example, a fetch that returned an empty body counts as
        // failure.
        if (msg.what == 1 || msg.arg2 == -1 || history == null ||
                StringUtils2.isEmpty(history.getM3u8Path())) {
            Toast.makeText(MegrezApplication.getInstance(), "视频加载失败，请稍后重试！",
                    Toast.LENGTH_LONG).show();
        } else {
            activity.videoPlayer.setTitle(activity.courseName);
            // historyPosition is cast to int before it is passed to the player.
            activity.videoPlayer.play(history.getM3u8Path(),
                    (int) activity.historyPosition);
            activity.defaultThumbImage.setVisibility(View.GONE);
            activity.playButton.setVisibility(View.GONE);
            activity.startTimers();
        }
    }
}
