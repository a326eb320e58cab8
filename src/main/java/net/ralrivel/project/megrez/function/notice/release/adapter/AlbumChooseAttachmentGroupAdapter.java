/*
 * Binds each album to a cell showing its top image and folder name, and reports a tap on the cell
 * to the callback set through setOnItemClickCallback, passing the cell's position. If no callback
 * is set, taps do nothing.
 */
package net.ralrivel.project.megrez.function.notice.release.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.AttachImageEntity;
import net.ralrivel.project.megrez.function.notice.adapter.ListItemHolder;
import net.ralrivel.project.megrez.function.notice.adapter.NoticeListAdapter;

/**
 * The albums of the picture picker: each cell shows its first picture and its folder name.
 * A tap goes to the callback.
 */
public class AlbumChooseAttachmentGroupAdapter extends NoticeListAdapter<AttachImageEntity> {

    private AlbumImageClickCallback callback;

    public AlbumChooseAttachmentGroupAdapter(Context context, List<AttachImageEntity> list, int layoutId) {
        super(context, list, layoutId);
    }

    public void setOnItemClickCallback(AlbumImageClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void convert(ListItemHolder holder, AttachImageEntity item, final int pos) {
        // The placeholder is set first, so a reused cell shows it rather than the previous album's
        // picture until setImageByUrl replaces it.
        holder.setImageResource(R.id.notice_album_choose_attachment_group_list_item_img, R.mipmap.pictures_no);
        holder.setImageByUrl(R.id.notice_album_choose_attachment_group_list_item_img, item.getTopImagePath());
        ((TextView) holder.getView(R.id.notice_album_choose_attachment_group_list_item_name)).setText(item.getFolderName());
        // A new listener is attached on every bind, so the captured pos is always the position of
        // this view's latest bind.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemClick(pos);
                }
            }
        });
    }
}
