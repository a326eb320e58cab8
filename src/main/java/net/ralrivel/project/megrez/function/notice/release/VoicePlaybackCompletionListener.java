/*
 * Resets the voice playback screen when the activity's player finishes: a toast, the play icon,
 * and the ripple stopped if it is running.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.media.MediaPlayer;
import android.widget.Toast;

import net.ralrivel.project.cjjsdx.R;

class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final NoticeReleaseActivity activity;


    VoicePlaybackCompletionListener(NoticeReleaseActivity innerInstance) {
        this.activity = innerInstance;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Toast.makeText(activity, "语音播放完毕!", Toast.LENGTH_SHORT).show();
        // Zeroing playbackPosition makes VoicePlayPreparedListener start the next playback from
        // the beginning rather than from the last saved spot.
        activity.playbackPosition = 0;
        activity.playVoiceImageView.setImageResource(R.mipmap.release_play_voice);
        if (activity.rippleLayout.isRippleRunning()) {
            activity.rippleLayout.stopRipple();
        }
    }

}
