package net.ralrivel.project.megrez.function.study.adapter;

/**
 * Told which row of DiscussionListAdapter was tapped.
 */
public interface DiscussionItemListener {
    void onDiscussionItemClick(int position);
}
