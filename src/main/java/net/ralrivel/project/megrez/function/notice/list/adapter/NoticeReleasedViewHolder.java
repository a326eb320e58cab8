/*
 * Holds the views of one released-notice row, which are found once by id when the holder is built.
 * The adapter is kept on the holder, and the view fields are package-private so code in this
 * package can bind them directly.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrezlib.widget.swipe.CustomSwipeLayout;

class NoticeReleasedViewHolder extends RecyclerView.ViewHolder {

    private final NoticeReleasedAdapter adapter;

    public NoticeReleasedViewHolder(NoticeReleasedAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Each cast assumes the inflated layout contains a view of that type under the id. The
        // lookups run once per holder, not per bind.
        swipeLayout = (CustomSwipeLayout) itemView.findViewById(R.id.notice_released_list_item_swipelayout);
        container = (RelativeLayout) itemView.findViewById(R.id.notice_released_list_item_container);
        titleView = (TextView) itemView.findViewById(R.id.notice_released_list_item_title);
        sendTimeView = (TextView) itemView.findViewById(R.id.notice_released_list_item_send_time);
        contentView = (TextView) itemView.findViewById(R.id.notice_released_list_item_content);
        voiceParent = (RelativeLayout) itemView.findViewById(R.id.notice_released_list_item_voice_parent);
        voiceImage = (ImageView) itemView.findViewById(R.id.notice_released_list_item_voice_img);
        voiceTimeView = (TextView) itemView.findViewById(R.id.notice_released_list_item_voice_time);
        signStateParent = (RelativeLayout) itemView.findViewById(R.id.notice_released_list_item_sign_state_parent);
        signStateView = (TextView) itemView.findViewById(R.id.notice_released_list_item_sign_state);
        deleteView = (LinearLayout) itemView.findViewById(R.id.notice_released_list_item_delete);
    }

    /**
     * The fields are declared after the constructor but are still assigned by it; field order does
     * not affect Java initialisation here.
     */
    CustomSwipeLayout swipeLayout;
    RelativeLayout container;
    TextView titleView;
    TextView sendTimeView;
    TextView contentView;
    RelativeLayout voiceParent;
    ImageView voiceImage;
    TextView voiceTimeView;
    RelativeLayout signStateParent;
    TextView signStateView;
    /**
     * The delete area of the row, next to the content container inside swipeLayout.
     */
    LinearLayout deleteView;
}
