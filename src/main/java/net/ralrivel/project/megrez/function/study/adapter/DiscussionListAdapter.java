/*
 * RecyclerView adapter with one row per discussion. It reuses ExamListAdapter's holder and the
 * shared text-item layout, putting the discussion name in the holder's name view and the reply
 * count in its state view. Each bound row is tagged with its position. All clicks go through this
 * adapter's single onClick, which reads the tag back and passes it to the listener, if one is set.
 */
package net.ralrivel.project.megrez.function.study.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.DiscussionEntity;

/**
 * The discussion tab's list: each discussion's name and reply count; a tap goes to the listener.
 */
public class DiscussionListAdapter extends RecyclerView.Adapter<ExamListAdapter.ExamHolder> implements View.OnClickListener {
    private final Context context;
    private final List<DiscussionEntity> discussions;
    private DiscussionItemListener listener;

    public DiscussionListAdapter(Context context, List<DiscussionEntity> discussions) {
        this.context = context;
        this.discussions = discussions;
    }

    public void setOnItemClickListener(DiscussionItemListener listener) {
        this.listener = listener;
    }

    @Override
    public ExamListAdapter.ExamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExamListAdapter.ExamHolder(LayoutInflater.from(context).inflate(R.layout.study_list_text_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ExamListAdapter.ExamHolder holder, int position) {
        DiscussionEntity discussion = discussions.get(position);
        holder.nameView.setText(discussion.getCourseActivityName());
        holder.stateView.setText(String.valueOf(discussion.getReplyNum()));
        // The tag is reset on every bind, so a recycled row reports the position it currently
        // shows, not the one it was created for.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return discussions.size();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onDiscussionItemClick((Integer) v.getTag());
        }
    }
}
