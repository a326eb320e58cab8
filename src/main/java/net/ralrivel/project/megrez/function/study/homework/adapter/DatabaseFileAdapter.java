/*
 * Lists file paths for a picker in a RecyclerView, each row showing a type icon, the file name,
 * its formatted size and a check box. onCreateViewHolder and onBindViewHolder delegate to
 * createHolder and bindItem. bindItem reads the size from disk, hands taps to a
 * DatabaseFileClickListener and draws the selected state from selectedFiles. getSelectedFiles
 * returns that same list.
 */
package net.ralrivel.project.megrez.function.study.homework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrezlib.util.FileUtils;
import net.ralrivel.project.megrezlib.util.StringUtils2;

public class DatabaseFileAdapter extends RecyclerView.Adapter {

    Context         context;
    int             mode        = 0;
    long            minSize     = 0;
    long            maxSize     = 0;
    int             maxCount;
    OnDatabaseFileChooseListener listener;
    ArrayList<String>  selectedFiles;
    private ArrayList<String> files;

    public DatabaseFileAdapter(Context context, ArrayList<String> data, int mode, long maxFileSize, int maxPhotosSize, OnDatabaseFileChooseListener listener) {
        this.context = context;
        this.files = data;
        this.mode = mode;
        this.maxSize = maxFileSize;
        this.maxCount = maxPhotosSize;
        this.listener = listener;
        selectedFiles = new ArrayList<>();
    }

    public ArrayList<String> getSelectedFiles(){
        return selectedFiles;
    }

    public DatabaseFileHolder createHolder(ViewGroup parent, int viewType) {
        return new DatabaseFileHolder(this, LayoutInflater.from(context).inflate(R.layout.notice_database_choose_file_list_item, parent, false));
    }

    public void bindItem(final DatabaseFileHolder holder, final int position) {
        final String filePath = files.get(position);
        long tempSize = 0;
        try {
            // A failure reading the size is logged, and the row then shows a size of 0 instead of
            // aborting the bind.
            tempSize = FileUtils.getFileSize(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final long fileSize = tempSize;

        // The click listener receives the size computed above, along with the path, the holder and
        // the row position.
        holder.container.setOnClickListener(new DatabaseFileClickListener(this, filePath, holder, fileSize, position));

        // The suffix is lower-cased before lookup, so "/sdcard/Report.DOCX" resolves through
        // "docx" and its name shows as "Report.DOCX". An unknown suffix or an icon id of 0 falls
        // back to default_img.
        String  fileType = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
        FileTypeEnum fte = FileTypeEnum.fromSuffix(fileType);
        if(fte != null && fte.getIconResId() != 0){
            holder.typeIcon.setImageResource(fte.getIconResId());
        } else {
            holder.typeIcon.setImageResource(R.mipmap.default_img);
        }

        holder.nameView.setText(StringUtils2.isNotEmpty(filePath) ? filePath.substring(filePath.lastIndexOf("/") + 1) : "");
        holder.sizeView.setText(FileUtils.formatFileSize(fileSize));
        // Both views are set in both branches, so a reused row does not keep the previous row's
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
        // The cast holds because onCreateViewHolder only creates DatabaseFileHolder.
        bindItem((DatabaseFileHolder) holder , position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }
}
