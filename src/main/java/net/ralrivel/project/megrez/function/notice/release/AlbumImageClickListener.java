/*
 * Opens the image picker for the album folder of a tapped entry. The click position picks an
 * AttachImageEntity from the list, and its folder name is the key into the activity's image-folder
 * map. The current selection, its total size and the notice id are forwarded, and the result
 * returns to the activity under request code 1098.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.megrez.entity.AttachImageEntity;
import net.ralrivel.project.megrez.function.notice.release.adapter.AlbumImageClickCallback;

class AlbumImageClickListener implements AlbumImageClickCallback
{
    final List list;
    final AlbumChooseAttachmentGroupHandler holder;
    AlbumImageClickListener(AlbumChooseAttachmentGroupHandler holder,List list) {
        this.holder = holder;
        this.list = list;
    }
    @Override
    public void onImageClicked(int position) {
            List albumImgs = holder.activity.imageFolderMap.get(((AttachImageEntity) list.get(position)).getFolderName());
            Intent intent = new Intent(holder.activity, AlbumChooseAttachmentActivity.class);
            intent.putExtra("selectedImgs", holder.activity.selectedImgs);
            intent.putExtra("selectedAttachTotalSize", holder.activity.selectedAttachTotalSize);
            intent.putExtra("oldNoticeId", holder.activity.oldNoticeId);
            // The cast throws ClassCastException unless the map holds an ArrayList for this
            // folder; a folder missing from the map passes null.
            intent.putStringArrayListExtra("imageDataList", (ArrayList<String>) albumImgs);
            holder.activity.startActivityForResult(intent, 1098);
    }
}
