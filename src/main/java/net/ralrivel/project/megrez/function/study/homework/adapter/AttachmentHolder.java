package net.ralrivel.project.megrez.function.study.homework.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one attachment cell of the write screen, kept in the cell's tag by AttachmentAdapter.
 */
class AttachmentHolder {
    final AttachmentAdapter adapter;
    ImageView imageView;
    TextView nameView;

    AttachmentHolder(AttachmentAdapter adapter) {
        this.adapter = adapter;
    }
}
