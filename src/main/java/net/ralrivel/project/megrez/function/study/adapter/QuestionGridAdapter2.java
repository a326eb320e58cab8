/*
 * Feeds a grid of buttons labelled with question numbers and reports which question the user taps.
 * getView tags each button with its position and registers the adapter as its click listener.
 * onClick reads that position back and hands the matching question to the QuestionClickListener if
 * one is set. For single selection, multiple selection and judgement questions the button's
 * selected state shows whether the answer was right.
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
 * 题目序号网格视图的数据适配器类
 */
public class QuestionGridAdapter2 extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<PaperQuestionEntity> questions;
	private int questionType;
	private QuestionClickListener clickListener;

	public QuestionGridAdapter2(Context context, List<PaperQuestionEntity> questions, int questionType) {
		this.context = context;
		this.questions = questions;
		this.questionType = questionType;
	}

	public void setClickListener(QuestionClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		// A null question list shows an empty grid.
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
		QuestionHolder holder;
		if (convertView != null && (QuestionHolder) convertView.getTag() != null) {
			holder = (QuestionHolder) convertView.getTag();
		} else {
			holder = new QuestionHolder(this);
			// 为convertView绑定布局资源
			convertView = LayoutInflater.from(context).inflate(R.layout.test_judge_gridview_item, null);
			holder.checkButton = (Button) convertView.findViewById(R.id.test_judge_gridview_item_check_btn);
			convertView.setTag(holder);
		}

		holder.checkButton.setText(item.getNumber());
		holder.checkButton.setOnClickListener(this);
		// The row view's tag holds the holder while the button's own tag holds the position, so
		// the two tags do not clash.
		holder.checkButton.setTag(position);

		// 设置答题是否正确
		if (questionType == QuestionTypeEnum.SingleSelection.getValue()
				|| questionType == QuestionTypeEnum.MultiSelection.getValue()
				|| questionType == QuestionTypeEnum.Judgement.getValue()) {
			// For other question types the selected state is not set here.
			holder.checkButton.setSelected(item.isRight());
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the number button is handled; its tag holds the Integer position written in
		// getView.
		if (id == R.id.test_judge_gridview_item_check_btn) {
			int position = (Integer) v.getTag();
			if (clickListener != null) {
				// With no listener set, taps are ignored.
				clickListener.onQuestionClick(questions.get(position));
			}
		}
	}
}
