/*
 * Main-thread handler for StudyMainFragment. It dispatches on msg.arg1, and a nonzero arg2 means
 * obj is an error string to toast. Code 589892 carries the learner's course summary: the handler
 * fills the specialty, level, credit and progress views and titles the three tabs with the
 * learning, not-learned and learned counts. Code 589893 carries one course list: the handler sorts
 * it with CourseNameComparator, puts it in the list view matching its type, and attaches item
 * click listeners for the not-learned and learned lists.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ralrivel.project.megrez.dictionary.StudyCourseStateEnum;
import net.ralrivel.project.megrez.entity.StudyCourseInfoEntity;
import net.ralrivel.project.megrez.entity.StudyCouseListEntity;
import net.ralrivel.project.megrez.function.study.adapter.StudyCourseAdapter;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

 class StudyMainHandler extends Handler {
	final StudyMainFragment fragment;
	
	StudyMainHandler(StudyMainFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override 
    public void handleMessage(Message msg) {    
        super.handleMessage(msg);
    	//课程信息获取异常或返回课程列表时关闭等待框
    	if(msg.arg2 != 0 && msg.arg1 == 589892 || msg.arg1 == 589893){
        	LoadingDialog.dismiss();
    	}
        switch (msg.arg1) {
		case 589892:
			if(msg.arg2 != 0){
				String errMsg = (String) msg.obj;
				Toast.makeText(MegrezApplication.getInstance(),errMsg , Toast.LENGTH_SHORT).show();
				return;
			}
			// A null summary skips every view update but still replaces courseInfo.
			fragment.courseInfo = (StudyCourseInfoEntity) msg.obj;
			if(fragment.courseInfo != null){
				fragment.process = fragment.courseInfo.getProcess();
				String levelName = fragment.courseInfo.getLevelName();
				String specialtyName = fragment.courseInfo.getSpecialtyName();
				fragment.learningCount = fragment.courseInfo.getLeraningCount();
				fragment.notLearnCount = fragment.courseInfo.getNotLearnCount();
				fragment.learnedCount = fragment.courseInfo.getLeranedCount();
				fragment.specialtyText.setText(specialtyName);
				fragment.levelText.setText(levelName);
				// Credits are cast to int, which drops any fraction; for example, 12.5 displays as
				// 12.
				fragment.totalCreditText.setText(String.valueOf((int)fragment.courseInfo.getGraduationTotalCredit()));
				fragment.acquiredCreditText.setText(String.valueOf((int)fragment.courseInfo.getAcquiredCredit()));
				fragment.progressView.setProgress(fragment.process, 5.0F);
				List<String> list = new ArrayList<String>();
				// Each tab title is a label followed by its count in parentheses, for example
				// 在学课程(3).
				list.add("在学课程"+"("+fragment.learningCount+")");
				list.add("未学课程"+"("+fragment.notLearnCount+")");
				list.add("已学课程"+"("+fragment.learnedCount+")");
				fragment.tabView.setTitles(list);
			}
			break;
		case 589893:
			if(msg.arg2 != 0){
				String errMsg = (String) msg.obj;
				Toast.makeText(MegrezApplication.getInstance(),errMsg , Toast.LENGTH_SHORT).show();
				return;
			}
			fragment.courseListEntity = (StudyCouseListEntity) msg.obj;
				List list = fragment.courseListEntity.getCourseList();
				// Sorting is skipped for a null or empty list.
				if(list != null && !list.isEmpty()){
					Collections.sort(list, new CourseNameComparator(this));
				}
			StudyCourseAdapter adapter = new StudyCourseAdapter(fragment.activity, fragment.courseListEntity.getCourseList(), fragment.courseListEntity.getType());
			// A type equal to Learning fills learningListView with no click listener, NotLearn
			// fills notLearnListView, and any other type value falls through to learnedListView.
			if(fragment.courseListEntity.getType() == StudyCourseStateEnum.Learning.getValue()){
				fragment.learningListView.setAdapter(adapter);
			}else if(fragment.courseListEntity.getType() == StudyCourseStateEnum.NotLearn.getValue()){
				fragment.notLearnListView.setAdapter(adapter);
				fragment.notLearnListView.setOnItemClickListener(new CourseNotStartedClickListener(this));
			}else{
				fragment.learnedListView.setAdapter(adapter);
				fragment.learnedListView.setOnItemClickListener(new CourseFinishedClickListener(this));
			}
			break;
		default:
			break;
		}
	}
}
