/*
 * Caches the views of one sign-read person row; the constructor sets only the adapter, the rest
 * start null.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 签阅人员列表项视图
 */
class SignReadViewHolder {
    final NoticeSignReadAdapter adapter;
    LinearLayout container;
    ImageView headerImg;
    TextView realName;

    SignReadViewHolder(NoticeSignReadAdapter adapter) {
        this.adapter = adapter;
    }
}
