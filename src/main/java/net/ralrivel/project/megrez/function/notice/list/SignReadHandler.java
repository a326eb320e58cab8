/*
 * Handles the sign/read summary reply (request code 589842) for NoticeSignReadActivity. On success
 * it writes both counts, using sign or read wording chosen by the activity's needSign. It then
 * fills two grids of at most eight users each, showing the empty views when a list is null or
 * empty. Each grid's adapter gets a click listener holding this handler, through which it reaches
 * the activity's adapters, resId and needSign. On failure msg.obj carries the text that is
 * toasted.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.NoticeSignReadDataEntity;
import net.ralrivel.project.megrez.entity.NoticeSignReadEntity;
import net.ralrivel.project.megrez.function.notice.list.adapter.NoticeSignReadAdapter;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 签收/阅读情况数据处理
 */
class SignReadHandler extends Handler {
    final NoticeSignReadActivity activity;

    SignReadHandler(NoticeSignReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Dismissed for every message, success or failure.
        LoadingDialog.dismiss();
        switch (message.arg1) {
            case 589842:
                if (message.arg2 == 0) {
                    // 签收已读对象
                    NoticeSignReadDataEntity data = (NoticeSignReadDataEntity) message.obj;
                    // 设置已签收未签收
                    activity.unSignReadNumText.setText(activity.needSign == BooleanEnum.True.getValue() 
                             ? String.format(activity.getString(R.string.notice_sign_read_unsign),data.getNotSignReadCount()) 
                                     :    String.format(activity.getString(R.string.notice_sign_read_unread),data.getNotSignReadCount()));
                    // The counts come from the reply, not from the list sizes, so they stay
                    // correct after the lists are cut to eight.
                    activity.signReadNumText.setText(activity.needSign == BooleanEnum.True.getValue() 
                            ? String.format(activity.getString(R.string.notice_sign_read_sign),data.getSignReadCount()) 
                                    :    String.format(activity.getString(R.string.notice_sign_read_read),data.getSignReadCount()));
                    
                    List<NoticeSignReadEntity> unSignedList = data.getNotSignReadUser();
                    // A list is capped at eight through subList, which returns a view over the
                    // original list. The click listeners treat a tap on position 7 of an
                    // eight-item grid as the "more" entry; for example, 20 users show as 8.
                    if(unSignedList != null && !unSignedList.isEmpty()){
                        // 只取前8条数据显示
                        unSignedList = unSignedList.size() > 8 ? unSignedList.subList(0, 8) : unSignedList;
                        activity.unSignReadEmptyView.setVisibility(View.GONE);
                        activity.unSignReadGrid.setVisibility(View.VISIBLE);
                        // Clicks in the unsigned grid go to SignedItemClickListener, which reads
                        // unSignReadAdapter.
                        activity.unSignReadAdapter = new NoticeSignReadAdapter(activity, unSignedList, new SignedItemClickListener(this));
                        activity.unSignReadGrid.setAdapter(activity.unSignReadAdapter);
                    }else{
                        activity.unSignReadEmptyView.setVisibility(View.VISIBLE);
                        activity.unSignReadGrid.setVisibility(View.GONE);
                    }
                    
                    List<NoticeSignReadEntity> signedList = data.getSignReadUser();
                    if(signedList != null && !signedList.isEmpty()){
                        // 只取前8条数据显示
                        signedList = signedList.size() > 8 ? signedList.subList(0, 8) : signedList;
                        activity.signReadEmptyText.setVisibility(View.GONE);
                        activity.signReadGrid.setVisibility(View.VISIBLE);
                        // Clicks in the signed grid go to UnsignedItemClickListener, which reads
                        // signReadAdapter.
                        activity.signReadAdapter = new NoticeSignReadAdapter(activity, signedList, new UnsignedItemClickListener(this));
                        activity.signReadGrid.setAdapter(activity.signReadAdapter);
                    }else{
                        activity.signReadEmptyText.setVisibility(View.VISIBLE);
                        // Only the signed side gets an empty text that depends on needSign; the
                        // unsigned empty view keeps its own content.
                        activity.signReadEmptyText.setText(activity.needSign == BooleanEnum.True.getValue() 
                                ? activity.getString(R.string.notice_sign_read_no_one_sign) 
                                        :    activity.getString(R.string.notice_sign_read_no_one_read));
                        activity.signReadGrid.setVisibility(View.GONE);
                    }
                    
                } else {
                    String message1 = (String) message.obj;
                    Toast.makeText(activity, message1, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }
}
