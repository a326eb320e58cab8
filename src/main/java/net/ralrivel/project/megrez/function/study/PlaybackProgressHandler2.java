/*
 * Message handler for ActivityStudyDetail. While the player is playing, each message adds one unit
 * of watch time and stores the clamped current position as playPosition.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.os.Message;

class PlaybackProgressHandler2 extends Handler {
	final ActivityStudyDetail activity;

	PlaybackProgressHandler2(ActivityStudyDetail activity) {
		super();
		this.activity = activity;
	}

	@Override 
    public void handleMessage(Message msg) {    
        super.handleMessage(msg);
        //记录观看时长和播放位置
        if (activity.videoPlayer != null && 
        		activity.videoPlayer.isPlaying()) {
        	// watchLength grows by one per handled message, so its unit is the interval at which
        	// these messages are sent.
        	activity.watchLength++;
			long time = activity.videoPlayer.getCurrentPosition();
			// The position is capped at the duration, and 0 is never saved; for example, a
			// position of 0 at start keeps the previous playPosition.
			if(time > activity.videoPlayer.getDuration()){
				time = activity.videoPlayer.getDuration();
			}
			if(time > 0  && time <= activity.videoPlayer.getDuration()){
				activity.playPosition = time;
			}
		}
    	
	}
}
