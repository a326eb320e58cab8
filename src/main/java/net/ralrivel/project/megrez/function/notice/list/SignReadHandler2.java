/*
 * Turns the server reply for the sign-read detail screen into its title and its contact grid.
 * Every message closes the loading dialog, and only messages with the handled arg1 code are
 * processed further. A nonzero arg2 carries an error text shown as a toast, while zero carries the
 * data entity. signReadFlag picks either the signed/read list and count or the unsigned/unread
 * ones, and needSign picks the sign or read wording. A grid adapter with the matching contact
 * listener is installed only when the chosen list has entries.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.NoticeSignReadDataEntity;
import net.ralrivel.project.megrez.entity.NoticeSignReadEntity;
import net.ralrivel.project.megrez.function.notice.list.adapter.NoticeSignReadMoreAdapter;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 签阅列表消息处理类
 */
class SignReadHandler2 extends Handler {
    /**
     * Holds the flags, title, grid and adapter that this handler reads and replaces.
     */
    final NoticeSignReadMoreActivity activity;

    SignReadHandler2(NoticeSignReadMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoadingDialog.dismiss();
        switch (msg.arg1) {
            // Only this arg1 value is handled; other messages just close the dialog.
            case 589842: {
                if (msg.arg2 != 0) {
                    String errorMsg = (String) msg.obj;
                    Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    NoticeSignReadDataEntity signReadDataEntity = (NoticeSignReadDataEntity) msg.obj;
                    List<NoticeSignReadEntity> dataEntityList = null;
                    if (activity.signReadFlag == BooleanEnum.True.getValue()) {
                        dataEntityList = signReadDataEntity.getSignReadUser();
                        // Example: with needSign True and a count of 5, the title is
                        // notice_sign_read_sign formatted with 5; with needSign False, the read
                        // string is used. The count comes from the entity, not from the list size.
                        int signCount = signReadDataEntity.getSignReadCount();
                        activity.titleText.setText(activity.needSign == BooleanEnum.True.getValue() ? String.format(activity.getString(R.string.notice_sign_read_sign), signCount) :
                                String.format(activity.getString(R.string.notice_sign_read_read), signCount));
                        //如果分页列表中有数据时，才初始化分页加载适配器
                        if (dataEntityList != null && !dataEntityList.isEmpty()) {
                            // A null or empty list leaves the previous adapter and grid contents
                            // in place.
                            activity.signReadAdapter = new NoticeSignReadMoreAdapter(activity, dataEntityList, new SignReadContactListener(this));
                            activity.signReadGrid.setAdapter(activity.signReadAdapter);
                        }
                    } else if (activity.signReadFlag == BooleanEnum.False.getValue()) {
                        dataEntityList = signReadDataEntity.getNotSignReadUser();
                        int signCount = signReadDataEntity.getNotSignReadCount();
                        activity.titleText.setText(activity.needSign == BooleanEnum.True.getValue() ? String.format(activity.getString(R.string.notice_sign_read_unsign), signCount) :
                                String.format(activity.getString(R.string.notice_sign_read_unread), signCount));
                        //如果分页列表中有数据时，才初始化分页加载适配器
                        if (dataEntityList != null && !dataEntityList.isEmpty()) {
                            // Built with SignUnreadContactListener, whose click behaviour is the
                            // same as the signed list's listener.
                            activity.signReadAdapter = new NoticeSignReadMoreAdapter(activity, dataEntityList, new SignUnreadContactListener(this));
                            activity.signReadGrid.setAdapter(activity.signReadAdapter);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
