/*
 * Plain holder of the single TextView that a submitted-volunteer row shows.
 */
package net.ralrivel.project.megrez.function.thesis.adapter;

import android.widget.TextView;

/**
 * 已提交志愿列表一行的控件
 */
class VolunteerListItemHolder {
    TextView textView;
}
