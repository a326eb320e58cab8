/*
 * Shows teacher grading records in a RecyclerView, one row per TeacherGradeTexts, with a point
 * icon, the grading date, a two-colored score line and the comment text. onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindItem. bindItem builds the score line from a
 * string resource and colors its leading part.
 */
package net.ralrivel.project.megrez.function.study.homework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.TeacherGradeTexts;

public class TeacherCommentAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context                context;
    private String                 gradeLabel;
    private List<TeacherGradeTexts> comments;

    public TeacherCommentAdapter(Context context, List<TeacherGradeTexts> comments,String gradeLabel){
        this.context = context;
        this.comments = comments;
        this.gradeLabel = gradeLabel;
    }

    public TeacherCommentHolder createHolder(ViewGroup parent, int viewType) {
        return new TeacherCommentHolder(this,LayoutInflater.from(context).inflate(R.layout.teacher_comment_list_item,parent,false));
    }

    public void bindItem(TeacherCommentHolder holder, final int position) {
        TeacherGradeTexts obj = comments.get(position);
        obj.getScore();
        // only the date part of the grade time is shown
        String date = obj.getGradeTime().split(" ")[0];

        // The whole score line gets one color first; the span below then repaints its leading
        // part.
        holder.scoreView.setTextColor(context.getResources().getColor(R.color.cancel_subscribe_button));

        String tempVal = String.format(context.getResources().getString(R.string.homework_teacher_comment_score), obj.getDisplayScore());
        SpannableStringBuilder builder = new SpannableStringBuilder(tempVal);
        // the label in front of the score is drawn in gray
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.gray_555555));
        // The span ends two characters past the last colon, because the exclusive end is
        // lastIndexOf plus 3; with the colon at index 4 it covers indices 0 to 6. With no colon
        // the end is 2, and a text shorter than the end makes setSpan throw.
        builder.setSpan(redSpan, 0, tempVal.lastIndexOf(":")+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.scoreView.setText(builder);
        holder.dateView.setText(date);
        holder.contentView.setText(obj.getComment());
        // Position 0 gets closest_point and every other row gets common_point, so the first record
        // is marked apart from the rest.
        holder.pointIcon.setImageResource(position == 0 ? R.mipmap.closest_point : R.mipmap.common_point);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TeacherCommentHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onClick(View v) {

    }
}
