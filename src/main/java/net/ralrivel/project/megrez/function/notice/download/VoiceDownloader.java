package net.ralrivel.project.megrez.function.notice.download;

import android.content.Context;
import android.os.Handler;

import net.ralrivel.project.megrezlib.util.FileDownloader;

/**
 * Fetches a notice's remote voice into a local folder; the handler gets one message when the
 * download has finished or failed.
 */
public class VoiceDownloader {

    private final Handler handler;

    public VoiceDownloader(Handler handler, Context context) {
        this.handler = handler;
    }

    /**
     * @param url      the voice's address
     * @param dir      the folder it is saved in
     * @param fileName the name it is saved under
     */
    public void download(String url, String dir, String fileName) {
        new FileDownloader(url, dir).download(fileName, handler);
    }
}
