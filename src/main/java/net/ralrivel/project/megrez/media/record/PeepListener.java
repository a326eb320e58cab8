package net.ralrivel.project.megrez.media.record;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;

/**
 * Records a notice's voice from the microphone to an AMR file. The file of a notice is
 * buildFilePath(dir, noticeId) = dir + getTempPath(noticeId). How long to record is the caller's
 * (it stops the recording).
 */
public class PeepListener {
    private static final String TAG = "PeepListener";

    private static PeepListener instance;

    private MediaRecorder recorder;

    public static synchronized PeepListener getInstance() {
        if (instance == null) {
            instance = new PeepListener();
        }
        return instance;
    }

    /**
     * The file name of a notice's recording.
     */
    public static String getTempPath(String noticeId) {
        return noticeId + ".amr";
    }

    public static String buildFilePath(String dir, String noticeId) {
        return dir + getTempPath(noticeId);
    }

    /**
     * Starts recording into dir + fileName, replacing an earlier file; a recording still running
     * is stopped first.
     */
    public synchronized void start(String dir, String fileName) {
        stop();
        new File(dir).mkdirs();
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            r.setOutputFile(dir + fileName);
            r.prepare();
            r.start();
            recorder = r;
        } catch (Exception e) {
            Log.e(TAG, "recording not started", e);
            r.release();
        }
    }

    public synchronized void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopping at once after starting leaves no valid data; the file is then unusable.
            Log.e(TAG, "recording too short", e);
        } finally {
            recorder.release();
            recorder = null;
        }
    }

    public synchronized boolean isRecording() {
        return recorder != null;
    }
}
