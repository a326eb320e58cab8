/*
 * Plays a notice's voice clip on tap. The file name is the last path segment of url, looked up in
 * dir and downloaded there first if absent. The static playing field holds the one listener now
 * playing: every tap stops it first, and a tap on the clip already playing only stops it. play and
 * stop switch the icon between the playing and idle images, and completion calls stop.
 */
package net.ralrivel.project.megrez.function.notice.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrezlib.util.FileDownloader;

/**
 * 通知语音播放：先从文件服务器下载到缓存目录（已下载则直接使用），再播放，播放时图标切换为播放状态。
 * 同一时间只播放一段语音，再次点击正在播放的语音则停止。
 */
public class VoicePlayClickListener implements View.OnClickListener, MediaPlayer.OnCompletionListener {
    /**
     * 当前正在播放的语音
     */
    static VoicePlayClickListener playing;

    final Context context;
    final String dir;
    final String url;
    final int voiceLength;
    final ImageView voiceIcon;
    MediaPlayer player;

    public VoicePlayClickListener(Context context, String dir, String url, int voiceLength, ImageView voiceIcon) {
        this.context = context;
        this.dir = dir;
        this.url = url;
        this.voiceLength = voiceLength;
        this.voiceIcon = voiceIcon;
    }

    @Override
    public void onClick(View v) {
        if (playing != null) {
            // Clips are matched by url, not by listener instance, so two listeners for the same
            // clip count as the same voice.
            boolean same = playing.url.equals(url);
            playing.stop();
            if (same) {
                return;
            }
        }
        // Example: ".../voice/a.amr" gives "a.amr"; a url without '/' gives index 0 and uses the
        // whole url as the name.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        File file = new File(dir, fileName);
        if (file.exists()) {
            play(file.getPath());
        } else {
            // The handler calls play with this file's path once the download reports a result
            // other than -1.
            new FileDownloader(url, dir).download(fileName, new VoiceDownloadHandler(this, file));
        }
    }

    /**
     * 播放本地语音文件
     */
    void play(String path) {
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(this);
            // prepare blocks the calling thread until the file is ready.
            player.prepare();
            player.start();
            playing = this;
            voiceIcon.setImageResource(R.drawable.notice_voice_playing);
        } catch (Exception e) {
            e.printStackTrace();
            // stop releases a partly built player, clears playing if set and restores the idle
            // icon.
            stop();
            Toast.makeText(context, "语音播放失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 停止播放并恢复图标
     */
    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Clearing only when this listener is the one playing keeps a stop on an idle listener
        // from dropping the record of another clip.
        if (playing == this) {
            playing = null;
        }
        voiceIcon.setImageResource(R.drawable.notice_voice_play);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
    }
}
