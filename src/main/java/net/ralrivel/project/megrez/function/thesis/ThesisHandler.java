/*
 * Updates the thesis entrance screen from posted results, told apart by arg1. For each code, a
 * nonzero arg2 means obj is an error string shown as a toast. The entrance result stores the
 * activity's state and shows the layouts for it: blank, no qualification, qualification, or a
 * summary of the submitted choices. That summary takes the name, specialty and batch from the
 * current user. A second result, on success, opens the volunteer-choosing screen and closes this
 * one.
 */
package net.ralrivel.project.megrez.function.thesis;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import net.ralrivel.project.megrez.dictionary.ThesisStateEnum;
import net.ralrivel.project.megrez.entity.ThesisEntranceEntity;
import net.ralrivel.project.megrez.function.thesis.adapter.ThesisVolunteerListAdapter;
import net.ralrivel.project.megrez.global.UserManager;

class ThesisHandler extends Handler {

    final ThesisActivity activity;

    ThesisHandler(ThesisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // This runs for every message, including codes that the switch ignores.
        activity.loadingDialog.dismiss();
        switch (msg.arg1) {
            // Entrance result; a failure falls back to the blank layout with the content hidden.
            case 589955: {
                //获取失败
                if (msg.arg2 != 0) {
                    String s = (String) msg.obj;
                    activity.blankLayout.setVisibility(View.VISIBLE);
                    activity.contentLayout.setVisibility(View.GONE);
                    Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
                } else {
                    ThesisEntranceEntity thesisEntranceEntity = (ThesisEntranceEntity) msg.obj;
                    // A success without a payload gets the same blank layout but no toast, and the
                    // return skips all state handling.
                    if (thesisEntranceEntity == null) {
                        activity.blankLayout.setVisibility(View.VISIBLE);
                        activity.contentLayout.setVisibility(View.GONE);
                        return;
                    }
                    // The state is stored on the activity, and it also drives the checks below.
                    activity.state = thesisEntranceEntity.getState();
                    Log.e("state", "" + activity.state);
                    // The state checks are separate ifs, not else-if. Each sets only its own
                    // views, so any layout a branch leaves alone keeps its earlier visibility. The
                    // blank branch hides the middle info but leaves contentLayout as it was.
                    if (activity.state == ThesisStateEnum.BlankPage.getValue()) {
                        activity.blankLayout.setVisibility(View.VISIBLE);
                        activity.middleInfoLayout.setVisibility(View.GONE);
                    }
                    if (activity.state == ThesisStateEnum.NoQualification.getValue()) {
                        //无资格页面
                        activity.noQualificationLayout.setVisibility(View.VISIBLE);
                        activity.headExtraView.setVisibility(View.GONE);
                        activity.headMessageText.setText(thesisEntranceEntity.getHeadMessage());
                        activity.qualificationLayout.setVisibility(View.GONE);
                        //中间信息页
                        activity.middleInfoLayout.setVisibility(View.VISIBLE);
                        activity.middleMessageText.setText(thesisEntranceEntity.getMiddleMessage());
                        // The batch and period texts are filled the same way as in the
                        // qualification branch below. The period joins start and end as "S  -  E",
                        // with two spaces on each side.
                        activity.batchCodeText.setText("当前论文批次： " + thesisEntranceEntity.getBatchCode());
                        activity.periodText.setText(thesisEntranceEntity.getStartTime() + "  -  " + thesisEntranceEntity.getEndTime());
                        activity.periodTitleText.setText("毕业论文申请阶段起止时间:");
                    }

                    if (activity.state == ThesisStateEnum.Qualification.getValue()) {
                        //有资格显示中间信息页
                        activity.noQualificationLayout.setVisibility(View.GONE);
                        //有资格页面
                        activity.middleInfoLayout.setVisibility(View.VISIBLE);
                        // This differs from the branch above by showing the qualification layout
                        // instead of the no-qualification one and leaving the head message
                        // untouched.
                        activity.qualificationLayout.setVisibility(View.VISIBLE);
                        activity.middleMessageText.setText(thesisEntranceEntity.getMiddleMessage());
                        activity.batchCodeText.setText("当前论文批次： " + thesisEntranceEntity.getBatchCode());
                        activity.periodText.setText(thesisEntranceEntity.getStartTime() + "  -  " + thesisEntranceEntity.getEndTime());
                        activity.periodTitleText.setText("毕业论文申请阶段起止时间:");
                    }
                    if (activity.state == ThesisStateEnum.CommitSuccess.getValue()) {
                        //提交完成
                        activity.commitLayout.setVisibility(View.VISIBLE);
                        activity.commitSuccessView.setVisibility(View.VISIBLE);
                        // The name, specialty and batch name come from UserManager's current user,
                        // while the student number comes from the result.
                        activity.realNameText.setText(UserManager.getInstance().getCurrentUser().getRealName());
                        activity.studentNumberText.setText("学号： " + thesisEntranceEntity.getStudentNumber());
                        activity.specialtyText.setText("专业： " + UserManager.getInstance().getCurrentUser().getSpecialtyName());
                        activity.batchNameText.setText("论文批次： " + UserManager.getInstance().getCurrentUser().getBatchName());
                        // Without a paper list no adapter is set, so the list view keeps whatever
                        // adapter it had before.
                        if (thesisEntranceEntity.getPaperList() != null) {
                            activity.volunteerListAdapter = new ThesisVolunteerListAdapter(activity, thesisEntranceEntity.getPaperList(), activity.volunteerListView);
                            activity.volunteerListView.setAdapter(activity.volunteerListAdapter);
                        }
                    }
                    // A timed-out submission shows the same summary as a successful one, but with
                    // the success view gone.
                    if (activity.state == ThesisStateEnum.CommitTimeOut.getValue()) {
                        activity.commitLayout.setVisibility(View.VISIBLE);
                        activity.commitSuccessView.setVisibility(View.GONE);
                        activity.realNameText.setText(UserManager.getInstance().getCurrentUser().getRealName());
                        activity.studentNumberText.setText("学号： " + thesisEntranceEntity.getStudentNumber());
                        activity.specialtyText.setText("专业： " + UserManager.getInstance().getCurrentUser().getSpecialtyName());
                        activity.batchNameText.setText("论文批次： " + UserManager.getInstance().getCurrentUser().getBatchName());
                        if (thesisEntranceEntity.getPaperList() != null) {
                            activity.volunteerListAdapter = new ThesisVolunteerListAdapter(activity, thesisEntranceEntity.getPaperList(), activity.volunteerListView);
                            activity.volunteerListView.setAdapter(activity.volunteerListAdapter);
                        }
                    }
                }
            }
            break;
            // Result of starting the selection: success opens the volunteer-choosing screen, while
            // failure only shows a toast and leaves the select dialog open.
            case 589958: {
                if (msg.arg2 != 0) {
                    String s = (String) msg.obj;
                    Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(activity, ChooseVolunteerActivity.class);
                    activity.startActivity(intent);
                    // The select dialog is dismissed before finish(), so it is not left showing
                    // over a finishing activity.
                    activity.selectDialog.dismiss();
                    activity.finish();
                }
            }
            break;
            // Other codes do nothing beyond the dismissal above.
            default: {
                break;
            }
        }
    }
}
