/*
 * Feeds a ListView with course rows, one per entry of the list given to the constructor. getView
 * inflates a row once, caches its views in a holder kept as the row's tag, and then fills the
 * name, credit, a required or elective badge and a cover image on every bind. Each row's container
 * carries its position as a tag and sends taps to onClick, which hands that position to the
 * listener set by setListener.
 */
package net.ralrivel.project.megrez.function.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.CourseTypeEnum;
import net.ralrivel.project.megrez.entity.CourseListEntity;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.widget.ImageLoader;

/**
 * <p>Title: CourseListAdapter</p>
 * <p>Description: 所有课程</p>
 */
public class CourseListAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<CourseListEntity> courses;
	/**
	 * Optional; while it is null, taps on rows are ignored.
	 */
	private CourseClickListener listener;

	public CourseListAdapter(List<CourseListEntity> courses, Context context) {
		super();
		this.courses = courses;
		this.context = context;
	}

	/**
	 * 设置监听
	 */
	public void setListener(CourseClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView still expect a real list once the
		// count is above zero.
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
		CourseItemHolder holder;
		// A recycled view that has no holder tag is treated like a fresh one and inflated again.
		if (convertView == null || (CourseItemHolder) convertView.getTag() == null) {
			holder = new CourseItemHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.nondegree_listview_item, parent, false);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
			holder.courseImage = (ImageView) convertView.findViewById(R.id.iv_course_default_img);
			holder.requiredImage = (ImageView) convertView.findViewById(R.id.iv_course_elective_required_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.study_course_name);
			holder.creditView = (TextView) convertView.findViewById(R.id.course_credit);
			convertView.setTag(holder);
		} else {
			holder = (CourseItemHolder) convertView.getTag();
		}

		holder.container.setOnClickListener(this);
		// The position is stored on every bind, not only when the row is inflated, so a recycled
		// row reports its current position when it is tapped.
		holder.container.setTag(position);
		holder.nameView.setText(courses.get(position).getCourseVersionName());
		holder.creditView.setText(courses.get(position).getCredit()+"学分");
		if(CourseTypeEnum.RequiredCourse.getValue()==courses.get(position).getCourseType()){
			holder.requiredImage.setImageResource(R.mipmap.course_required);
		}else{
			holder.requiredImage.setImageResource(R.mipmap.course_elective);
		}
		String imagePath = courses.get(position).getCourseImgPath();
		// With no image path the default cover is set directly; otherwise the loader receives the
		// same drawable as its placeholder.
		if(StringUtils2.isNotEmpty(imagePath)){
			ImageLoader.getInstance().displayImage(context, imagePath, holder.courseImage, context.getResources().getDrawable(R.mipmap.default_course), new CourseImageCallback(this) );
		}else{
			holder.courseImage.setImageResource(R.mipmap.default_course);
		}
		return convertView;
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.container) {
			int position = (Integer) v.getTag();
			if (listener != null) {
				listener.onCourseClick(position);
			}
		}
	}
}
