/*
 * Applies the result of loading one homework's details to HomeworkDetailActivity. On the detail
 * result with arg2 0, it stores the detail on the activity, where AttachmentOpenListener later
 * reads it, and fills in the name, score threshold and HTML introduction. When both write flags
 * are present, it shows either the "write new" layout or the submitted content with its attachment
 * list and an optional edit button. It then shows the first teacher grade or makes the homework
 * layout clickable, and finally shows the attachment count and label only when attachments exist.
 * Any other arg2 shows obj as a toast.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.HomeworkDetailEntity;
import net.ralrivel.project.megrez.entity.TeacherGradeTexts;
import net.ralrivel.project.megrez.entity.UserTextAccessorys;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.function.study.homework.adapter.AccessoryAdapter;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * Every update runs on the handler's Looper thread, which lets it change the activity's views
 * directly.
 */
class HomeworkDetailHandler extends Handler {
    final HomeworkDetailActivity activity;

    HomeworkDetailHandler(HomeworkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoadingDialog.dismiss();
        switch (msg.arg1) {
            case 589968:
                switch (msg.arg2) {
                    case 0:
                        // Stored before anything else, because attachment clicks later build URLs
                        // from this object's home address.
                        activity.homeworkDetail = (HomeworkDetailEntity) msg.obj;
                        // A null detail leaves every view as it was.
                        if (activity.homeworkDetail != null) {
                            //设置webview上的homework介绍
                            activity.introWebView.getSettings().setJavaScriptEnabled(true);
                            activity.introWebView.setBackgroundColor(activity.getResources().getColor(R.color.gray_E9EEF4));
                            // Only the count text is set here; its visibility is decided at the
                            // end of this block.
                            activity.attachCountText.setText(String.valueOf(activity.homeworkDetail.getUserTextAccessorys().size()));

                            activity.passScore = activity.homeworkDetail.getPassScore();
                            activity.homeworkNameText.setText(String.format(activity.context.getResources().getString(R.string.homework_name), activity.homeworkDetail.getTextName()));
                            // The introduction is HTML loaded without a base URL, so relative
                            // links inside it have nothing to resolve against.
                            activity.introWebView.loadDataWithBaseURL(null, activity.homeworkDetail.getIntroduction(), "text/html", "UTF-8", null);

                            activity.hasContent = activity.homeworkDetail.getHasContent();
                            activity.hasAttach = activity.homeworkDetail.getHasAttach();

                            String canWriteHomework = activity.homeworkDetail.getCanWriteHomeWork();
                            String writeNewHomework = activity.homeworkDetail.getWriteNewHomeWork();
                            // If either flag is null, neither the write-new layout nor the content
                            // area is changed, and no attachment adapter is bound.
                            if (canWriteHomework != null && writeNewHomework != null) {
                                // Only the exact string "1" counts as write-new; any other value
                                // shows the submitted content.
                                if (writeNewHomework.equals("1")) {
                                    activity.contentTitleLayout.setVisibility(View.GONE);
                                    activity.contentWebView.setVisibility(View.GONE);
                                    activity.contentLayout.setVisibility(View.GONE);
                                    activity.writeNewLayout.setVisibility(View.VISIBLE);
                                } else {
                                    activity.writeNewLayout.setVisibility(View.GONE);
                                    activity.contentLayout.setVisibility(View.VISIBLE);
                                    activity.contentTitleLayout.setVisibility(View.VISIBLE);
                                    //设置webview上的书写内容
                                    activity.contentWebView.setBackgroundColor(activity.getResources().getColor(R.color.gray_E9EEF4));
                                    activity.contentWebView.setVisibility(View.VISIBLE);
                                    activity.contentWebView.loadDataWithBaseURL(null, activity.homeworkDetail.getContent(), "text/html", "UTF-8", null);

                                    // The edit button appears only when canWriteHomework is
                                    // exactly "1", and the activity handles its clicks.
                                    if (canWriteHomework.equals("1")) {
                                        activity.editButton.setVisibility(View.VISIBLE);
                                        activity.editButton.setOnClickListener(activity);
                                    } else {
                                        activity.editButton.setVisibility(View.GONE);
                                    }

                                    List<UserTextAccessorys> userAttachments = activity.homeworkDetail.getUserTextAccessorys();
                                    // The adapter gets the home address so it can resolve
                                    // attachment locations the same way the click listener does.
                                    AccessoryAdapter homeworkDetailAdapter = new AccessoryAdapter(activity, userAttachments, activity.homeworkDetail.getHomeAddress());
                                    activity.attachmentListView.setAdapter(homeworkDetailAdapter);
                                    // The listener receives the same list instance the adapter
                                    // shows, so a click position maps to the same attachment.
                                    homeworkDetailAdapter.setListener(new AttachmentOpenListener(this, userAttachments));
                                }
                            }

                            // Only the first grade entry is displayed, even when several exist.
                            if (activity.homeworkDetail.getTeacherGradeTexts().size() > 0) {
                                activity.gradeLayout.setVisibility(View.VISIBLE);
                                activity.gradeLayout.setOnClickListener(activity);

                                activity.teacherGradeTexts = activity.homeworkDetail.getTeacherGradeTexts();
                                ((TeacherGradeTexts) activity.teacherGradeTexts.get(0)).getScore();
                                activity.scoreText.setTextColor(activity.getResources().getColor(R.color.cancel_subscribe_button));
                                String score_tx = ((TeacherGradeTexts) activity.teacherGradeTexts.get(0)).getDisplayScore();
                                // A score that activity.isNumeric accepts gets the "分" suffix, so
                                // "85" shows as "85分"; other text is shown as it is.
                                if (activity.isNumeric(score_tx)) {
                                    activity.scoreText.setText(score_tx + "分");
                                } else {
                                    activity.scoreText.setText(score_tx);
                                }
                                activity.commentText.setText(((TeacherGradeTexts) activity.teacherGradeTexts.get(0)).getComment());
                            } else {
                                activity.gradeLayout.setVisibility(View.GONE);
                                // This hide can be undone by the attachment check below, which
                                // runs later and decides the final visibility.
                                activity.attachCountText.setVisibility(View.GONE);
                                // The homework layout is made clickable only when there is no
                                // grade.
                                activity.homeworkLayout.setOnClickListener(activity);
                            }

                            // Placed after the grade block so its result wins: with attachments,
                            // the count is visible whether or not a grade exists.
                            if (activity.homeworkDetail.getUserTextAccessorys().size() > 0) {
                                activity.attachCountText.setVisibility(View.VISIBLE);
                                activity.attachmentLabel.setVisibility(View.VISIBLE);
                            } else {
                                activity.attachCountText.setVisibility(View.GONE);
                                activity.attachmentLabel.setVisibility(View.GONE);
                            }
                        }
                        break;
                    default:
                        // On failure the sender is expected to put a String message in obj; the
                        // application context is used for the toast.
                        String message = (String) msg.obj;
                        Toast.makeText(MegrezApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }
}
