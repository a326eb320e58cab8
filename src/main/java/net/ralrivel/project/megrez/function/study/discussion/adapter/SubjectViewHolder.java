package net.ralrivel.project.megrez.function.study.discussion.adapter;

import android.webkit.WebView;
import android.widget.TextView;

/**
 * Views of the topic row at the top of the comment list.
 */
class SubjectViewHolder {
    final CommentAdapter adapter;
    TextView nameView;
    TextView dateView;
    WebView contentWebView;

    SubjectViewHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
}
