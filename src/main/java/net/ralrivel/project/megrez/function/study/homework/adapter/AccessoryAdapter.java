/*
 * Shows a grid of submitted attachments, one cell per UserTextAccessorys entry, each with an icon
 * or image preview and the file name. getView inflates or reuses a cell and derives the file type
 * from the suffix of the entry's name. It then picks a document icon or starts an asynchronous
 * image load from a URL built with the prefix, and tags the image view with its position. onClick
 * reads that tag back and passes the position to the listener given to setListener; until one is
 * set, taps do nothing.
 */
package net.ralrivel.project.megrez.function.study.homework.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.UserTextAccessorys;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrezlib.widget.ImageLoader;

/**
 * 功能：提交的附件展示Adapter<br>
 */
public class AccessoryAdapter extends BaseAdapter implements View.OnClickListener {

    private Context                     context;
    private List<UserTextAccessorys>    accessorys;
    /**
     * Prepended to each entry's store address to form the remote image URL.
     */
    private String                      prefix;
    private OnAttachmentClickListener   listener;

    public AccessoryAdapter(Context context,List<UserTextAccessorys> accessorys, String prefix){
        this.context  =  context;
        this.accessorys = accessorys;
        this.prefix = prefix;
    }

    public void setListener(OnAttachmentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem has no such check and relies on being asked only
        // for positions below this count.
        return accessorys == null ? 0 : accessorys.size();
    }

    @Override
    public Object getItem(int i) {
        return accessorys.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccessoryHolder accessoryHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.homework_add_file_gridview_item, parent, false);
            accessoryHolder = new AccessoryHolder(this);
            accessoryHolder.imageView = (ImageView) convertView.findViewById(R.id.add_file_imageview);
            accessoryHolder.nameView = (TextView) convertView.findViewById(R.id.file_name_textview);
            convertView.setTag(accessoryHolder);
        } else {
            accessoryHolder = (AccessoryHolder) convertView.getTag();
        }

        // Reset first because a reused cell still holds the previous row's icon or loaded image; a
        // suffix that matches no branch below keeps this placeholder.
        accessoryHolder.imageView.setImageResource(R.mipmap.placeholder_img);
        accessoryHolder.imageView.setOnClickListener(this);
        // The position tag is rewritten on each bind, so onClick sees the row currently shown, not
        // the one the cell was first created for.
        accessoryHolder.imageView.setTag(position);

        String filePath = accessorys.get(position).getName();
        // Text after the last dot, so "notes.png" gives "png"; a name without a dot yields the
        // whole name, and then no branch below matches.
        String fileType = filePath.substring(filePath.lastIndexOf(".") + 1);
        // remote address of the stored file
        String path = prefix + accessorys.get(position).getStoreAddress() + accessorys.get(position).getId() + "." + fileType;
        // Document suffixes are compared case-sensitively, so "report.PDF" keeps the placeholder,
        // while the image check below ignores case.
        if(fileType.equals("txt")){
            accessoryHolder.imageView.setImageResource(R.mipmap.txt);
        }
        if(fileType.equals("ppt") || fileType.equals("pptx")){
            accessoryHolder.imageView.setImageResource(R.mipmap.ppt);
        }
        if(fileType.equals("pdf")){
            accessoryHolder.imageView.setImageResource(R.mipmap.pdf);
        }
        if(fileType.equals("xlsx") || fileType.equals("xls")){
            accessoryHolder.imageView.setImageResource(R.mipmap.excel);
        }
        if(fileType.equals("doc") || fileType.equals("docx")){
            accessoryHolder.imageView.setImageResource(R.mipmap.word);
        }


        Log.e("tag","图片"+path);
        // Only jpg, png and jpeg start a load. For "notes.png" with id 12 the URL is prefix +
        // store address + "12.png", and default_img is passed in for the loader to fall back to.
        if ("jpg".equalsIgnoreCase(fileType) || "png".equalsIgnoreCase(fileType) || "jpeg".equalsIgnoreCase(fileType)) {
            ImageLoader.getInstance().loadImage(MegrezApplication.getInstance(), path, accessoryHolder.imageView, context.getResources().getDrawable(R.mipmap.default_img), new AccessoryImageLoadCallback(this));
        }

        accessoryHolder.nameView.setText(filePath);
        accessoryHolder.nameView.setVisibility(View.VISIBLE);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only the image view registers this listener, and getView sets its tag to an Integer
        // position on every bind, so the cast holds.
        int index = (Integer)v.getTag();
        int id = v.getId();

        if(id == R.id.add_file_imageview){
            if(listener != null) {
                listener.onAttachmentClick(index);
            }
        }
    }
}
