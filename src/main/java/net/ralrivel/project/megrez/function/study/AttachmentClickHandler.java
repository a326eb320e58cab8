/*
 * Opens AttachmentActivity for the attachment tapped in an essay question's attachment list. The
 * tapped row's name and path go into the intent as extras, and the fragment starts the activity.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;

import java.util.List;

import net.ralrivel.project.megrez.entity.FileContentEntity;
import net.ralrivel.project.megrez.function.study.adapter.OnAttachmentClickListener;

class AttachmentClickHandler implements OnAttachmentClickListener {
	final EssayQuestionFragment fragment;
	/**
	 * Raw list: each element is cast to FileContentEntity on click, so any other element type
	 * throws ClassCastException.
	 */
	final List attachments;

	AttachmentClickHandler(EssayQuestionFragment fragment,
			List attachments) {
		this.fragment = fragment;
		this.attachments = attachments;
	}

	@Override
	public void onItemClick(int position) {
		Intent intent = new Intent(fragment.getActivity(),
				AttachmentActivity.class);

		// The position indexes attachments directly, so it must be below the list's size.
		intent.putExtra("fileName",
				((FileContentEntity) attachments.get(position)).getName());
		intent.putExtra("filePath",
				((FileContentEntity) attachments.get(position)).getPath());
		fragment.startActivity(intent);
	}
}
