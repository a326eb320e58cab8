/*
 * Displays notice attachments in a grid, each cell showing an image preview or a document icon
 * with the attachment name, plus an optional trailing add-file cell. getView reuses cells through
 * AttachmentHolder and then takes one of three paths. These are the add-file cell, an image
 * decoded from a local path or loaded by URL, or a document whose icon is chosen first by name
 * suffix and then by the entity's file type code. Remote loads finish in ImageLoadCallback, which
 * draws only while the image view's tag still equals the requested URL, so each bind has to reset
 * that tag.
 */
package net.ralrivel.project.megrez.function.study.homework.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrezlib.util.ImageUtils;
import net.ralrivel.project.megrezlib.widget.ImageLoader;

public class AttachmentAdapter extends BaseAdapter {

    /**
     * Package-private because ImageLoadCallback reads resources through it for its fallback image.
     */
    Context context;
    private List<NoticeAttachEntity> attachments;

    public AttachmentAdapter(Context context, List<NoticeAttachEntity> attachments) {
        this.context = context;
        this.attachments = attachments;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getView and getItem index the list without this check.
        return attachments == null ? 0 : attachments.size();
    }

    @Override
    public Object getItem(int i) {
        return attachments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttachmentHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.homework_add_file_gridview_item, parent, false);
            holder = new AttachmentHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.add_file_imageview);
            holder.nameView = (TextView) convertView.findViewById(R.id.file_name_textview);
            convertView.setTag(holder);
        } else {
            holder = (AttachmentHolder) convertView.getTag();
        }
        // Clearing the tag voids any load still pending for this reused cell: ImageLoadCallback
        // compares the tag with the loaded URL, so a late result for the previous row is dropped.
        // Only the remote-image branch sets the tag again.
        holder.imageView.setTag(null);

        // the last item may be the "add file" button instead of an attachment
        if(position == attachments.size() - 1 && attachments.get(position).isAddButton()){
            holder.imageView.setImageResource(R.mipmap.add_file);
            holder.nameView.setVisibility(View.GONE);
        } else {
            holder.nameView.setVisibility(View.VISIBLE);
            String filePath = attachments.get(position).getAttachName();
            // Text after the last dot; a name without a dot yields the whole name. The image check
            // below ignores case, but the document suffix checks further down do not.
            String  fileType = filePath.substring(filePath.lastIndexOf(".") + 1);
            if (fileType.equalsIgnoreCase(FileTypeEnum.Jpg.getSuffix())
                    || fileType.equalsIgnoreCase(FileTypeEnum.Jpeg.getSuffix())
                    || fileType.equalsIgnoreCase(FileTypeEnum.Png.getSuffix())) {
                holder.imageView.setImageResource(R.mipmap.placeholder_img);
                // A local attachment decodes from the local path right here. Any other value loads
                // asynchronously by URL.
                if (attachments.get(position).getIsLocal() == BooleanEnum.True.getValue()) {
                    // When decoding returns null, the placeholder set above stays and the name
                    // view stays visible.
                    Bitmap bitmap = ImageUtils.loadBitmap(attachments.get(position).getLocalUrl());
                    if (bitmap != null) {
                        // The decoded image is stretched to fill the cell and the name is hidden,
                        // so the preview takes the whole tile.
                        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        holder.imageView.setImageBitmap(bitmap);
                        holder.nameView.setVisibility(View.GONE);
                    }
                } else {
                    // The tag is set before loading so the callback can match the result to this
                    // cell; a later rebind that changes or clears the tag makes the callback
                    // ignore this result.
                    holder.imageView.setTag(attachments.get(position).getUrl());
                    ImageLoader.getInstance().loadImage(MegrezApplication.getInstance(), attachments.get(position).getUrl(), holder.imageView, context.getResources().getDrawable(R.mipmap.default_img), new ImageLoadCallback(this));

                }
            } else {
                // Starting state for documents: a generic icon with the name. Each matching check
                // below replaces the icon.
                holder.imageView.setImageResource(R.mipmap.default_img);
                holder.nameView.setText(attachments.get(position).getAttachName());
                // Suffix comparisons here are case-sensitive: for "plan.PDF" with the Pdf file
                // type code, none of them matches and the second pass below supplies the pdf icon.
                if ("txt".equals(fileType)) {
                    holder.imageView.setImageResource(R.mipmap.txt);
                    holder.nameView.setText(attachments.get(position).getAttachName());
                    holder.nameView.setVisibility(View.VISIBLE);
                }
                if ("ppt".equals(fileType) || "pptx".equals(fileType)) {
                    holder.imageView.setImageResource(R.mipmap.ppt);
                    holder.nameView.setText(attachments.get(position).getAttachName());
                    holder.nameView.setVisibility(View.VISIBLE);
                }
                if ("pdf".equals(fileType)) {
                    holder.imageView.setImageResource(R.mipmap.pdf);
                    holder.nameView.setText(attachments.get(position).getAttachName());
                    holder.nameView.setVisibility(View.VISIBLE);
                }
                if ("xlsx".equals(fileType) || "xls".equals(fileType)) {
                    holder.imageView.setImageResource(R.mipmap.excel);
                    holder.nameView.setText(attachments.get(position).getAttachName());
                    holder.nameView.setVisibility(View.VISIBLE);
                }
                if ("doc".equals(fileType) || "docx".equals(fileType)) {
                    holder.imageView.setImageResource(R.mipmap.word);
                    holder.nameView.setText(attachments.get(position).getAttachName());
                    holder.nameView.setVisibility(View.VISIBLE);
                }
                // Second pass by the entity's file type code. When suffix and code both match, the
                // same icon is set twice. When they disagree, the later check wins. When neither
                // matches, the default icon and name set above stay.
                if (attachments.get(position).getFileType() == FileTypeEnum.Txt.getValue()) {
                    holder.imageView.setImageResource(R.mipmap.txt);
                    holder.nameView.setText(attachments.get(position).getAttachName());
                    holder.nameView.setVisibility(View.VISIBLE);
                }
                if (attachments.get(position).getFileType() == FileTypeEnum.Ppt.getValue() || attachments.get(position).getFileType() == FileTypeEnum.Pptx.getValue()) {
                    holder.imageView.setImageResource(R.mipmap.ppt);
                    holder.nameView.setText(attachments.get(position).getAttachName());
                    holder.nameView.setVisibility(View.VISIBLE);
                }
                if (attachments.get(position).getFileType() == FileTypeEnum.Pdf.getValue()) {
                    holder.imageView.setImageResource(R.mipmap.pdf);
                    holder.nameView.setText(attachments.get(position).getAttachName());
                    holder.nameView.setVisibility(View.VISIBLE);
                }
                if (attachments.get(position).getFileType() == FileTypeEnum.Xlsx.getValue() || attachments.get(position).getFileType() == FileTypeEnum.Xls.getValue()) {
                    holder.imageView.setImageResource(R.mipmap.excel);
                    holder.nameView.setText(attachments.get(position).getAttachName());
                    holder.nameView.setVisibility(View.VISIBLE);
                }
                if (attachments.get(position).getFileType() == FileTypeEnum.Doc.getValue() || attachments.get(position).getFileType() == FileTypeEnum.Docx.getValue()) {
                    holder.imageView.setImageResource(R.mipmap.word);
                    holder.nameView.setText(attachments.get(position).getAttachName());
                    holder.nameView.setVisibility(View.VISIBLE);
                }
            }

        }

        return convertView;
    }
}
