/*
 * RecyclerView adapter over a list of exams. It inflates the shared text-item layout into
 * ExamHolder, binds each exam's name and score, and turns taps into positions for an
 * ExamItemListener. The adapter itself is the click listener for every row, and the position
 * travels in the row view's tag.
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
import net.ralrivel.project.megrez.entity.ExamEntity;

/**
 * The online-work tab's list: each exam's name and score; a tap goes to the listener.
 */
public class ExamListAdapter extends RecyclerView.Adapter<ExamListAdapter.ExamHolder> implements View.OnClickListener {
    private final Context context;
    private final List<ExamEntity> exams;
    private ExamItemListener listener;

    public ExamListAdapter(Context context, List<ExamEntity> exams) {
        this.context = context;
        this.exams = exams;
    }

    public void setOnItemClickListener(ExamItemListener listener) {
        this.listener = listener;
    }

    @Override
    public ExamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExamHolder(LayoutInflater.from(context).inflate(R.layout.study_list_text_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ExamHolder holder, int position) {
        ExamEntity exam = exams.get(position);
        holder.nameView.setText(exam.getName());
        holder.stateView.setText(String.valueOf(exam.getScore()));
        // The position is stored as an Integer tag and cast back in onClick, so any other object
        // set as this row's tag would break that cast.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return exams.size();
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before setOnItemClickListener is called are dropped.
        if (listener != null) {
            listener.onExamItemClick((Integer) v.getTag());
        }
    }

    /**
     * Holds the two text views of study_list_text_item. DiscussionListAdapter builds its rows with
     * this holder too, so a change to the holder or layout affects both lists.
     */
    static class ExamHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView stateView;

        ExamHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            stateView = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }
}
