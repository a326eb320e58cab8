/*
 * Lists local file paths in a RecyclerView for picking attachments, each row showing a type icon,
 * the file name, its formatted size and a check box. onCreateViewHolder and onBindViewHolder
 * delegate to createHolder and bindItem. bindItem reads the file size, wires a
 * LocalFileClickListener with the path, holder and size, and draws the checked state from
 * selectedFiles. getSelectedFiles returns that list directly.
 */
package net.ralrivel.project.megrez.function.study.homework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrezlib.util.FileUtils;
import net.ralrivel.project.megrezlib.util.StringUtils2;

public class LocalFileAdapter extends RecyclerView.Adapter {

    Context         context;
    long            minSize         = 0;
    int             mode            = 0;
    int             maxCount        = 0;
    OnLocalFileChooseListener listener;
    long            maxSize;
    private List<String> files;
    /**
     * Holds full paths; bindItem tests each row's path against it, so entries must equal the
     * strings in files exactly.
     */
    ArrayList<String>       selectedFiles   = new ArrayList<>();

    public LocalFileAdapter(Context context, List<String> data, int mode, long maxFileSize, int maxFileCount, OnLocalFileChooseListener listener) {
        this.context = context;
        this.files = data;
        this.mode = mode;
        this.maxSize = maxFileSize;
        this.maxCount = maxFileCount;
        this.listener = listener;
    }

    public ArrayList<String> getSelectedFiles() {
        return selectedFiles;
    }

    public LocalFileHolder createHolder(ViewGroup parent, int viewType) {
     return new LocalFileHolder(this, LayoutInflater.from(context).inflate(R.layout.notice_local_files_choose_attachment_list_item, parent, false));
    }

    public void bindItem(final LocalFileHolder holder, final int position) {
        final String filePath = files.get(position);
        long tempSize = 0;
        try {
            // A failure reading the size is logged, and the row then shows 0 rather than failing
            // the bind.
            tempSize = FileUtils.getFileSize(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final long fileSize = tempSize;

        holder.container.setOnClickListener(new LocalFileClickListener(this, filePath, holder, fileSize));
        // Shows only the part after the last slash, so "/sdcard/Download/Report.docx" shows as
        // "Report.docx"; a path without a slash shows whole.
        holder.nameView.setText(StringUtils2.isNotEmpty(filePath) ? filePath.substring(filePath.lastIndexOf("/") + 1) : "");
        holder.sizeView.setText(FileUtils.formatFileSize(fileSize));

        // An empty path gets default_img. A known suffix whose icon id is 0 also gets default_img.
        // A non-empty path with an unknown suffix also gets default_img.
        if(StringUtils2.isNotEmpty(filePath)) {
            // Lower-casing lets "Report.DOCX" resolve through the suffix "docx".
            String fileType = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
            FileTypeEnum fte = FileTypeEnum.fromSuffix(fileType);
            if(fte != null) {
                int iconId = fte.getIconResId();
                holder.typeIcon.setImageResource(iconId == 0 ? R.mipmap.default_img : iconId);
            } else {
                holder.typeIcon.setImageResource(R.mipmap.default_img);
            }
        } else {
            holder.typeIcon.setImageResource(R.mipmap.default_img);
        }


        // Both views are set in both branches, so a reused row does not keep another row's
        // selection.
        if(selectedFiles.contains(filePath)){
            holder.container.setSelected(true);
            holder.checkBox.setChecked(true);
        } else {
            holder.container.setSelected(false);
            holder.checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates LocalFileHolder.
        bindItem((LocalFileHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }
}
