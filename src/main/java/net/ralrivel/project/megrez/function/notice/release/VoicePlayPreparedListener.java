/*
 * Starts voice playback once NoticeReleaseActivity's media player is prepared. The icon switches
 * to pause, playback resumes from the saved playbackPosition, and the ripple animation restarts.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.media.MediaPlayer;

import net.ralrivel.project.cjjsdx.R;

class VoicePlayPreparedListener implements MediaPlayer.OnPreparedListener {
    final NoticeReleaseActivity activity;


    VoicePlayPreparedListener(NoticeReleaseActivity innerInstance) {
        this.activity = innerInstance;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.playVoiceImageView.setImageResource(R.mipmap.release_pause_voice);
        // The seek is skipped when the player already stands at the saved position; a position of
        // 0 after completion starts playback from the beginning.
        if (activity.playbackPosition != activity.mediaPlayer.getCurrentPosition()) {
            activity.mediaPlayer.seekTo(activity.playbackPosition);
        }
        activity.mediaPlayer.start();
        if (activity.rippleLayout.isRippleRunning()) {
            activity.rippleLayout.stopRipple();
        }
        activity.rippleLayout.startRipple();
    }

}
