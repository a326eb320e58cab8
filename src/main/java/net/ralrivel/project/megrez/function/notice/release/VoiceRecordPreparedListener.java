/*
 * Checks a newly recorded voice clip in NoticeReleaseActivity once its player is prepared. A clip
 * under one second is deleted and the screen returns to the start-record state. A longer clip
 * shows the play layout, the delete button and its length in seconds.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import net.ralrivel.project.cjjsdx.R;

class VoiceRecordPreparedListener implements MediaPlayer.OnPreparedListener {
    final NoticeReleaseActivity activity;

    VoiceRecordPreparedListener(NoticeReleaseActivity innerInstance) {
        this.activity = innerInstance;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Milliseconds are truncated to whole seconds, so 999 ms gives 0 and the clip is rejected
        // as too short.
        int duration = mp.getDuration() / 1000;

        if (duration > 60) {
            duration = 60;
        }
        if (duration < 1) {
            activity.deleteVoiceFile();
            activity.readyToRecord = true;
            activity.recordVoiceLayout.setVisibility(View.GONE);
            activity.playVoiceLayout.setVisibility(View.GONE);
            activity.startRecordTextView.setVisibility(View.VISIBLE);
            Toast.makeText(activity, "说话时间太短", Toast.LENGTH_LONG).show();
        } else {
            // A length of 59 seconds also becomes 60 here, since 59 + 1 >= 60; shorter clips show
            // their truncated length, such as 12 for 12900 ms.
            if (duration + 1 >= 60) {
                duration = 60;
            }
            activity.startRecordTextView.setVisibility(View.GONE);
            activity.recordVoiceLayout.setVisibility(View.GONE);
            activity.playVoiceLayout.setVisibility(View.VISIBLE);
            activity.deleteVoiceButton.setVisibility(View.VISIBLE);
            activity.playVoiceImageView.setImageResource(R.mipmap.release_play_voice);
            activity.playVoiceTimeTextView.setText(String.valueOf(duration) + "\"");
        }
    }
}
