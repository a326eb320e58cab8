package net.ralrivel.project.megrez.function.study.adapter;

import android.widget.TextView;

import net.ralrivel.project.megrezlib.widget.RoundedImageView;

/**
 * Views of a teacher row of TeacherListAdapter, kept as the row's tag.
 */
class TeacherHolder {
    final TeacherListAdapter adapter;
    RoundedImageView avatarView;
    TextView nameView;
    TextView summaryView;

    TeacherHolder(TeacherListAdapter adapter) {
        this.adapter = adapter;
    }
}
