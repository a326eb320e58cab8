/*
 * Receives the download result of one voice file on the thread whose looper the handler was
 * created with. It ignores messages whose arg1 is not DOWNLOAD_RESULT, shows a failure toast when
 * arg2 is -1, and otherwise plays the file at the target path.
 */
package net.ralrivel.project.megrez.function.notice.voice;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

import net.ralrivel.project.megrezlib.util.FileDownloader;

/**
 * 语音下载结果：成功（arg2 为 0 新下载或 1 已存在）后播放，失败时提示
 */
class VoiceDownloadHandler extends Handler {
    final VoicePlayClickListener listener;
    final File file;

    VoiceDownloadHandler(VoicePlayClickListener listener, File file) {
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.arg1 != FileDownloader.DOWNLOAD_RESULT) {
            return;
        }
        // Only -1 means failure; any other arg2, including 0 and 1, plays the file.
        if (msg.arg2 == -1) {
            Toast.makeText(listener.context, "语音下载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
        } else {
            listener.play(file.getPath());
        }
    }
}
