package net.ralrivel.project.megrez.function.study.adapter;

/**
 * A tapped row of an attachment list, by position.
 */
public interface OnAttachmentClickListener {
	void onItemClick(int position);
}
