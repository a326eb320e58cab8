/*
 * Shows a notice's attachments as list rows, one per NoticeAttachEntity, each with a name, a
 * formatted size and a type image. getView reuses the AttachmentViewHolder kept in a row's tag,
 * binds the entity, and stores the row position as the container's tag. Tapping a container
 * reaches onClick, which reads that position back and passes it to the AttachClickCallback set
 * through setItemClickListener. Image attachments are requested from ImageLoader with the
 * default_img drawable and an AttachmentImageCallback.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.global.AppConfig;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrezlib.util.FileUtils;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.widget.ImageLoader;

/**
 * 附件列表Adapter
 */
public class NoticeAttachmentAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<NoticeAttachEntity> attachments;
    /**
     * Null until setItemClickListener is called; onClick checks for null and otherwise ignores
     * taps.
     */
    private AttachClickCallback itemClickListener;

    public NoticeAttachmentAdapter(Context context, List<NoticeAttachEntity> attachments){
        this.context = context;
        this.attachments = attachments;
    }

    public void setItemClickListener(AttachClickCallback itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return this.attachments.size();
    }

    @Override
    public Object getItem(int position) {
        return this.attachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeAttachEntity entity = attachments.get(position);
        AttachmentViewHolder viewHolder;
        // A recycled view that carries no holder tag is treated like a new row and inflated again.
        if(convertView == null || (AttachmentViewHolder)convertView.getTag() == null) {
            viewHolder = new AttachmentViewHolder(this);
            // Inflated without a parent, so the item layout's root layout parameters are not
            // applied from a parent.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.notice_detail_attachment_list_item, null);
            viewHolder.container = (RelativeLayout)convertView.findViewById(R.id.notice_detail_attachment_list_item_attachment_container);
            viewHolder.typeImage = (ImageView)convertView.findViewById(R.id.notice_detail_attachment_list_item_attachment_type_img);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.notice_detail_attachment_list_item_attachment_name);
            viewHolder.sizeView = (TextView)convertView.findViewById(R.id.notice_detail_attachment_list_item_attachment_size);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (AttachmentViewHolder)convertView.getTag();
        }
        // The listener and position tag are set on every bind because a recycled row may have
        // shown another position before.
        viewHolder.container.setOnClickListener(this);
        viewHolder.container.setTag(position);
        viewHolder.nameView.setText(entity.getAttachName());
        viewHolder.sizeView.setText(FileUtils.formatFileSize(entity.getAttachSize()));
        int fileType = entity.getFileType();
        // Jpeg, Jpg and Png attachments get a thumbnail loaded from the file server URL plus url. Other
        // nonzero types get the icon FileTypeEnum gives, or default_img when that icon id is 0.
        if(fileType == FileTypeEnum.Jpeg.getValue() || fileType == FileTypeEnum.Jpg.getValue() || fileType == FileTypeEnum.Png.getValue()) {
            // An image type with an empty url has nothing to fetch, so it shows default_img
            // directly.
            if(StringUtils2.isNotEmpty(entity.getUrl())){
                String imgUrl = AppConfig.getInstance()
                        .getFileServerUrl() + entity.getUrl();
                // The view's tag is set to this URL before loading and cleared to null in every
                // other branch, so a recycled image view never keeps an earlier row's URL.
                viewHolder.typeImage.setTag(imgUrl);
                //设置ImageView的Drawable
                ImageLoader.getInstance()
                        .loadImage(MegrezApplication.getInstance(), imgUrl, viewHolder.typeImage, context.getResources()
                                .getDrawable(R.mipmap.default_img), new AttachmentImageCallback(this));
            }else{
                viewHolder.typeImage.setTag(null);
                // Fallback icons use CENTER_INSIDE, which fits the whole icon inside the view
                // without enlarging it.
                viewHolder.typeImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                viewHolder.typeImage.setImageResource(R.mipmap.default_img);
            }
        } else if (fileType != 0) {
            viewHolder.typeImage.setTag(null);
            viewHolder.typeImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            FileTypeEnum anEnum = FileTypeEnum.parse(fileType);
            int resImgId = anEnum.getIconResId();
            if(resImgId == 0){
                viewHolder.typeImage.setImageResource(R.mipmap.default_img);
            }else{
                viewHolder.typeImage.setImageResource(resImgId);
            }
        } else {
            viewHolder.typeImage.setTag(null);
            viewHolder.typeImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            viewHolder.typeImage.setImageResource(R.mipmap.default_img);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position stored in getView. The id check limits the callback to
        // taps on a row's container.
        int position = (Integer)v.getTag();
        int id = v.getId();
        if(id == R.id.notice_detail_attachment_list_item_attachment_container) {
            if(itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        }
    }
}
