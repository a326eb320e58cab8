package net.ralrivel.project.megrez.function.study;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import net.ralrivel.project.megrezlib.util.FileDownloader;

/**
 * Downloads a video's TS segments one after another into its folder. Each start intent carries the
 * segment addresses ("list") and the video's ids; ServiceIntentHandler takes it off the service's
 * own thread, and DownloadTsHandler records each segment and starts the next.
 */
public class StudyDownLoadService extends Service {
    int startId;
    /** Shared by every instance: segment replies still arrive after one video's stopSelf. */
    private static Looper looper;
    private ServiceIntentHandler intentHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (StudyDownLoadService.class) {
            if (looper == null) {
                HandlerThread thread = new HandlerThread("StudyDownLoadService");
                thread.start();
                looper = thread.getLooper();
            }
        }
        intentHandler = new ServiceIntentHandler(this, looper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.startId = startId;
        Message msg = intentHandler.obtainMessage();
        msg.obj = intent;
        msg.arg1 = startId;
        intentHandler.sendMessage(msg);
        return START_NOT_STICKY;
    }

    void handleIntent(Intent intent, int startId) {
        List<String> tsList = intent.getStringArrayListExtra("list");
        if (tsList == null || tsList.isEmpty()) {
            stopSelf(startId);
            return;
        }
        downloadTsList(tsList, intent.getStringExtra("saveVideoPath"), intent.getStringExtra("resourceId"),
                intent.getStringExtra("courseVersionId"), intent.getStringExtra("videoId"), intent.getStringExtra("videoName"));
    }

    /** Downloads the first segment of the list into the video's folder. */
    void downloadTsList(List tsList, String saveVideoPath, String resourceId, String courseVersionId, String videoId, String videoName) {
        String tsUrl = (String) tsList.get(0);
        String fileName = tsUrl.substring(tsUrl.lastIndexOf("/") + 1);
        new FileDownloader(tsUrl, saveVideoPath).download(fileName, new DownloadTsHandler(this, looper, tsList,
                saveVideoPath, resourceId, courseVersionId, videoId, videoName, fileName, tsUrl));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
