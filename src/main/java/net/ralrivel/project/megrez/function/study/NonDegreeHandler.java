/*
 * Applies server results to the non-degree training screen. One message code delivers the list of
 * training plans. The entry at the activity's selected index supplies the train and project ids,
 * the title and the study permission, and decides between the no-plan layout and the plan content,
 * which calls the activity's updateProgress. Another code delivers the current project: its dates,
 * score, progress, state and course list fill the screen, and the course list gets a click
 * listener that knows the state name. A non-zero arg2 on either code carries error text, which is
 * toasted through the application context.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.CourseListEntity;
import net.ralrivel.project.megrez.entity.CurrentProjectEntity;
import net.ralrivel.project.megrez.entity.NonDegreeDataEntity;
import net.ralrivel.project.megrez.entity.NonDegreeTrainIdEntity;
import net.ralrivel.project.megrez.function.study.adapter.CourseListAdapter;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.StringUtils2;

class NonDegreeHandler extends Handler {
    final NonDegreeActivity activity;

    NonDegreeHandler(NonDegreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // The loading dialog is closed before any dispatch, so it goes away on success and on
        // failure alike.
        LoadingDialog.dismiss();
        super.handleMessage(message);
        switch (message.arg1) {
            case 589952:
                // A non-zero arg2 marks a failure with the error text in obj.
                if (message.arg2 != 0) {
                    String errorMessage = (String) message.obj;
                    Toast.makeText(MegrezApplication.getInstance(), errorMessage, Toast.LENGTH_SHORT).show();
                    break;
                }
                // The list is stored on the activity as received. A null or empty list leaves the
                // ids, title and layouts unchanged.
                activity.trainIdList = (List) message.obj;
                if (activity.trainIdList != null && !activity.trainIdList.isEmpty()) {
                    // selectedIndex must be a valid position in the new list, because all four
                    // fields are read from that entry.
                    activity.trainId = ((NonDegreeTrainIdEntity) activity.trainIdList.get(activity.selectedIndex)).getTrainId();
                    activity.userProjectId = ((NonDegreeTrainIdEntity) activity.trainIdList.get(activity.selectedIndex)).getUserProjectId();
                    String name = ((NonDegreeTrainIdEntity) activity.trainIdList.get(activity.selectedIndex)).getName();
                    activity.canStudy = ((NonDegreeTrainIdEntity) activity.trainIdList.get(activity.selectedIndex)).getCanStudy();
                    activity.titleText.setText(name);
                    // With no trainId the no-plan layout is shown and updateProgress is skipped.
                    if (activity.trainId == null) {
                        activity.noTrainLayout.setVisibility(View.VISIBLE);
                        activity.trainContentLayout.setVisibility(View.GONE);
                        activity.progressEmptyText.setText("\u6682\u65E0\u57F9\u517B\u8BA1\u5212\u8FDB\u5EA6");
                        break;
                    }
                    // updateProgress runs before the content layout is made visible, and only when
                    // a train id exists.
                    activity.updateProgress();
                    activity.noTrainLayout.setVisibility(View.GONE);
                    activity.trainContentLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 589953:
                if (message.arg2 != 0) {
                    String errorMessage = (String) message.obj;
                    Toast.makeText(MegrezApplication.getInstance(), errorMessage, Toast.LENGTH_SHORT).show();
                    break;
                }
                NonDegreeDataEntity data = (NonDegreeDataEntity) message.obj;
                Log.e("tag", data + "-----nonDegreeData");
                // A null payload swaps the course list for the no-data layout. A non-null payload
                // whose current project is null changes nothing on screen.
                if (data == null) {
                    activity.noDataLayout.setVisibility(View.VISIBLE);
                    activity.courseListView.setVisibility(View.GONE);
                    break;
                }
                CurrentProjectEntity currentProject = data.getCurrentProject();
                if (currentProject != null) {
                    String startDate = currentProject.getStartDate();
                    String endDate = currentProject.getEndDate();
                    // Only the text before the first space is shown, so a date followed by a time
                    // loses the time part; a value without a space is kept whole.
                    String startDay = startDate.split(" ")[0];
                    String endDay = endDate.split(" ")[0];
                    activity.trainTimeText.setText(String.format(activity.getString(R.string.course_train_time), startDay, endDay));
                    String assessmentContext = currentProject.getAssessmentContext();
                    String progressContext = currentProject.getProgressContext();
                    // Empty assessment text shows only the no-score layout, hiding both the score
                    // and the fail layouts.
                    if (StringUtils2.isEmpty(assessmentContext)) {
                        activity.noScoreLayout.setVisibility(View.VISIBLE);
                        activity.scoreLayout.setVisibility(View.GONE);
                        activity.failLayout.setVisibility(View.GONE);
                    } else {
                        activity.noScoreLayout.setVisibility(View.GONE);
                        // One fixed display-score literal switches to the fail layout. Any other
                        // display score is formatted into the score text.
                        if ("\u8003\u6838\u672A\u5B8C\u6210".equals(currentProject.getDisplayScore())) {
                            activity.scoreLayout.setVisibility(View.GONE);
                            activity.failLayout.setVisibility(View.VISIBLE);
                        } else {
                            activity.scoreLayout.setVisibility(View.VISIBLE);
                            activity.failLayout.setVisibility(View.GONE);
                            String scoreString = String.format(activity.getString(R.string.course_score), currentProject.getDisplayScore());
                            // enlarge the score and grey out the trailing unit character
                            SpannableStringBuilder builder = new SpannableStringBuilder(scoreString);
                            // The first getDisplayScore().length() characters are doubled in size,
                            // which covers the score only when the course_score format starts with
                            // it. For example, a score of "85" enlarges characters 0 and 1. Flag
                            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                            builder.setSpan(new RelativeSizeSpan(2.0F), 0, currentProject.getDisplayScore().length(), 33);
                            // The grey span runs from the last occurrence of the one-character
                            // unit to one character past it. The formatted text must contain that
                            // character, since lastIndexOf returns -1 otherwise and a negative
                            // span start is rejected.
                            builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray_555555)),
                                    scoreString.lastIndexOf("\u5206"),
                                    scoreString.lastIndexOf("\u5206") + String.valueOf("\u5206").length(), 33);
                            activity.scoreText.setText(builder);
                        }
                    }
                    // Empty progress text shows the bar's no-progress state instead of a value.
                    if (StringUtils2.isEmpty(progressContext)) {
                        activity.progressBar.setNoProgress();
                    } else {
                        activity.progressBar.setProgress(currentProject.getProgress(), 5F);
                    }
                    String stateName = currentProject.getExecuteStateName();
                    // Only one state-name literal gets the in-progress background. Every other
                    // state, null included, gets the complete one.
                    if ("\u8FDB\u884C\u4E2D".equals(stateName))
                        activity.statusText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.course_study_condition));
                    else
                        activity.statusText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.course_study_complete));
                    activity.statusText.setText(stateName);
                    List<CourseListEntity> list = currentProject.getCourseList();
                    activity.noDataLayout.setVisibility(View.GONE);
                    activity.courseListView.setVisibility(View.VISIBLE);
                    // A new adapter and listener are built for each project message. The listener
                    // gets the same list and state name, so a tap at a position reads the course
                    // shown at that position.
                    CourseListAdapter courseListAdapter = new CourseListAdapter(list, activity);
                    activity.courseListView.setAdapter(courseListAdapter);
                    courseListAdapter.setListener(new CourseItemClickListener(this, list, stateName));
                }
                break;
            default:
                break;
        }
    }
}
