/*
 * Lists the attachments of a notice being released, showing a name, a formatted size, a type
 * picture and a delete button on each row. getView reuses rows through a view holder kept in the
 * row's tag, then picks the picture. Jpg, Jpeg and Png types get a decoded local bitmap or a
 * remotely loaded image. Other types get a per-type icon, and the default image is used whenever
 * nothing better is available. Delete taps come back through onClick, which reads the row position
 * from the button's tag and passes it to the optional delete listener. The adapter itself does not
 * remove the item.
 */
package net.ralrivel.project.megrez.function.notice.release.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrezlib.util.BitmapUtils;
import net.ralrivel.project.megrezlib.util.FileUtils;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.widget.ImageLoader;

public class AttachmentAdapter extends BaseAdapter implements View.OnClickListener
{

    private Context                         context;

    private ArrayList<NoticeAttachEntity>   attachments;

    private AttachmentDeleteListener        deleteListener;

    public AttachmentAdapter(Context context, ArrayList<NoticeAttachEntity> attachments)
    {
        this.context = context;
        this.attachments = attachments;
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public ArrayList<NoticeAttachEntity> getAttachments()
    {
        return attachments;
    }

    /**
     * Optional: with no listener set, delete taps are ignored.
     */
    public void setDeleteListener(AttachmentDeleteListener deleteListener)
    {
        this.deleteListener = deleteListener;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list can be shown before any attachments exist.
        return attachments == null ? 0 : attachments.size();
    }

    @Override
    public Object getItem(int position)
    {
        return attachments.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Positions double as ids, so ids are not stable across removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        NoticeAttachEntity attachment = attachments.get(position);
        AttachmentViewHolder vh = null;
        // A row is inflated afresh when there is nothing to reuse, or when the reused view carries
        // no holder in its tag.
        if (null == convertView || null == (AttachmentViewHolder) convertView.getTag())
        {
            vh = new AttachmentViewHolder(this);
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.notice_release_attachment_list_item, null);

            vh.container = (RelativeLayout) convertView
                    .findViewById(R.id.notice_release_attachment_list_item_attachment_container);
            vh.typeImg = (ImageView) convertView
                    .findViewById(R.id.notice_release_attachment_list_item_attachment_type_img);
            vh.nameText = (TextView) convertView.findViewById(R.id.notice_release_attachment_list_item_attachment_name);
            vh.sizeText = (TextView) convertView.findViewById(R.id.notice_release_attachment_list_item_attachment_size);
            vh.deleteButton = (ImageButton) convertView.findViewById(R.id.notice_release_attachment_list_item_delete);

            convertView.setTag(vh);
        }
        else
        {
            vh = (AttachmentViewHolder) convertView.getTag();
        }
        // The position tag is rewritten on every bind because a recycled row may have shown a
        // different item, and onClick relies on this tag.
        vh.deleteButton.setOnClickListener(this);
        vh.deleteButton.setTag(position);

        vh.nameText.setText(attachment.getAttachName());
        vh.sizeText.setText(FileUtils.formatFileSize(attachment.getAttachSize()));

        // The tag is cleared first, so only the remote-image branch leaves a URL on a reused view;
        // every other branch ends with no tag.
        vh.typeImg.setTag(null);
        if (attachment.getFileType() == FileTypeEnum.Jpg.getValue() || attachment.getFileType() == FileTypeEnum.Jpeg.getValue()
                || attachment.getFileType() == FileTypeEnum.Png.getValue())
        {
            if (attachment.getIsLocal() == BooleanEnum.True.getValue())
            {
                if (StringUtils2.isNotEmpty(attachment.getLocalUrl()))
                {
                    // The placeholder is shown centered before decoding, so it stays if decoding
                    // returns null or throws; only a decoded bitmap switches the scale type to
                    // FIT_XY.
                    vh.typeImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    vh.typeImg.setImageResource(R.mipmap.default_img);
                    try
                    {
                        Bitmap bitmap = BitmapUtils.decodeBitmap(attachment.getLocalUrl());
                        if (bitmap != null)
                        {
                            vh.typeImg.setScaleType(ImageView.ScaleType.FIT_XY);
                            vh.typeImg.setImageBitmap(bitmap);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    vh.typeImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    vh.typeImg.setImageResource(R.mipmap.default_img);
                }
            }
            else
            {
                // Remote images are tagged with their URL and loaded with the default image as
                // placeholder and a callback built from this adapter.
                String url = attachment.getUrl();
                if (StringUtils2.isNotEmpty(url))
                {
                    vh.typeImg.setTag(url);
                    ImageLoader.getInstance().loadImage(MegrezApplication.getInstance(), url, vh.typeImg,
                            context.getResources().getDrawable(R.mipmap.default_img), new ImageLoadCallback(this));
                }
                else
                {
                    vh.typeImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    vh.typeImg.setImageResource(R.mipmap.default_img);
                }
            }
        }
        else
        {
            // Non-image types use a centered icon. Example: a type value that FileTypeEnum.parse
            // does not know yields null and shows default_img, and a known type whose icon id is 0
            // does the same.
            vh.typeImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (FileTypeEnum.parse(attachment.getFileType()) == null)
            {
                vh.typeImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.default_img));
            }
            else
            {
                int fileType = FileTypeEnum.parse(attachment.getFileType()).getIconResId();
                if (fileType == 0)
                {
                    vh.typeImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.default_img));
                }
                else
                {
                    vh.typeImg.setImageResource(fileType);
                }
            }
        }

        return convertView;
    }

    /**
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        // The tag set in getView is an Integer and is unboxed here; only the delete button's id is
        // handled.
        int position = (int) v.getTag();
        switch (v.getId())
        {
        case R.id.notice_release_attachment_list_item_delete:
            // 删除附件
            if (this.deleteListener != null)
            {
                deleteListener.onDelete(position);
            }
            break;
        }
    }

}
