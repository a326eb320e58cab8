/*
 * Handles playback ticks. While progressTimer is playing, each message adds one to lastVideoEntity
 * and stores the current position, clamped to the duration, in courseVideoAdapter. Messages that
 * arrive while the player is null or paused change nothing.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.os.Message;

/**
 * 播放进度监听
 */
class PlaybackProgressHandler extends Handler {
    final ActivityStudyDetail3 detailActivity;
    PlaybackProgressHandler(ActivityStudyDetail3 activity) {
        this.detailActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (detailActivity.progressTimer != null && detailActivity.progressTimer.isPlaying()) {
            // Counts only the ticks that arrive while the player is playing.
            detailActivity.lastVideoEntity += 1;
            long videoPosition = (long) detailActivity.progressTimer.getCurrentPosition();
            // Clamps the position to the duration; for example, position 120500 with duration
            // 120000 becomes 120000.
            if (videoPosition > (long) detailActivity.progressTimer.getDuration()) {
                videoPosition = (long) detailActivity.progressTimer.getDuration();
            }
            // A position of 0 leaves the previously stored value in place.
            if (videoPosition > 0L && videoPosition <= (long) detailActivity.progressTimer.getDuration()) {
                detailActivity.courseVideoAdapter = videoPosition;
            }
        }
    }
}
