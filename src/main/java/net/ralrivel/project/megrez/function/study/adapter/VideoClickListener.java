package net.ralrivel.project.megrez.function.study.adapter;

/**
 * Told which video row of VideoDetailAdapter was tapped, with the video's id.
 */
public interface VideoClickListener {
    void onVideoSelected(int position, String videoId);
}
