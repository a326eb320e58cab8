/*
 * Opens the detail screen of a tapped released notice in NoticeActivity's list. The listener
 * reaches the activity and its released adapter through the NoticeReleasedHandler that created it.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.content.Intent;

import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.function.notice.list.adapter.ReleasedClickListener;

class ReleasedItemClickListener implements ReleasedClickListener {
    final NoticeReleasedHandler parent;

    ReleasedItemClickListener(NoticeReleasedHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onReleasedClick(int position) {
        NoticeEntity noticeEntity = parent.activity.releasedAdapter.getNoticeList().get(position);
        Intent intent = new Intent(parent.activity.context, NoticeReleasedDetailActivity.class);
        // The detail screen receives only resId, and no result is requested back.
        intent.putExtra("resId", noticeEntity.getResId());
        parent.activity.startActivity(intent);
    }
}
