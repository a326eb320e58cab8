package net.ralrivel.project.megrez.function.study.homework.adapter;

import android.view.View;
import android.widget.Toast;

/**
 * Toggles one datum-base file in the adapter's selection. A new pick is refused once the files
 * already attached (maxCount) plus those picked here reach the slots left (mode).
 */
class DatabaseFileClickListener implements View.OnClickListener {
    final DatabaseFileAdapter adapter;
    final String path;
    final DatabaseFileHolder holder;
    final long size;
    final int position;

    DatabaseFileClickListener(DatabaseFileAdapter adapter, String path, DatabaseFileHolder holder, long size, int position) {
        this.adapter = adapter;
        this.path = path;
        this.holder = holder;
        this.size = size;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        boolean isNew = !adapter.selectedFiles.contains(path);
        if (isNew) {
            if (adapter.selectedFiles.size() + adapter.maxCount >= adapter.mode) {
                Toast.makeText(v.getContext(), "最多只能选择" + adapter.mode + "个文件", Toast.LENGTH_SHORT).show();
                return;
            }
            adapter.selectedFiles.add(path);
        } else {
            adapter.selectedFiles.remove(path);
        }
        holder.container.setSelected(isNew);
        holder.checkBox.setChecked(isNew);
        if (adapter.listener != null) {
            adapter.listener.onSelectChanged(isNew);
        }
    }
}
