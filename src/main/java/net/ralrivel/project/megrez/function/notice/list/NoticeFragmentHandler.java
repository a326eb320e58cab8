package net.ralrivel.project.megrez.function.notice.list;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.entity.NoticeUnReadDataEntity;
import net.ralrivel.project.megrez.function.message.adapter.NoticeNotReceivedAdapter;
import net.ralrivel.project.megrez.function.notice.list.adapter.NoticeReceivedAdapter;
import net.ralrivel.project.megrez.function.notice.list.adapter.NoticeReleasedAdapter;
import net.ralrivel.project.megrez.global.NotificationHelper;

/**
 * 通知标签页的列表与未读数结果处理。只显示仍是当前标签的列表。
 */
class NoticeFragmentHandler extends Handler {
    final NoticeFragment fragment;

    NoticeFragmentHandler(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (fragment.activity == null) {
            return;
        }
        if (msg.arg2 != 0) {
            Toast.makeText(fragment.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (msg.arg1) {
            case 589888:
                int count = ((NoticeUnReadDataEntity) msg.obj).getUnreadNoticeCount();
                NotificationHelper.getInstance().setUnreadCount(count);
                fragment.tabs[NoticeFragment.TAB_RECEIVED].setText(fragment.getString(R.string.notice_tab_received, count));
                break;
            case 589834:
                if (fragment.currentTab == NoticeFragment.TAB_RECEIVED) {
                    fragment.listView.setAdapter(new NoticeReceivedAdapter(fragment.context, (List<NoticeEntity>) msg.obj));
                }
                break;
            case 589836:
                if (fragment.currentTab == NoticeFragment.TAB_UNREAD) {
                    fragment.listView.setAdapter(new NoticeNotReceivedAdapter(fragment.context, (List<NoticeEntity>) msg.obj));
                }
                break;
            case 589835:
                if (fragment.currentTab == NoticeFragment.TAB_RELEASED) {
                    fragment.releasedAdapter = new NoticeReleasedAdapter(fragment.context, (List<NoticeEntity>) msg.obj);
                    fragment.releasedAdapter.setItemListener(new ReleasedFragmentItemClickListener(this));
                    fragment.listView.setAdapter(fragment.releasedAdapter);
                }
                break;
            default:
                break;
        }
    }
}
