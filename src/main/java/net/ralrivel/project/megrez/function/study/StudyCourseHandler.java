/*
 * Applies results to the study course screen. One message code carries the course overview. It
 * stores counts and progress on the activity, fills the name, credit and progress views, and sets
 * three tab titles that include the counts. Another code carries one course list, which is sorted
 * by title and attached to the list view matching its type. The not-started and finished lists
 * also get click listeners with fixed messages. Failures are marked by a non-zero arg2 and toasted
 * through the application context.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ralrivel.project.megrez.dictionary.StudyCourseStateEnum;
import net.ralrivel.project.megrez.entity.StudyCourseEntity;
import net.ralrivel.project.megrez.entity.StudyCourseInfoEntity;
import net.ralrivel.project.megrez.entity.StudyCouseListEntity;
import net.ralrivel.project.megrez.function.study.adapter.StudyCourseAdapter;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

class StudyCourseHandler extends Handler {
    final StudyCourseActivity activity;
    StudyCourseHandler(StudyCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // && binds tighter than ||, so this closes the dialog for a failed overview message and
        // for every list message, successful or not. For a successful overview, the check further
        // down decides.
        if(message.arg2!=0&& message.arg1==589892 || message.arg1 == 589893) {
            LoadingDialog.dismiss();
        }

        switch (message.arg1){
            case 589892:
                if(message.arg2==0){
                    activity.courseInfo = (StudyCourseInfoEntity)message.obj;
                    if (activity.courseInfo != null) {
                        activity.processValue = activity.courseInfo.getProcess();
                        String levelName = activity.courseInfo.getLevelName();
                        String specialtyName = activity.courseInfo.getSpecialtyName();
                        activity.learningCount = activity.courseInfo.getLeraningCount();
                        activity.notLearnCount = activity.courseInfo.getNotLearnCount();
                        activity.learnedCount = activity.courseInfo.getLeranedCount();

                        activity.nameText.setText(specialtyName+levelName);
                        // The credits are cast to int, which drops any fraction: 12.5 is shown as
                        // 12.
                        activity.graduationCreditText.setText(String.valueOf((int)activity.courseInfo.getGraduationTotalCredit()));
                        activity.acquiredCreditText.setText(String.valueOf((int)activity.courseInfo.getAcquiredCredit()));
                        activity.progressView.setProgress(activity.processValue, 5.0F);

                        List<String> titles = new ArrayList<String>();
                        // The three titles follow the order of learningCount, notLearnCount and
                        // learnedCount, each with its count in parentheses, so a count of 3
                        // appears as (3).
                        titles.add("\u5728\u5b66\u8bfe\u7a0b(" + activity.learningCount + ")");
                        titles.add("\u672a\u5b66\u8bfe\u7a0b(" + activity.notLearnCount + ")");
                        titles.add("\u5df2\u5b66\u8bfe\u7a0b(" + activity.learnedCount + ")");

                        activity.tabIndicator.setTitles(titles);
                    }

                    // keep the loading dialog while the learning course list is still to be loaded
                    if (activity.courseInfo == null || activity.learningCount == 0) {
                        LoadingDialog.dismiss();
                    }
                }else{
                    String errorMessage = (String) message.obj;
                    Toast.makeText(MegrezApplication.getInstance(), errorMessage, Toast.LENGTH_SHORT).show();
                }
                break;
            case 589893:
                if(message.arg2 == 0){
                    activity.courseListEntity = (StudyCouseListEntity)message.obj;
                    // The list is sorted in place before the adapter is built, so the adapter sees
                    // the sorted order. A null or empty list is passed on unsorted.
                    List<StudyCourseEntity> courses = activity.courseListEntity.getCourseList();
                    if(courses!=null && !courses.isEmpty()){
                        Collections.sort(courses, new CourseNameComparator(this));
                    }
                    StudyCourseAdapter adapter = new StudyCourseAdapter(activity, activity.courseListEntity.getCourseList(),activity.courseListEntity.getType());
                    // The type picks the target list. The learning list gets no item click
                    // listener here, the not-learned list gets the not-started toast, and any
                    // other type goes to the learned list with the finished toast.
                    if(activity.courseListEntity.getType() == StudyCourseStateEnum.Learning.getValue()){
                        activity.learningList.setAdapter(adapter);
                    }else if(activity.courseListEntity.getType() == StudyCourseStateEnum.NotLearn.getValue()){
                        activity.notLearnList.setAdapter(adapter);
                        activity.notLearnList.setOnItemClickListener(new CourseNotStartedClickListener(this));
                    }else{
                        activity.learnedList.setAdapter(adapter);
                        activity.learnedList.setOnItemClickListener(new CourseFinishedClickListener(this));
                    }
                }else{
                    String errorMessage = (String) message.obj;
                    Toast.makeText(MegrezApplication.getInstance(), errorMessage, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
