/*
 * List adapter that shows one row per arrangement held by ExamArrangeActivity, with each row
 * showing only the arrangement name. It keeps no copy of the data: every call reads the activity's
 * arrangements field. A refresh after that field is replaced therefore shows the new list.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.OtsArrangementEntity;

class ExamArrangeAdapter extends BaseAdapter {
	final ExamArrangeActivity activity;
	private Context context;

	public ExamArrangeAdapter(ExamArrangeActivity activity,
			Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view asks for no items before a reply has
		// filled arrangements.
		return this.activity.arrangements == null ? 0
				: this.activity.arrangements.size();
	}

	@Override
	public Object getItem(int position) {
		// No null check here, unlike getCount; the list view only asks for positions below
		// getCount.
		return this.activity.arrangements.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OtsArrangementEntity arrangement = this.activity.arrangements
				.get(position);
		Object holder;
		// A recycled view without a holder tag is treated like a missing view and is inflated
		// again.
		if ((convertView == null)
				|| ((ExamArrangeViewHolder) convertView.getTag() == null)) {
			holder = new ExamArrangeViewHolder(this);
			// Inflated with a null parent, so the parent applies no layout params from the row's
			// root element.
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.exam_arrange_list_item, null);
			((ExamArrangeViewHolder) holder).nameView = ((TextView) convertView
					.findViewById(R.id.tv_name));
			convertView.setTag(holder);
		} else {
			holder = (ExamArrangeViewHolder) convertView.getTag();
		}
		((ExamArrangeViewHolder) holder).nameView
				.setText(arrangement.getName());

		return convertView;
	}
}
