/*
 * Reacts to a tap on a notice in NoticeFragment's unreleased list. If the notice is still being
 * released, only a toast is shown; otherwise NoticeReleaseActivity opens for that notice with the
 * unreleased target.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.content.Intent;
import android.widget.Toast;

import net.ralrivel.project.megrez.dictionary.ReleaseStateEnum;
import net.ralrivel.project.megrez.dictionary.ReleasedNoticeTargetEnum;
import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.function.notice.list.adapter.NoticeClickListener;
import net.ralrivel.project.megrez.function.notice.release.NoticeReleaseActivity;

/**
 * 未发布列表项目点击监听类
 */
class NoticeFragmentItemClickListener implements NoticeClickListener {
    final NoticeFragment fragment;

    NoticeFragmentItemClickListener(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNoticeClick(int position) {
        // The position indexes the fragment adapter's notice list, so it must lie within that
        // list's range.
        NoticeEntity noticeEntity = fragment.adapter.getNotices().get(position);
        if (noticeEntity.getReleaseState() == ReleaseStateEnum.Releasing.getValue()) {
            Toast.makeText(fragment.activity, "通知正在发布中，请稍后...", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(fragment.context, NoticeReleaseActivity.class);
            intent.putExtra("noticeId", noticeEntity.getNoticeId());
            intent.putExtra("comTarget", ReleasedNoticeTargetEnum.UnReleased.getValue());
            // Started through the fragment, so the result for request code 1201 is delivered to
            // the fragment's onActivityResult.
            fragment.startActivityForResult(intent, 1201);
        }
    }
}
