/*
 * Binds album image paths into a grid of checkable thumbnails for picking pictures. Each bind
 * resets the image, loads the path, attaches a click listener built from this adapter, the path
 * and the cell's views, and then draws the checked state and tint from selectedPaths, which is the
 * list that getSelectedPaths hands out.
 */
package net.ralrivel.project.megrez.function.notice.release.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.function.notice.adapter.ListItemHolder;
import net.ralrivel.project.megrez.function.notice.adapter.NoticeListAdapter;

public class AlbumChooseAdapter extends NoticeListAdapter<String>
{
    long                      maxSize;

    ArrayList<String>         selectedPaths   = new ArrayList<String>();
    int                       maxCount        = 0;
    long                      lastSelectTime  = 0;
    AlbumSelectionListener    selectionListener;

    public AlbumChooseAdapter(Context context, List<String> list, int maxCount, long maxSize, int layoutId,
            AlbumSelectionListener selectionListener)
    {
        super(context, list, layoutId);
        this.maxCount = maxCount;
        this.maxSize = maxSize;

        this.selectionListener = selectionListener;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getSelectedPaths()
    {
        return selectedPaths;
    }

    @Override
    public void bindItem(ListItemHolder holder, final String s, final int position)
    {
        // The placeholder goes in before the path, so a reused cell starts from the default image
        // rather than the picture it last held.
        holder.setImageResource(R.id.notice_album_choose_attachment_list_item_img, R.mipmap.pictures_no);
        holder.setImagePath(R.id.notice_album_choose_attachment_list_item_img, s);

        final ImageView imageView = (ImageView) holder
                .getView(R.id.notice_album_choose_attachment_list_item_img);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.notice_album_choose_attachment_list_item_CheckBox);

        imageView.setOnClickListener(new AlbumImageClickListener(this, s, checkBox, imageView));

        // Selection is looked up by path string, so two cells with the same path always show the
        // same state. A selected cell also gets a translucent black tint, and an unselected one
        // has its tint cleared.
        if (selectedPaths.contains(s))
        {
            checkBox.setChecked(true);
            imageView.setColorFilter(Color.parseColor("#77000000"));
        }
        else
        {
            checkBox.setChecked(false);
            imageView.setColorFilter(null);
        }
    }

}
