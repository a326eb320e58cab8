/*
 * Caches the views of one file-picker row (container, check box, type icon, name and size) so
 * DatabaseFileAdapter.bindItem can set them without looking them up again. It also keeps a
 * reference to that adapter.
 */
package net.ralrivel.project.megrez.function.study.homework.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;

public class DatabaseFileHolder extends RecyclerView.ViewHolder {
    final DatabaseFileAdapter adapter;
    RelativeLayout              container;
    CheckBox                    checkBox;
    ImageView                   typeIcon;
    TextView                    nameView;
    TextView                    sizeView;
    public DatabaseFileHolder(DatabaseFileAdapter adapter,final View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The casts assume the inflated layout uses these ids with these view types; a wrong type
        // throws ClassCastException here, and a missing id leaves the field null until bindItem
        // uses it.
        container = (RelativeLayout)itemView.findViewById(R.id.notice_database_choose_file_list_item_container);
        checkBox = (CheckBox)itemView.findViewById(R.id.notice_database_choose_file_list_item_CheckBox);
        typeIcon = (ImageView)itemView.findViewById(R.id.notice_database_choose_file_list_item_attachment_type_img);
        nameView = (TextView)itemView.findViewById(R.id.notice_database_choose_file_list_item_name);
        sizeView = (TextView)itemView.findViewById(R.id.notice_database_choose_file_list_item_size);
    }
}
