/*
 * Handles a tap on a row of the notice list by looking up the tapped NoticeEntity in the
 * activity's notice adapter. The screen it opens depends on the activity's current noticeType.
 * Released notices open the released-detail screen keyed by resId. Unreleased notices open the
 * release editor keyed by the notice id, unless the notice is still being released, in which case
 * only a long toast is shown. Any other noticeType value does nothing.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.content.Intent;
import android.widget.Toast;

import net.ralrivel.project.megrez.dictionary.NoticeTypeEnum;
import net.ralrivel.project.megrez.dictionary.ReleaseStateEnum;
import net.ralrivel.project.megrez.dictionary.ReleasedNoticeTargetEnum;
import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.function.notice.list.adapter.NoticeItemClickCallback;
import net.ralrivel.project.megrez.function.notice.release.NoticeReleaseActivity;

/**
 * 消息通知列表项点击事件
 */
class NoticeItemClickListener implements NoticeItemClickCallback {
    final NoticeListHandler activityHolder;

    NoticeItemClickListener(NoticeListHandler holder) {
        this.activityHolder = holder;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the adapter's current list directly, so it must come from the same list
        // the rows were bound from; the cast assumes that list holds NoticeEntity items.
        NoticeEntity data = (NoticeEntity) activityHolder.activity.noticeAdapter.getNoticeList().get(position);
        Intent intent = null;
        // 已发布通知列表项点击事件
        if (activityHolder.activity.noticeType == NoticeTypeEnum.Released.getValue()) {
            // The detail screen receives only resId, not the notice id that the unreleased branch
            // passes.
            intent = new Intent(activityHolder.activity,
                    NoticeReleasedDetailActivity.class);
            intent.putExtra("resId", data.getResId());
            activityHolder.activity.startActivity(intent);
        }
        // 未发布通知列表项点击事件
        if (activityHolder.activity.noticeType == NoticeTypeEnum.UnReleased.getValue()) {
            // 发布中的通知不允许编辑
            if (data.getReleaseState() == ReleaseStateEnum.Releasing.getValue()) {
                Toast.makeText(activityHolder.activity, "通知正在发布中，请稍后。。。", Toast.LENGTH_LONG).show();
            } else {
                intent = new Intent(activityHolder.activity,
                        NoticeReleaseActivity.class);
                intent.putExtra("noticeId", data.getId());
                // comTarget marks the editor as opened for an unreleased notice, alongside the
                // noticeId extra.
                intent.putExtra("comTarget", ReleasedNoticeTargetEnum.UnReleased.getValue());
                activityHolder.activity.startActivity(intent);
            }
            
        }

    }
}
