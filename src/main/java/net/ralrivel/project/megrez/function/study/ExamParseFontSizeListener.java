/*
 * Stores a new font size on the exam analysis activity and pushes it to each question page already
 * built.
 */
package net.ralrivel.project.megrez.function.study;

class ExamParseFontSizeListener implements SizeChangeListener {
	final WorkDoExamParseActivity activity;

	ExamParseFontSizeListener(WorkDoExamParseActivity activity) {
		this.activity = activity;
	}

	/**
	 * 切换字号时，更新所有已创建题目页面的字号
	 */
	@Override
	public void onSizeChanged(float size) {
		activity.fontSize = size;
		for (int i = 0; i < activity.fragments.size(); i++) {
			WorkDoBaseFragment baseFragment = activity.fragments.get(i);
			// Unbuilt slots stay null; the adapter later builds them from activity.fontSize.
			if (baseFragment != null) {
				baseFragment.setFontSize(activity.fontSize);
			}
		}
	}
}
