package net.ralrivel.project.megrez.function.notice.release.adapter;

/**
 * Told when a row's delete button of AttachmentAdapter is tapped.
 */
public interface AttachmentDeleteListener {

    void onDelete(int position);
}
