/*
 * Does the same for NoticeActivity's notice list. A tap either warns that the notice is still
 * being released or opens NoticeReleaseActivity for that notice with the unreleased target value.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.content.Intent;
import android.widget.Toast;

import net.ralrivel.project.megrez.dictionary.ReleaseStateEnum;
import net.ralrivel.project.megrez.dictionary.ReleasedNoticeTargetEnum;
import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.function.notice.list.adapter.NoticeClickListener;
import net.ralrivel.project.megrez.function.notice.release.NoticeReleaseActivity;
import net.ralrivel.project.megrez.global.MegrezApplication;

class NoticeItemClickListener2 implements NoticeClickListener {
    final NoticeActivity activity;

    NoticeItemClickListener2(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoticeClick(int position) {
        // The position must be a valid index into the activity adapter's notice list.
        NoticeEntity noticeEntity = activity.noticeAdapter.getNoticeList().get(position);
        if (noticeEntity.getReleaseState() == ReleaseStateEnum.Releasing.getValue()) {
            // The toast uses the application object as its context instead of the activity.
            Toast.makeText(MegrezApplication.getInstance(), "通知正在发布中，请稍后...", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(activity.context, NoticeReleaseActivity.class);
            intent.putExtra("noticeId", noticeEntity.getNoticeId());
            intent.putExtra("comTarget", ReleasedNoticeTargetEnum.UnReleased.getValue());
            // The result for request code 1201 comes back to NoticeActivity's onActivityResult.
            activity.startActivityForResult(intent, 1201);
        }
    }
}
