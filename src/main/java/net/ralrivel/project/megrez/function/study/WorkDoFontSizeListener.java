/*
 * Records a newly chosen font size on the activity, then applies it to each question page in the
 * activity's fragment list.
 */
package net.ralrivel.project.megrez.function.study;

class WorkDoFontSizeListener implements SizeChangeListener {
	final WorkDoActivity activity;

	WorkDoFontSizeListener(WorkDoActivity activity) {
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
			// Null entries in the list are skipped.
			if (baseFragment != null) {
				baseFragment.setFontSize(activity.fontSize);
			}
		}
	}
}
