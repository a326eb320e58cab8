/*
 * Makes a piece of text clickable so that it opens AttachmentActivity. The span passes the file
 * name and path it was built with, and the essay question fragment starts the activity.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;
import android.graphics.Color;
import android.text.style.ClickableSpan;
import android.view.View;

class AttachmentClickSpan extends ClickableSpan {
	final EssayQuestionFragment fragment;
	private String fileName;
	private String filePath;

	AttachmentClickSpan(EssayQuestionFragment fragment,
			String filePath, String fileName) {
		this.fragment = fragment;
		this.filePath = filePath;
		this.fileName = fileName;
	}

	@Override
	public void onClick(View view) {
		// Builds the intent from the fragment's context field, not from getActivity().
		Intent intent = new Intent(fragment.context, AttachmentActivity.class);
		intent.putExtra("fileName", this.fileName);
		intent.putExtra("filePath", this.filePath);
		fragment.startActivity(intent);
		// After the activity is started, the clicked view's background is set to "#00000000",
		// which has zero alpha and is therefore fully transparent.
		view.setBackgroundColor(Color.parseColor("#00000000"));
	}
}
