/*
 * Runnable that walks the external storage root recursively, skipping hidden folders. It appends
 * each picture's absolute path to the list stored under its parent folder's name in the activity's
 * albumMap. When the whole walk ends, it sends an empty message 0 to loadHandler so the screen can
 * read the filled map.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks external storage for jpg, jpeg and png pictures, groups them by folder name into the
 * screen's albumMap (List values), then signals its loadHandler.
 */
class AlbumScanTask implements Runnable {
    final HomeworkAlbumChooseAttachmentGroupActivity activity;

    AlbumScanTask(HomeworkAlbumChooseAttachmentGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        scan(Environment.getExternalStorageDirectory());
        activity.loadHandler.sendEmptyMessage(0);
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        // A folder that cannot be listed returns null and is skipped, and an interrupt stops
        // further descent.
        if (files == null || Thread.currentThread().isInterrupted()) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                if (!name.startsWith(".")) {
                    scan(f);
                }
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                // Albums are keyed by folder name alone, so two folders both named Camera share
                // one list.
                List<String> album = activity.albumMap.get(dir.getName());
                if (album == null) {
                    album = new ArrayList<String>();
                    activity.albumMap.put(dir.getName(), album);
                }
                album.add(f.getAbsolutePath());
            }
        }
    }
}
