package net.ralrivel.project.megrez.function.educational.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of a cached video row of CourseCacheItemAdapter, kept as the row's tag.
 */
class CacheItemHolder {
    LinearLayout layout;
    TextView nameTxt;
    TextView sizeTxt;
    TextView statusTxt;
    ImageView statusImg;
    CheckBox checkBox;
}
