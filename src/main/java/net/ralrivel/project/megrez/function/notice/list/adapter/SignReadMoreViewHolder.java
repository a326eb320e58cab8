/*
 * Keeps the container, avatar image and name view of one row in the full sign-read list; only the
 * adapter is set here.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 签阅人员（查看全部）列表项视图
 */
class SignReadMoreViewHolder {
    final NoticeSignReadMoreAdapter adapter;
    LinearLayout container;
    ImageView headerImg;
    TextView realName;

    SignReadMoreViewHolder(NoticeSignReadMoreAdapter adapter) {
        this.adapter = adapter;
    }
}
