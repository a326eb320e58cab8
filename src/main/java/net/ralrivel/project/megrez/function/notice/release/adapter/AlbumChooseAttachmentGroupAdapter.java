package net.ralrivel.project.megrez.function.notice.release.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.AttachImageEntity;
import net.ralrivel.project.megrezlib.util.BitmapUtils;

/**
 * The album folders of the picture picker: cover image, folder name and picture count.
 */
public class AlbumChooseAttachmentGroupAdapter extends BaseAdapter implements View.OnClickListener {

    private final Context context;
    private final List<AttachImageEntity> albums;
    private final int layoutId;
    private AlbumImageClickCallback clickCallback;

    public AlbumChooseAttachmentGroupAdapter(Context context, List<AttachImageEntity> albums, int layoutId) {
        this.context = context;
        this.albums = albums;
        this.layoutId = layoutId;
    }

    public void setOnItemClickCallback(AlbumImageClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public int getCount() {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        AttachImageEntity album = albums.get(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.notice_album_choose_attachment_group_list_item_img);
        cover.setImageBitmap(BitmapUtils.decodeBitmap(album.getTopImagePath()));
        ((TextView) convertView.findViewById(R.id.notice_album_choose_attachment_group_list_item_name)).setText(album.getFolderName());
        ((TextView) convertView.findViewById(R.id.notice_album_choose_attachment_group_list_item_count)).setText(String.valueOf(album.getImageCounts()));
        convertView.setTag(R.id.notice_album_choose_attachment_group_list_item_img, position);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (clickCallback != null) {
            clickCallback.onItemClick((Integer) v.getTag(R.id.notice_album_choose_attachment_group_list_item_img));
        }
    }
}
