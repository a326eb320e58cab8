/*
 * Holds the views of one volunteer slot: the teacher name text, the slot label text and the image
 * shown only for filled slots. They are looked up once so each bind can reuse them.
 */
package net.ralrivel.project.megrez.function.thesis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;

public class VolunteerSlotHolder extends RecyclerView.ViewHolder {
    public TextView firstVolunteerText;
    public TextView volunteerContentText;
    public ImageView firstVolunteerImage;

    public VolunteerSlotHolder(View itemView) {
        super(itemView);
        firstVolunteerText = (TextView) itemView.findViewById(R.id.frist_volunteer_txt);
        volunteerContentText = (TextView) itemView.findViewById(R.id.volunteer_content_txt);
        firstVolunteerImage = (ImageView) itemView.findViewById(R.id.frist_volunteer_img);
    }
}
