package tv.danmaku.ijk.media.player.widget.media;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Stand-in for the ijkplayer video widget (not served by any registry). It renders nothing: it
 * keeps the url, the title, whether it plays, and the position, which runs on with the clock while
 * playing. The duration is the sum of the #EXTINF entries of the m3u8 playlist it was given.
 */
public class IjkPlayer {
    private String url;
    private String title;
    private boolean playing;
    private long startPosition;
    private long startedAt;
    private volatile int duration;

    /**
     * The activity would host the video surface, which this stand-in does not draw.
     */
    public IjkPlayer(Activity activity) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Starts playing url from position (milliseconds).
     */
    public void play(final String url, int position) {
        this.url = url;
        this.duration = 0;
        startPosition = position;
        startedAt = SystemClock.elapsedRealtime();
        playing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                duration = readDuration(url);
            }
        }).start();
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Milliseconds; never past the duration once that is known.
     */
    public int getCurrentPosition() {
        long pos = playing ? startPosition + SystemClock.elapsedRealtime() - startedAt : startPosition;
        if (duration > 0 && pos > duration) {
            pos = duration;
        }
        return (int) pos;
    }

    /**
     * Milliseconds; 0 until the playlist has been read.
     */
    public int getDuration() {
        return duration;
    }

    public void onPause() {
        if (playing) {
            startPosition = getCurrentPosition();
            playing = false;
        }
    }

    public void onResume() {
        if (url != null && !playing) {
            startedAt = SystemClock.elapsedRealtime();
            playing = true;
        }
    }

    public void onDestroy() {
        onPause();
    }

    /**
     * Nothing is drawn, so a rotation has no surface to re-lay out.
     */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * The widget has no full-screen mode to leave, so back is never consumed.
     */
    public boolean onBackPressed() {
        return false;
    }

    private static int readDuration(String url) {
        double seconds = 0;
        try {
            InputStream in = url.startsWith("http") ? new URL(url).openStream() : new FileInputStream(new File(url));
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("#EXTINF:")) {
                        String value = line.substring(8);
                        int comma = value.indexOf(',');
                        seconds += Double.parseDouble(comma >= 0 ? value.substring(0, comma) : value);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return 0;
        }
        return (int) (seconds * 1000);
    }
}
