/*
 * Stores a new font size on the analysis activity, then applies it to every question page built so
 * far.
 */
package net.ralrivel.project.megrez.function.study;

class ParseFontSizeListener implements SizeChangeListener {
	final WorkDoParseActivity activity;

	ParseFontSizeListener(WorkDoParseActivity activity) {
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
			// Null slots are pages not created yet; the adapter creates them with
			// activity.fontSize, so they get the new size.
			if (baseFragment != null) {
				baseFragment.setFontSize(activity.fontSize);
			}
		}
	}
}
