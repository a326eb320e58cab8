/*
 * Opens the detail screen of a released notice tapped in the fragment's released list. The
 * listener reaches the fragment through the NoticeFragmentHandler that created it.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.content.Intent;

import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.function.notice.list.adapter.ReleasedClickListener;

class ReleasedFragmentItemClickListener implements ReleasedClickListener {
    final NoticeFragmentHandler parent;

    ReleasedFragmentItemClickListener(NoticeFragmentHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onReleasedClick(int position) {
        NoticeEntity noticeEntity = parent.fragment.releasedAdapter.getItems().get(position);
        Intent intent = new Intent(parent.fragment.context, NoticeReleasedDetailActivity.class);
        // Only the notice's resId is passed, and startActivity requests no result.
        intent.putExtra("resId", noticeEntity.getResId());
        parent.fragment.startActivity(intent);
    }
}
