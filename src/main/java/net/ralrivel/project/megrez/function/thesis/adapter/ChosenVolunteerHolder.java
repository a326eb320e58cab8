/*
 * Holds the single text view of a chosen-teacher row, looked up once when the holder is created so
 * that each bind can reuse it.
 */
package net.ralrivel.project.megrez.function.thesis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;

public class ChosenVolunteerHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public ChosenVolunteerHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.tv_content);
    }
}
