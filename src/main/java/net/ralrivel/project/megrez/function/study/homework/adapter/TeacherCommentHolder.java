/*
 * Caches the four views of one teacher-comment row (point icon, date, content and score) so
 * TeacherCommentAdapter.bindItem can fill them directly. The constructor looks each one up once in
 * the inflated item view.
 */
package net.ralrivel.project.megrez.function.study.homework.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;

/**
 * 功能：老师评语列表记录item<br>
 */
class TeacherCommentHolder extends RecyclerView.ViewHolder {

    final TeacherCommentAdapter   adapter;
    ImageView                     pointIcon;
    TextView                      dateView;
    TextView                      contentView;
    TextView                      scoreView;

    public TeacherCommentHolder(TeacherCommentAdapter adapter,final View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Each cast assumes the layout defines this id with this view type; otherwise the cast
        // fails here, or the field stays null until bindItem uses it.
        pointIcon = (ImageView)itemView.findViewById(R.id.teacher_comment_list_item_point);
        dateView = (TextView)itemView.findViewById(R.id.teacher_comment_list_item_date);
        contentView = (TextView)itemView.findViewById(R.id.teacher_comment_list_item_content);
        scoreView = (TextView)itemView.findViewById(R.id.teacher_comment_list_item_score);
    }
}
