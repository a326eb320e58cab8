/*
 * Feeds a grid of non-interactive buttons labelled with question numbers, marking a button as
 * selected when its answer was right for single selection, multiple selection and judgement
 * questions. It binds like QuestionGridAdapter2 but sets no click handling and uses the score
 * layout.
 */
package net.ralrivel.project.megrez.function.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

/**
 * 各类题型题目序号网格视图的数据适配器类
 */
public class ScoreGridAdapter extends BaseAdapter {
	private Context context;
	private List<PaperQuestionEntity> questions;
	private int questionType;

	public ScoreGridAdapter(Context context, List<PaperQuestionEntity> questions, int questionType) {
		this.context = context;
		this.questions = questions;
		this.questionType = questionType;
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid; getItem and getView still expect a list.
		return questions == null ? 0 : questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PaperQuestionEntity item = questions.get(position);
		ScoreHolder holder;
		// Reuses the holder stored in a recycled view's tag, otherwise inflates the score layout
		// and looks up its button once.
		if (convertView != null && (ScoreHolder) convertView.getTag() != null) {
			holder = (ScoreHolder) convertView.getTag();
		} else {
			holder = new ScoreHolder(this);
			// 为convertView绑定布局资源
			convertView = LayoutInflater.from(context).inflate(R.layout.test_score_gridview_item, null);
			holder.checkButton = (Button) convertView.findViewById(R.id.test_score_gridview_item_check_btn);
			convertView.setTag(holder);
		}

		holder.checkButton.setText(item.getNumber());

		// 设置答题是否正确
		if (questionType == QuestionTypeEnum.SingleSelection.getValue()
				|| questionType == QuestionTypeEnum.MultiSelection.getValue()
				|| questionType == QuestionTypeEnum.Judgement.getValue()) {
			// For other question types the selected state is not set here.
			holder.checkButton.setSelected(item.isRight());
		}

		return convertView;
	}
}
