/*
 * Receives results for the teaching-plan screen on the main thread and fills the activity's views.
 * Each message first dismisses the loading dialog. Only arg1 589897 is acted on: a nonzero arg2
 * shows obj as a toast, and otherwise obj is read as a CourseInfoListEntity whose term course list
 * feeds a TermPlanAdapter. When the plan is null or has no courses, the plan layout is hidden and
 * the empty text is shown.
 */
package net.ralrivel.project.megrez.function.educational;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import net.ralrivel.project.megrez.entity.CourseInfoListEntity;
import net.ralrivel.project.megrez.entity.TermCourseListEntity;
import net.ralrivel.project.megrez.function.educational.adapter.TermPlanAdapter;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

class MyTeachingPlanHandler extends Handler {
    final MyTeachingPlanActivity activity;

    MyTeachingPlanHandler(MyTeachingPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissed for every message, including codes not handled below, so the dialog shown
        // before the request always closes.
        LoadingDialog.dismiss();

        switch (msg.arg1) {
            case 589897:
                // A nonzero arg2 marks failure, and obj then carries the text to show. On success,
                // obj carries the parsed entity.
                if (msg.arg2 != 0) {
                    String error = (String) msg.obj;
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();

                } else {
                    CourseInfoListEntity entity = (CourseInfoListEntity) msg.obj;
                    if (entity != null) {
                        List<TermCourseListEntity> firstSemesterList = entity.getTermCourseList();
                        if (firstSemesterList != null && !firstSemesterList.isEmpty()) {
                            // The adapter receives the ListView as well as the list, and is set on
                            // the same ListView.
                            TermPlanAdapter firstSemesterAdapter = new TermPlanAdapter(activity,
                                    firstSemesterList, activity.firstSemesterListView);
                            activity.firstSemesterListView.setAdapter(firstSemesterAdapter);

                            // The credit total is cast to int, so 80.5 displays as 80.
                            // Html.fromHtml puts a grey label before the highlighted number.
                            activity.requiredCreditsTextView.setText(Html.fromHtml("<font color='#B4B4B4'>所需学分 </font><font color='#F0B429'>"
                                    + (int) entity.getGraduationTotalCredit() + "</font>"));
                            activity.courseTextView.setText(entity.getSpecialtyName());
                            activity.professionalTextView.setText(entity.getLevelName());
                            activity.batchTextView.setText(entity.getBatchName());

                        } else {
                            // An empty course list gets the same empty state as a null entity
                            // below.
                            activity.planLayout.setVisibility(View.GONE);
                            activity.emptyTextView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        activity.planLayout.setVisibility(View.GONE);
                        activity.emptyTextView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}
