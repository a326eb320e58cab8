/*
 * Holder attached as a view tag so a recycled type-grid cell can reach its button.
 */
package net.ralrivel.project.megrez.function.study;

import android.widget.Button;

/**
 * 重用item
 */
class TypeItemHolder {
    final TypeGridAdapter adapter;
    Button button;

    TypeItemHolder(TypeGridAdapter adapter) {
        this.adapter = adapter;
    }
}
