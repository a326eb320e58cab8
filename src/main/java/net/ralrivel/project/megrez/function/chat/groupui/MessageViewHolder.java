/*
 * Holds the five views of a chat message row, looked up once per inflated row, so MessageAdapter's
 * getView can reuse them through the row's tag.
 */
package net.ralrivel.project.megrez.function.chat.groupui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;

/**
 * The views of one message row (layout chat_message_item).
 */
class MessageViewHolder {
    final TextView nameView;
    final TextView contentView;
    final ProgressBar progressBar;
    final TextView percentageView;
    /**
     * Kept as a plain View because the row only shows or hides it.
     */
    final View statusView;

    MessageViewHolder(View row) {
        nameView = (TextView) row.findViewById(R.id.chat_message_name);
        contentView = (TextView) row.findViewById(R.id.chat_message_content);
        progressBar = (ProgressBar) row.findViewById(R.id.chat_message_progress);
        percentageView = (TextView) row.findViewById(R.id.chat_message_percentage);
        statusView = row.findViewById(R.id.chat_message_status);
    }
}
