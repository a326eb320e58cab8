/*
 * Caches the views of one attachment row for reuse by its adapter; the constructor stores only the
 * adapter, so the view fields stay null until code outside fills them.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 附件列表项视图
 */
class AttachmentViewHolder {
    final NoticeAttachmentAdapter adapter;
    RelativeLayout container;
    ImageView typeImage;
    TextView nameView;
    TextView sizeView;

    AttachmentViewHolder(NoticeAttachmentAdapter adapter) {
        this.adapter = adapter;
    }
}
