package net.ralrivel.project.megrez.function.notice.release.adapter;

/**
 * Told by AlbumChooseAttachmentGroupAdapter which album was tapped.
 */
public interface AlbumImageClickCallback {
    void onItemClick(int position);
}
