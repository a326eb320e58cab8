/*
 * Handles the download choice in the re-download dialog: queues the entry through the adapter,
 * then asks CourseCacheDao whether this video is already complete and shows a toast if so. It
 * reads resourceId and courseVersionId from the adapter, which set them from the tapped entry.
 */
package net.ralrivel.project.megrez.function.educational.adapter;

import android.view.View;
import android.widget.Toast;

import net.ralrivel.project.megrez.dao.CourseCacheDao;
import net.ralrivel.project.megrez.entity.CourseCacheEntity;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

class DownloadConfirmListener implements View.OnClickListener {
    final CourseCacheItemAdapter adapter;
    final CourseCacheEntity entity;
    final ConfirmDialog2 dialog;

    DownloadConfirmListener(CourseCacheItemAdapter adapter, CourseCacheEntity entity, ConfirmDialog2 dialog) {
        this.adapter = adapter;
        this.entity = entity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The entry is queued before the completion check, so the check does not decide whether it
        // is queued.
        adapter.addToStudyList(entity);

        CourseCacheDao dao = new CourseCacheDao(adapter.context);
        // Any exception from the lookup is printed and swallowed, so the dialog below is dismissed
        // either way.
        try {
            boolean downLoadComplete = dao.isDownloadComplete(entity.getVideoId(), adapter.resourceId, adapter.courseVersionId);
            if (downLoadComplete) {
                Toast.makeText(adapter.context, "下载完成", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
