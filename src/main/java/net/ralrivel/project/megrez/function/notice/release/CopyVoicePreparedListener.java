/*
 * Handles a prepared recording in copyNoticeReleaseActivity. It reads the clip length in whole
 * seconds, capped at 60. A clip under one second is discarded and the screen returns to the record
 * panel; otherwise the play panel shows the length.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import net.ralrivel.project.cjjsdx.R;

class CopyVoicePreparedListener implements MediaPlayer.OnPreparedListener {
    final copyNoticeReleaseActivity activity;


    CopyVoicePreparedListener(copyNoticeReleaseActivity innerInstance) {
        this.activity = innerInstance;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // getDuration is in milliseconds and integer division truncates, so 999 ms gives 0 and
        // counts as too short, while 61500 ms gives 61 and is capped to 60.
        int during = mp.getDuration() / 1000;
        during = during > 60 ? 60 : during;
        if (during < 1) {
            activity.deleteRecording();
            activity.recordReady = true;
            activity.recordPanel.setVisibility(View.VISIBLE);
            activity.playPanel.setVisibility(View.GONE);
            activity.voiceStatusText.setText("点击开始");
            Toast.makeText(activity, "说话时间太短", Toast.LENGTH_LONG).show();
        } else {
            activity.playButton.setBackgroundResource(R.drawable.release_notice_play_ready_bg);
            activity.stopButton.setBackgroundResource(R.drawable.release_notice_play_ready_bg);
            activity.stopButton.setVisibility(View.GONE);
            activity.playButton.setVisibility(View.VISIBLE);
            activity.recordPanel.setVisibility(View.GONE);
            activity.playPanel.setVisibility(View.VISIBLE);
            activity.voiceLengthText.setText(String.valueOf(during) + "\"");
            activity.voiceStatusText.setText("录音已结束");
        }
    }

}
