package net.ralrivel.project.megrezlib.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** The vertical list layout of the course, org and reply lists (it measures to its content). */
public class CourseLayoutManager extends LinearLayoutManager {

    public CourseLayoutManager(Context context) {
        super(context);
    }
}
