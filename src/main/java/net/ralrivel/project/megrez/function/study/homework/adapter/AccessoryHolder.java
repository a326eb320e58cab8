package net.ralrivel.project.megrez.function.study.homework.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one submitted-attachment cell, kept in the cell's tag by AccessoryAdapter.
 */
class AccessoryHolder {
    final AccessoryAdapter adapter;
    ImageView imageView;
    TextView nameView;

    AccessoryHolder(AccessoryAdapter adapter) {
        this.adapter = adapter;
    }
}
