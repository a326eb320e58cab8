/*
 * Fetches one URL into dir/fileName on a new thread, then sends the outcome to the caller's
 * handler. fetch writes the body to a ".part" file and renames it to the target only after the
 * whole body has been copied. A target that already exists is reported without any request being
 * made.
 */
package net.ralrivel.project.megrezlib.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a folder on a background thread. The reply Message has
 * arg1 = {@link #DOWNLOAD_RESULT}, arg2 = -1 on failure, 1 when the file was already there,
 * 0 when it was downloaded now, and obj = the file name that was asked for.
 */
public class FileDownloader {

    public static final int DOWNLOAD_RESULT = 0x99999;

    private final String url;
    private final String dir;

    public FileDownloader(String url, String dir) {
        this.url = url;
        this.dir = dir;
    }

    public void download(final String fileName, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message comes from the handler, so sendMessage delivers it on that handler's
                // thread, not on this worker thread.
                Message msg = handler.obtainMessage();
                msg.arg1 = DOWNLOAD_RESULT;
                msg.obj = fileName;
                // fetch blocks this worker thread until the download ends, and only then is the
                // message sent.
                msg.arg2 = fetch(fileName);
                handler.sendMessage(msg);
            }
        }, "FileDownloader").start();
    }

    private int fetch(String fileName) {
        File target = new File(dir, fileName);
        // Any existing file with this name counts as already downloaded, whatever its content.
        if (target.exists()) {
            return 1;
        }
        File part = new File(dir, fileName + ".part");
        HttpURLConnection conn = null;
        try {
            target.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200, including a redirect, gives -1 before a file is opened.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return -1;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // The target name appears only through this rename, once the body has been fully
            // written.
            return part.renameTo(target) ? 0 : -1;
        } catch (IOException e) {
            e.printStackTrace();
            // The partly written ".part" file is removed after an I/O error.
            part.delete();
            return -1;
        } finally {
            // This runs on every path, including the early returns, so the connection is always
            // released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
