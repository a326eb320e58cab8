/*
 * Holder attached as a view tag so a recycled grid cell can reach its button without another
 * lookup.
 */
package net.ralrivel.project.megrez.function.study;

import android.widget.Button;

/**
 * 重用item
 */
class QuestionItemHolder {
    final QuestionGridAdapter adapter;
    Button button;

    QuestionItemHolder(QuestionGridAdapter adapter) {
        this.adapter = adapter;
    }
}
