package net.ralrivel.project.megrez.function.notice.release.adapter;

/**
 * Told when an album folder of AlbumChooseAttachmentGroupAdapter is tapped.
 */
public interface AlbumImageClickCallback {

    void onItemClick(int position);
}
