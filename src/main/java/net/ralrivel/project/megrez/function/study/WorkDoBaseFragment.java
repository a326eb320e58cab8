/*
 * Base for question pages: subclasses must apply the font size and may override the empty
 * setListener.
 */
package net.ralrivel.project.megrez.function.study;

import android.support.v4.app.Fragment;

public abstract class WorkDoBaseFragment extends Fragment {
	public void setListener(OnAnswerListener listener) {
		
	}

	public abstract void setFontSize(float size);

}
