/*
 * Shows one question read-only. onCreateView inflates the layout once and caches it, takes the
 * question from the "paperQuestionEntity" argument and calls renderContent. renderContent renders
 * the question name as HTML, with images loaded through ImageUrlHelper. For single and multiple
 * choice questions it also joins the labels of the selected options with commas and drops the
 * trailing comma.
 */
package net.ralrivel.project.megrez.function.study;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.QuestionTypeEnum;
import net.ralrivel.project.megrez.entity.PaperOptionEntity;
import net.ralrivel.project.megrez.entity.PaperQuestionEntity;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrez.global.OptionLabels;

public class WorkDoChoiceParseFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	private PaperQuestionEntity question;
	private TextView contentText;

	private int questionType;
	private ImageUrlHelper config;
	private LayoutInflater inflater;
	private Activity activity;

	private void renderContent() {
			StringBuilder sb = new StringBuilder();

			contentText.setText(Html.fromHtml("<html><head><body>" + question.getName()
					+ "</body></head></html>", config.getImageGetter(), null));

				if (questionType == QuestionTypeEnum.SingleSelection.getValue()
						|| questionType == QuestionTypeEnum.MultiSelection.getValue()) {

					int optionCount = question.getOptions().size();

					// Labels are indexed by option position, so a question can't have more options
					// than OptionLabels.labels holds.
					for (int i = 0; i < optionCount; i++) {
						PaperOptionEntity option = question.getOptions().get(i);
						if (option.isSelected()) {
							sb.append(OptionLabels.labels[i]).append(",");
						}
					}
					if (sb.length() > 0) {
						sb.deleteCharAt(sb.length() - 1);
					}
				}

			}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity is kept from attach onward.
		this.activity = activity; 
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a parent container no view is built.
		if (container == null) {
			return null;
		}

		// Repeat calls return the cached view, so the pager gets back the view already rendered
		// instead of inflating it again.
		if (rootView != null) {
			return rootView;
		}
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.work_choice_question_parse_fragment, null);
		contentText = (TextView) rootView.findViewById(R.id.work_choice_question_parse_fragment_question);
		// ImageUrlHelper is fetched once per fragment and provides the image getter for the
		// question HTML.
		if (config == null) {
			config = ImageUrlHelper.getInstance();
		}

		question = (PaperQuestionEntity) getArguments().getSerializable("paperQuestionEntity"); 

		questionType = question.getType();

		renderContent();

		return rootView;
	}

}
