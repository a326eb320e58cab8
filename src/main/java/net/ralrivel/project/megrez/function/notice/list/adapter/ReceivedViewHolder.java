/*
 * Holds the views of one received-notice row. They are looked up by id once, when the holder is
 * created, so NoticeReceivedAdapter.bindItemView can fill them on every rebind without further
 * lookups.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrezlib.widget.RoundedImageView;
import net.ralrivel.project.megrezlib.widget.swipe.CustomSwipeLayout;

class ReceivedViewHolder extends RecyclerView.ViewHolder {
    CustomSwipeLayout swipeLayout;
    RelativeLayout contentContainer;
    RoundedImageView avatarView;
    TextView realNameView;
    TextView titleView;
    TextView sendTimeView;
    TextView contentView;
    RelativeLayout voiceParent;
    ImageView voiceImage;
    TextView voiceTimeView;
    LinearLayout signStateParent;
    TextView signStateView;
    LinearLayout deleteView;
    /**
     * Kept as a plain View; the adapter only toggles its visibility together with signStateParent.
     */
    View divideLine;
    /**
     * The adapter that created this holder, passed in by createItemViewHolder.
     */
    final NoticeReceivedAdapter adapter;

    public ReceivedViewHolder(final NoticeReceivedAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Each cast must match the widget type in notice_received_list_item, or construction
        // throws ClassCastException; an id absent from the layout leaves its field null until
        // bindItemView uses it.
        swipeLayout = (CustomSwipeLayout) view.findViewById(R.id.notice_received_list_item_swipelayout);
        contentContainer = (RelativeLayout) view.findViewById(R.id.notice_received_list_item_content_container);
        avatarView = (RoundedImageView) view.findViewById(R.id.notice_received_list_item_release_avatar);
        realNameView = (TextView) view.findViewById(R.id.notice_received_list_item_release_realname);
        titleView = (TextView) view.findViewById(R.id.notice_received_list_item_title);
        sendTimeView = (TextView) view.findViewById(R.id.notice_received_list_item_send_time);
        contentView = (TextView) view.findViewById(R.id.notice_received_list_item_content);
        voiceParent = (RelativeLayout) view.findViewById(R.id.notice_received_list_item_voice_parent);
        voiceImage = (ImageView) view.findViewById(R.id.notice_received_list_item_voice_img);
        voiceTimeView = (TextView) view.findViewById(R.id.notice_received_list_item_voice_time);
        signStateParent = (LinearLayout) view.findViewById(R.id.notice_received_list_item_sign_state_parent);
        signStateView = (TextView) view.findViewById(R.id.notice_received_list_item_sign_state);
        // Its id, notice_received_list_item_delete, is the one the adapter's onClick tests to open
        // the delete dialogs.
        deleteView = (LinearLayout) view.findViewById(R.id.notice_received_list_item_delete);
        divideLine = view.findViewById(R.id.notice_received_list_item_divide_line);
    }
}
