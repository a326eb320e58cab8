/*
 * Serves a temporary directory through the test server's "fileRoot" setting and downloads from it
 * three times. The first download saves a real file, the second repeats it and the third asks for
 * a missing one. Each outcome comes back as a Message to a main-looper Handler, and the test waits
 * for each reply before the next call, so the outcomes arrive in order.
 */
package net.ralrivel.project.megrezlib.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonObject;

import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.global.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** Saving an attachment: downloaded (0), already there (1), failed (-1); obj is the name. */
    @Test
    public void downloadRepliesWithOutcome() throws Exception {
        File served = Files.createTempDirectory("served").toFile();
        Files.write(new File(served, "a.txt").toPath(), "hello".getBytes());
        JsonObject data = new JsonObject();
        data.addProperty("fileRoot", served.getAbsolutePath());
        TestServer.start(data, "cjjsdx");
        // The file server URL is read from AppConfig after the server has started, so it points at
        // the served directory.
        String base = AppConfig.getInstance().getFileServerUrl();
        String dir = Files.createTempDirectory("dl").toFile().getAbsolutePath() + "/";
        final List<Message> replies = new ArrayList<>();
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a Message after handleMessage returns, so a copy is kept.
                replies.add(Message.obtain(msg));
            }
        };
        new FileDownloader(base + "a.txt", dir).download("a.txt", h);
        // Waiting here means a.txt already exists when the second download starts, which yields
        // outcome 1.
        TestServer.await(() -> replies.size() == 1);
        new FileDownloader(base + "a.txt", dir).download("a.txt", h);
        TestServer.await(() -> replies.size() == 2);
        // The missing file is saved under the name b.txt; that name comes back as obj with outcome
        // -1.
        new FileDownloader(base + "none.txt", dir).download("b.txt", h);
        TestServer.await(() -> replies.size() == 3);
        for (Message m : replies) {
            assertEquals(0x99999, m.arg1);
        }
        assertArrayEquals(new int[]{0, 1, -1}, new int[]{replies.get(0).arg2, replies.get(1).arg2, replies.get(2).arg2});
        assertEquals("b.txt", replies.get(2).obj);
        assertEquals("hello", new String(Files.readAllBytes(new File(dir, "a.txt").toPath())));
    }
}
