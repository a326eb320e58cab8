/*
 * Binds each image path of an album picker into a grid cell with a thumbnail and a check box, and
 * keeps the chosen paths in selectedFiles. The inherited adapter calls convert once per row. Taps
 * go to an AlbumImageClickListener built with this adapter, the path, the check box and the image
 * view. The checked look is recomputed from selectedFiles on every bind.
 */
package net.ralrivel.project.megrez.function.study.homework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.function.notice.adapter.ListItemHolder;
import net.ralrivel.project.megrez.function.notice.adapter.NoticeListAdapter;

public class AlbumChooseAdapter extends NoticeListAdapter<String> {

    ArrayList<String> selectedFiles = new ArrayList<>();
    int mode = 0;
    long minSize = 0;
    /**
     * Only mode, maxSize, maxCount and listener come from the constructor; minSize keeps 0.
     */
    long maxSize;
    int maxCount = 0;
    OnAlbumChooseListener listener;

    public AlbumChooseAdapter(Context context, List<String> mData, int mode, long maxSize, int layoutId, int maxCount, OnAlbumChooseListener listener) {
        super(context, mData, layoutId);
        this.mode = mode;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy, so callers read and change the same selection the cells
     * are drawn from.
     */
    public ArrayList<String> getSelectedFiles(){
        return selectedFiles;
    }

    @Override
    public void convert(ListItemHolder holder, final String item, final int pos) {
        // The fallback image is set before the URL load, so a reused cell starts from it rather
        // than from the previous row's picture.
        holder.setImageResource(R.id.notice_album_choose_attachment_list_item_img, R.mipmap.pictures_no);
        holder.setImageByUrl(R.id.notice_album_choose_attachment_list_item_img, item);
        final ImageView imgView = (ImageView) holder.getView(R.id.notice_album_choose_attachment_list_item_img);
        final CheckBox box = (CheckBox)holder.getView(R.id.notice_album_choose_attachment_list_item_CheckBox);
        imgView.setOnClickListener(new AlbumImageClickListener(this, item, box, imgView));
        // selected images are shown darkened
        if(selectedFiles.contains(item)){
            box.setChecked(true);
            imgView.setColorFilter(Color.parseColor("#77000000"));
        } else {
            box.setChecked(false);
            imgView.setColorFilter(null);
        }
    }
}
