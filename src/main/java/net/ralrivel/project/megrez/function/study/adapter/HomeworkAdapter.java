/*
 * Backs a RecyclerView of homework items and binds each entry's course name, prompt message and a
 * status line. onCreateViewHolder and onBindViewHolder forward to createHolder and bindHolder,
 * which inflate the row and fill it. The status line shows the score when there is one, and
 * otherwise the condition label in a colour chosen by the condition. Taps on a row's container
 * pass its position to the listener.
 */
package net.ralrivel.project.megrez.function.study.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.HomeworkConditionEnum;
import net.ralrivel.project.megrez.entity.UserHomeWrokListEntity;

/**
 * <p>Title: HomeworkAdapter</p>
 * <p>作业列表适配器</p>
 */
public class HomeworkAdapter extends RecyclerView.Adapter implements View.OnClickListener {
	private List<UserHomeWrokListEntity> homeworks;
	private Context context;
	private HomeworkItemListener listener;
	public HomeworkAdapter(Context context, List<UserHomeWrokListEntity> homeworks) {
		this.context = context;
		this.homeworks = homeworks;
	}

	/**
	 * 创建ViewHolder
	 */
	public HomeworkViewHolder createHolder(ViewGroup parent, int viewType) {
		return new HomeworkViewHolder(this, LayoutInflater.from(context).inflate(R.layout.homework_listview_item, parent, false));
	}
	
	/**
	 * 绑定数据
	 */
	public void bindHolder(HomeworkViewHolder holder, int position) {
		holder.container.setOnClickListener(this);
		// Each rebind stores the current position, so clicks on recycled holders report the right
		// row.
		holder.container.setTag(position);
		// The score takes precedence: when it is non-null, for example "90", the line reads "90分"
		// in blue whatever the condition is.
		String condition = homeworks.get(position).getCondition();
		String score = homeworks.get(position).getScore();
		String noParticipation = HomeworkConditionEnum.NoParticipation.getLabel();
		String alreadyAppraise = HomeworkConditionEnum.AlreadyAppraise.getLabel();
		String draft = HomeworkConditionEnum.Draft.getLabel();
		String noAppraise = HomeworkConditionEnum.NoAppraise.getLabel();
		// Without a score, only the four known condition labels change the line; any other
		// condition leaves the text and colour that the recycled holder already had.
		if(score == null ) {
			if (noParticipation.equals(condition) || noAppraise.equals(condition)) {
				holder.conditionView.setText(condition);
				holder.conditionView.setTextColor(context.getResources().getColor(R.color.gray_FC451B));
			}
			if (alreadyAppraise.equals(condition)) {
				holder.conditionView.setText(condition);
				holder.conditionView.setTextColor(context.getResources().getColor(R.color.blue_1B9EFC));
			}
			if (draft.equals(condition)) {
				holder.conditionView.setText(condition);
				holder.conditionView.setTextColor(context.getResources().getColor(R.color.gray_9E9E9E));
			}
		}else{
			holder.conditionView.setText(score + "分");
			holder.conditionView.setTextColor(context.getResources().getColor(R.color.blue_1B9EFC));
		}
		holder.courseNameView.setText(homeworks.get(position).getCourseName());
		holder.promptView.setText(homeworks.get(position).getPromptMessage());
	}

	public void setListener(HomeworkItemListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return homeworks == null ? 0 : homeworks.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((HomeworkViewHolder) holder, position);
	}

	@Override
	public void onClick(View v) {
		// The tag is read before the id check, so every view given this listener must carry an
		// Integer tag.
		int position = (Integer) v.getTag();
		int id = v.getId();
		if (id == R.id.recycler_linear) {
			if (listener != null) {
				listener.onHomeworkItemClick(position);
			}
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}
}
