package net.ralrivel.project.megrez.function.study.discussion.adapter;

/**
 * Told by ReplyRecyclerAdapter which reply's delete button was tapped.
 */
public interface ReplyDeleteListener {
    void onDelete(int position);
}
