/*
 * Renders one question type's questions as numbered grid cells for the score preview. Each cell
 * shows its position plus one and a background chosen from the question's result: right, answered
 * but wrong when any option is checked, or unanswered when none is. QuestionScoreAdapter creates
 * one of these for each group's grid.
 */
package net.ralrivel.project.megrez.function.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.PaperOptionEntity;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

/**
 * <p>Title: QuestionGridAdapter</p>
 * <p>用户预览成绩界面的适配器</p>
 */
public class QuestionGridAdapter extends BaseAdapter {
	/**
	 * 上下文对象
	 */
	private Context context;
	/**
	 * 需适配的数据
	 */
	private List<PaperQuestionEntity> questions;

	/**
	 * Adapter构造函数
	 * @param context 上下文对象
	 * @param questions 题目集
	 */
	public QuestionGridAdapter(Context context, List<PaperQuestionEntity> questions) {
		this.context = context;
		this.questions = questions;
	}

	/**
	 * 获取Item的数量
	 */
	@Override
	public int getCount() {
		return questions == null ? 0 : questions.size();
	}

	/**
	 * 获取指定Position的Item
	 */
	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	/**
	 * 获取指定Position的Item的ID
	 */
	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids shift when the list changes.
		return position;
	}

	/**
	 * 获取指定的Item
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionCellHolder holder;
		// Only a null convertView leads to inflation; a recycled view is assumed to carry the
		// QuestionCellHolder tag set here.
		if (convertView == null) {
			// Inflated with a null parent, so the root's layout attributes have no parent to
			// resolve against.
			convertView = LayoutInflater.from(context).inflate(R.layout.child_gridview_item, null);
			holder = new QuestionCellHolder(this);
			holder.numberView = (TextView) convertView.findViewById(R.id.child_gridview_item_total);
			convertView.setTag(holder);
		} else {
			holder = (QuestionCellHolder) convertView.getTag();
		}
		// 得到当前item的数据
		PaperQuestionEntity entity = questions.get(position);
		// 题目正确
		if (entity.isRight()) {
			// 底部背景资源设置
			holder.numberView.setBackgroundResource(R.drawable.work_do_score_true_bg);
			// 底部字体颜色设置
			holder.numberView.setTextColor(context.getResources().getColor(R.color.navigation_pages_view_title_backgroud_color));
		} else {// 题目错误或未作答
			// 是否选择的标志
			boolean flag = false;
			// 获取选项
			List<PaperOptionEntity> entities = entity.getOptions();
			// 选项存在并且不为空
			if (entities != null && !entities.isEmpty()) {
				// 遍历选项
				for (int i = 0; i < entities.size(); i++) {
					// Stops at the first checked option. With options [unchecked, checked], the
					// flag turns true at index 1 and the cell gets the wrong-answer background. A
					// null or empty option list leaves the flag false, which marks the question
					// unanswered.
					if (entity.getOptions().get(i).isChecked()) {
						flag = true;
						break;
					}
				}
			}
			// 是否选择
			if (flag) {
				// 设置背景资源
				holder.numberView.setBackgroundResource(R.drawable.work_do_score_wrong_bg);
				// 设置字体颜色
				holder.numberView.setTextColor(context.getResources().getColor(R.color.navigation_pages_view_title_backgroud_color));
			} else {// 无选择
				// 设置背景资源
				holder.numberView.setBackgroundResource(R.drawable.work_do_score_no_choose_bg);
				// 设置字体颜色
				holder.numberView.setTextColor(context.getResources().getColor(R.color.navigation_pages_view_title_backgroud_color));

			}
		}
		// 设置当前的题目索引
		holder.numberView.setText(String.valueOf(position + 1));
		// 返回视图对象
		return convertView;
	}

}
