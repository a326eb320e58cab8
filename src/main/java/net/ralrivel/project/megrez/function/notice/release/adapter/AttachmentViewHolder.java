/*
 * Groups the views of one attachment row (container, type icon, name, size text and delete button)
 * with the AttachmentAdapter passed in. Only the adapter field is set at construction.
 */
package net.ralrivel.project.megrez.function.notice.release.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one AttachmentAdapter row.
 */
class AttachmentViewHolder {
    final AttachmentAdapter adapter;
    RelativeLayout container;
    ImageView typeImg;
    TextView nameText;
    TextView sizeText;
    ImageButton deleteButton;

    AttachmentViewHolder(AttachmentAdapter adapter) {
        this.adapter = adapter;
    }
}
