/*
 * Lists a student's courses for one learning state fixed at construction: in progress, not yet
 * started, or finished. getView fills the title, credit, a required or elective badge and a cover
 * image, and for finished courses a score line whose number is coloured and enlarged with spans.
 * Taps on a row's container go to onClick, which opens the study detail screen for an in-progress
 * course and otherwise shows a centred toast carrying the logo from OrgProvider.
 */
package net.ralrivel.project.megrez.function.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.CourseTypeEnum;
import net.ralrivel.project.megrez.dictionary.StudyCourseStateEnum;
import net.ralrivel.project.megrez.entity.StudyCourseEntity;
import net.ralrivel.project.megrez.function.study.ActivityStudyDetail;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.school.OrgProvider;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.widget.ImageLoader;

/**
 * <p>Title: StudyCourseAdapter</p>
 * <p>课程列表适配器</p>
 */
public class StudyCourseAdapter extends BaseAdapter implements View.OnClickListener,AdapterView.OnItemClickListener{
	private Context context;
	private List<StudyCourseEntity> courses;
	/**
	 * Compared against the StudyCourseStateEnum values in both getView and onClick; the same value
	 * applies to every row.
	 */
	private int state;

	public StudyCourseAdapter(Context context, List<StudyCourseEntity> courses, int state) {
		this.context = context;
		this.courses = courses;
		this.state = state;
	}

	/**
	 * Builds a long toast and puts an image view first in its layout, so the logo sits before the
	 * message; the cast assumes the default toast view is a LinearLayout.
	 */
	private void showToast(String string) {
		Toast toast = Toast.makeText(context, string, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout toastView = (LinearLayout) toast.getView();
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(OrgProvider.getInstance().getDeskLogoRes());
		// From Android 11 on a text toast has no view of its own; it then shows without the logo.
		if (toastView != null) toastView.addView(imageView, 0);
		toast.show();
	}

	@Override
	public int getCount() {
		return courses == null ? 0 : courses.size();
	}

	@Override
	public Object getItem(int position) {
		return courses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudyCourseEntity entity = courses.get(position);
		StudyCourseHolder holder;
		// A null view, or a recycled view without a holder tag, is inflated afresh.
		boolean b = convertView == null || (StudyCourseHolder) convertView.getTag() == null;
		if (b) {
			holder = new StudyCourseHolder(this);
			convertView = View.inflate(context, R.layout.study_course_list_item, null);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
			holder.defaultImage = (ImageView) convertView.findViewById(R.id.iv_course_default_img);
			holder.requiredImage = (ImageView) convertView.findViewById(R.id.iv_course_elective_required_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.study_course_name);
			holder.creditView = (TextView) convertView.findViewById(R.id.credit);
			holder.scoreView = (TextView) convertView.findViewById(R.id.study_score);
			convertView.setTag(holder);
		} else {
			holder = (StudyCourseHolder) convertView.getTag();
		}
		holder.container.setOnClickListener(this);
		// Stored on every bind, so onClick reads the row's current position even on a recycled
		// view.
		holder.container.setTag(position);
		//正在学习的课程Item设置
		if (state == StudyCourseStateEnum.Learning.getValue()) {
			holder.scoreView.setVisibility(View.GONE);
			holder.nameView.setText(entity.getTitle());
			holder.creditView.setText(String.format(context.getString(R.string.study_course_credit), entity.getCredit()));
		}
		//还没学习的课程Item设置
		if (state == StudyCourseStateEnum.NotLearn.getValue()) {
			holder.scoreView.setVisibility(View.GONE);
			holder.nameView.setText(entity.getTitle());
			holder.creditView.setText(String.format(context.getString(R.string.study_course_credit), entity.getCredit()));
		}
		//已学完的课程Item设置
		if (state == StudyCourseStateEnum.Learned.getValue()) {
			holder.scoreView.setVisibility(View.VISIBLE);
			holder.nameView.setText(entity.getTitle());
			holder.creditView.setText(String.format(context.getString(R.string.study_course_credit), entity.getCredit()));
			// The score is cast to int, so a fractional score such as 85.9 shows as 85; the spans
			// below search for that text.
			int score = (int) entity.getScore();
			String scoreValue = String.valueOf(score);
			String stringRelpace = String.format(context.getResources().getString(R.string.study_course_score), score);
			SpannableString sp = new SpannableString(stringRelpace);
			// The colour span covers the first occurrence of the score text in the formatted
			// string, and the size span below covers the last. When the score text appears only
			// once, as with 85, both spans land on the same characters.
			int start = stringRelpace.indexOf(scoreValue);
			int end = stringRelpace.indexOf(scoreValue) + scoreValue.length();
			sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			//放大分数的字号设置
			int startBegin =  stringRelpace.lastIndexOf(scoreValue);
			int endBegin =  stringRelpace.lastIndexOf(scoreValue)+ scoreValue.length();
			sp.setSpan(new RelativeSizeSpan(1.5f), startBegin, endBegin, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.scoreView.setText(sp);
		}
		// Any course type other than the required value gets the elective badge.
		if(entity.getCourseType()==CourseTypeEnum.RequiredCourse.getValue()){
			holder.requiredImage.setImageResource(R.mipmap.course_required);
		}else{
			holder.requiredImage.setImageResource(R.mipmap.course_elective);
		}
		holder.defaultImage.setTag(entity.getImagePath());
		if(StringUtils2.isNotEmpty(entity.getImagePath())){
			// Loads through the application context rather than the adapter's, with the default
			// cover as placeholder; a blank path skips the loader and sets the default cover
			// directly.
			ImageLoader.getInstance().displayImage(MegrezApplication.getInstance(), entity.getImagePath(), holder.defaultImage, context.getResources().getDrawable(R.mipmap.default_course), new StudyCourseImageCallback(this) );
		}else{
			holder.defaultImage.setImageResource(R.mipmap.default_course);
		}
		return convertView;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.container) {
			//正在学习课程的跳转
			if (state == StudyCourseStateEnum.Learning.getValue()) {
				// The position is read only for the in-progress state, because the other two
				// states never need the row's course.
				int position = (Integer) v.getTag();
				StudyCourseEntity course = courses.get(position);
				Intent intent = new Intent(context, ActivityStudyDetail.class);
				// The course id is passed under the key courseVersionId, along with the title and
				// image path, for ActivityStudyDetail to read.
				intent.putExtra("courseVersionId", course.getCourseId());
				intent.putExtra("courseName", course.getTitle());
				intent.putExtra("courseImagePath", course.getImagePath());
				context.startActivity(intent);
			}
			//未学习课程的Toast显示
			if (state == StudyCourseStateEnum.NotLearn.getValue()) {
				showToast("课程还没开始，下学期再看吧");
			}
			//已学习课程的完毕toast显示
			if (state == StudyCourseStateEnum.Learned.getValue()) {
				showToast("课程已学完了，不必再上这门课了");
			}
		}
	}


}
