/*
 * Handles a tap on one datum-base photo. The path is added to or removed from the adapter's
 * selectedFiles, the picture is dimmed or cleared and the box checked to match, and the adapter's
 * listener, when set, hears the change.
 */
package net.ralrivel.project.megrez.function.study.homework.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Toggles one datum-base photo in the adapter's selection. A new pick is refused once the photos
 * already attached (maxCount) plus those picked here reach the slots left (mode).
 */
class DatabasePhotoClickListener implements View.OnClickListener {
    final DatabasePhotoAdapter adapter;
    final String path;
    final CheckBox checkBox;
    final ImageView imageView;

    DatabasePhotoClickListener(DatabasePhotoAdapter adapter, String path, CheckBox checkBox, ImageView imageView) {
        this.adapter = adapter;
        this.path = path;
        this.checkBox = checkBox;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        boolean isNew = !adapter.selectedFiles.contains(path);
        if (isNew) {
            // For example, with mode 5 and maxCount 2: at 2 picked, 2+2=4 is allowed; at 3 picked,
            // 5>=5 shows a toast and leaves the selection, filter and box as they were.
            if (adapter.selectedFiles.size() + adapter.maxCount >= adapter.mode) {
                Toast.makeText(v.getContext(), "最多只能选择" + adapter.mode + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            adapter.selectedFiles.add(path);
            imageView.setColorFilter(Color.parseColor("#77000000"));
        } else {
            adapter.selectedFiles.remove(path);
            imageView.setColorFilter(null);
        }
        // The box follows the state just applied, so it changes only when the toggle went through.
        checkBox.setChecked(isNew);
        if (adapter.listener != null) {
            adapter.listener.onSelectChanged(isNew);
        }
    }
}
