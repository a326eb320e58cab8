/*
 * Opens the per-folder picker when a group tile is tapped, carrying over the group screen's
 * selection state and that folder's image paths.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.megrez.entity.AttachImageEntity;
import net.ralrivel.project.megrez.function.notice.release.adapter.AlbumImageClickCallback;

final class AlbumGroupClickListener implements AlbumImageClickCallback {
    final AlbumGroupHandler parentHandler;
    final List items;

    AlbumGroupClickListener(AlbumGroupHandler parentHandler, List items) {
        this.parentHandler = parentHandler;
        this.items = items;
    }

    @Override
    public void onItemClick(int p) {
        // The tapped entity's folder name is the key into albumMap, which gives the folder's image
        // paths. The cast to ArrayList for the extra requires albumMap to hold ArrayList values.
        AttachImageEntity item = (AttachImageEntity) items.get(p);
        List<String> paths = (List) parentHandler.activity.albumMap.get(item.getFolderName());
        Intent i = new Intent(parentHandler.activity, HomeworkAlbumChooseAttachmentActivity.class);
        i.putExtra("selectedImgs", parentHandler.activity.selectedImgs);
        i.putExtra("selectedAttachTotalSize", parentHandler.activity.selectedAttachTotalSize);
        i.putExtra("oldNoticeId", parentHandler.activity.oldNoticeId);
        i.putStringArrayListExtra("imageDataList", (ArrayList) paths);
        i.putExtra("imageTotalNum", parentHandler.activity.imageTotalNum);
        // The picker is started for a result, so its outcome returns to the group screen under
        // request code 1098.
        parentHandler.activity.startActivityForResult(i, 1098);
    }
}
