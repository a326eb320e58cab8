/*
 * ListView adapter that renders each exam-query entry as a course name, a grade label and a
 * multi-line details block built from the entry's detail list. A row view passed back by the list
 * is reused, but its child views are looked up again on every call.
 */
package net.ralrivel.project.megrez.function.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.ExamItemQueryEntity;
import net.ralrivel.project.megrez.entity.ExamQueryEntity;

/**
 * Rows of the exam query: a course, its grade and, one a line, its exam results (batch, grade,
 * remark).
 */
public class ExamQueryAdapter extends BaseAdapter {
	private Context context;
	private List<ExamQueryEntity> items;
	private ListView listView;

	public ExamQueryAdapter(Context context, List<ExamQueryEntity> items, ListView listView) {
		this.context = context;
		this.items = items;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		// A null list shows as empty rather than failing, but getItem and getView still assume the
		// list is non-null.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against listView with attachToRoot false gives the row the list's layout
			// params without adding it to the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.exam_query_list_item, listView, false);
		}
		ExamQueryEntity item = items.get(position);
		((TextView) convertView.findViewById(R.id.exam_query_course_name)).setText(item.getCourseName());
		((TextView) convertView.findViewById(R.id.exam_query_grade)).setText(item.getGradeLabel());
		StringBuilder details = new StringBuilder();
		if (item.getDetailList() != null) {
			for (ExamItemQueryEntity detail : item.getDetailList()) {
				// A newline is added only between details, so two results give "A  B\nC  D" with
				// no trailing newline.
				if (details.length() > 0) {
					details.append('\n');
				}
				details.append(detail.getBatchCode()).append("  ").append(detail.getSubGradeLabel());
				// The remark and its two-space gap are added only when the remark is non-null and
				// non-empty.
				if (detail.getRemark() != null && detail.getRemark().length() > 0) {
					details.append("  ").append(detail.getRemark());
				}
			}
		}
		((TextView) convertView.findViewById(R.id.exam_query_details)).setText(details);
		return convertView;
	}
}
