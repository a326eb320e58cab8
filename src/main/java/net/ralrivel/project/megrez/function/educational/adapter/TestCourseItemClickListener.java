/*
 * Click handler that starts MyTestContentActivity from the adapter's context. It adds no extras,
 * so every exam course row opens the same screen.
 */
package net.ralrivel.project.megrez.function.educational.adapter;

import android.content.Intent;
import android.view.View;

import net.ralrivel.project.megrez.function.educational.MyTestContentActivity;

/**
 * A tapped exam course opens its exam content screen.
 */
class TestCourseItemClickListener implements View.OnClickListener {
    final TestCourseAdapter adapter;

    TestCourseItemClickListener(TestCourseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context, MyTestContentActivity.class));
    }
}
