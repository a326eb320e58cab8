/*
 * Drives an expandable list that groups a paper's questions by type, with each group given as a
 * name paired with its questions. getGroup builds a fresh QuestionTypeEntity on every call,
 * counting right answers and a percentage, and getGroupView and getChild read their values from
 * it. Each non-null group has exactly one child, a grid view whose QuestionGridAdapter shows all
 * of that group's questions as numbered cells.
 */
package net.ralrivel.project.megrez.function.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrez.entity.QuestionTypeEntity;
import net.ralrivel.project.megrezlib.widget.GridViewForScrollView;

/**
 * <p>Title: QuestionScoreAdapter</p>
 * <p>按题型分组的成绩预览适配器</p>
 */
public class QuestionScoreAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * 分组的数据
	 */
	private List<Map.Entry<String, List<PaperQuestionEntity>>> groups;

	public QuestionScoreAdapter(Context context, List<Map.Entry<String, List<PaperQuestionEntity>>> groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The group is rebuilt from its entry on each call, and its child list is set only when
		// the group has questions, so for an empty group this returns null.
		QuestionTypeEntity entity = (QuestionTypeEntity) getGroup(groupPosition);
		List<PaperQuestionEntity> childlist = entity.getChildDataList();
		if (childlist == null || childlist.isEmpty())
			return null;
		return childlist.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		QuestionGridHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.work_do_score_child_item, null);
			holder = new QuestionGridHolder(this);
			holder.gridView = (GridViewForScrollView) convertView.findViewById(R.id.gridview);
			convertView.setTag(holder);
		} else {
			holder = (QuestionGridHolder) convertView.getTag();
		}
		QuestionTypeEntity entity = (QuestionTypeEntity) getGroup(groupPosition);
		List<PaperQuestionEntity> childlist = entity.getChildDataList();
		// A new grid adapter is made on every bind, so a recycled child view always shows the
		// questions of the group it now belongs to.
		QuestionGridAdapter adapter = new QuestionGridAdapter(context, childlist);
		holder.gridView.setAdapter(adapter);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A non-null entry yields one child however many questions it holds, because that single
		// child is the whole grid; a null entry yields none.
		Map.Entry<String, List<PaperQuestionEntity>> data = groups.get(groupPosition);
		if (data == null) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		QuestionTypeEntity entity = new QuestionTypeEntity();
		// 遍历
		int index = 0;
		// Walks the list up to groupPosition instead of indexing it; if groupPosition is past the
		// end, the loop finishes and the entity is returned with nothing set.
		for (Map.Entry<String, List<PaperQuestionEntity>> data : groups) {
			// 获取指定的那个数据
			if (index == groupPosition) {
				// 设置分组的名字
				entity.setName(data.getKey());
				List<PaperQuestionEntity> questions = data.getValue();
				if (questions != null && !questions.isEmpty()) {
					entity.setTotalNum(questions.size());
					entity.setChildDataList(questions);
					// The rate is an integer percentage and is truncated: 2 right out of 3 gives
					// 200 / 3 = 66. The total is at least one in this branch, so the divisor is
					// never zero.
					int rightNum = 0;
					// 遍历当前的数据
					for (PaperQuestionEntity q : questions) {
						if (q.isRight()) {
							rightNum++;
						}
					}
					// 设置对的题目数量
					entity.setRightNum(rightNum);
					// 设置正确率
					entity.setRightRate(rightNum * 100 / entity.getTotalNum());
					break;
				} else {
					// A null or empty question list gives a total of zero and leaves the right
					// count and rate unset, which avoids dividing by zero.
					entity.setTotalNum(0);
					break;
				}
			}
			index++;
		}
		return entity;
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		QuestionGroupHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.work_do_score_group_item, null);
			holder = new QuestionGroupHolder(this);
			holder.topicTotal = (TextView) convertView.findViewById(R.id.topic_total);
			holder.trueNumber = (TextView) convertView.findViewById(R.id.true_number);
			holder.truePercent = (TextView) convertView.findViewById(R.id.true_percent);
			holder.groupName = (TextView) convertView.findViewById(R.id.work_do_score_group_name);
			holder.arrowDown = (ImageView) convertView.findViewById(R.id.imageview_down);
			holder.arrowUp = (ImageView) convertView.findViewById(R.id.imageview_up);
			convertView.setTag(holder);
		} else {
			holder = (QuestionGroupHolder) convertView.getTag();
		}
		QuestionTypeEntity entity = (QuestionTypeEntity) getGroup(groupPosition);
		holder.topicTotal.setText(String.valueOf(entity.getTotalNum()));
		holder.trueNumber.setText(String.valueOf(entity.getRightNum()));
		holder.truePercent.setText(entity.getRightRate() + "%");
		holder.groupName.setText(entity.getName());

		// Only the arrows depend on expansion; they are two separate image views, and one is shown
		// while the other is hidden.
		if (isExpanded) {
			// 箭头向上转
			holder.arrowUp.setVisibility(View.VISIBLE);
			holder.arrowDown.setVisibility(View.GONE);
		} else {
			// 箭头向下转
			holder.arrowDown.setVisibility(View.VISIBLE);
			holder.arrowUp.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
