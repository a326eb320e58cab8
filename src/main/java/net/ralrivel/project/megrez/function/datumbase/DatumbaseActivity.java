/*
 * Rebuilds its list on every resume from the current user's datume_base rows read through
 * DatumeBaseDao, skipping rows whose file is gone from the download folder. The files list and the
 * adapter rows share indices, and each row carries its index as the position value that
 * setViewValue puts on its tick box. Tick clicks come back to onClick, which adds or removes that
 * index in chosen. The send button turns the chosen indices into full file paths for
 * NoticeReleaseActivity.
 */
package net.ralrivel.project.megrez.function.datumbase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dao.DatumeBaseDao;
import net.ralrivel.project.megrez.dictionary.ReleasedNoticeTargetEnum;
import net.ralrivel.project.megrez.entity.DatumeBaseEntity;
import net.ralrivel.project.megrez.function.notice.release.NoticeReleaseActivity;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.school.OrgProvider;
import net.ralrivel.project.megrezlib.util.DateUtils;
import net.ralrivel.project.megrezlib.util.FileOpener;
import net.ralrivel.project.megrezlib.util.FileUtils;

/**
 * 资料库: the files the user saved from notices, homework and papers (datume_base rows whose file
 * is still in the download folder), newest first. A tap opens the file. A user who may release
 * notices (the home menu's 发通知) ticks files and sends them as a notice's attachments (发通知).
 */
public class DatumbaseActivity extends SubFragmentActivity implements AdapterView.OnItemClickListener, SimpleAdapter.ViewBinder {

    private ListView listView;
    private TextView noDataText;
    private View sendNoticeButton;
    /**
     * Read once in onCreate; it decides whether the tick boxes and the send button are shown.
     */
    private boolean canReleaseNotice;
    /**
     * Holds only entries that have a file on disk, in the same order as the list rows.
     */
    final List<DatumeBaseEntity> files = new ArrayList<DatumeBaseEntity>();
    /** The positions in files that are ticked, in list order. */
    final TreeSet<Integer> chosen = new TreeSet<Integer>();

    /**
     * chosen is cleared along with files because its indices refer to the previous list, and a
     * file deleted between resumes would shift them.
     */
    private void loadFiles() {
        files.clear();
        chosen.clear();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (DatumeBaseEntity entity : new DatumeBaseDao(this).findByUserId(UserManager.getInstance().getCurrentUser().getUserId())) {
            // An entry whose file is gone gets neither a row nor an index, so files.size() stays
            // equal to the row count.
            if (!new File(ApiPaths.DOWNLOAD_DIR + entity.getPath()).exists()) {
                continue;
            }
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("name", entity.getName());
            // The second line is the formatted size, two spaces, then the creation date.
            row.put("info", FileUtils.formatFileSize(entity.getSize()) + "  " + DateUtils.format(entity.getCreateTime(), DateUtils.DATE_FORMAT));
            // Taken before the add, so the first kept entry gets 0, the next 1, and so on,
            // matching its index in files.
            row.put("position", files.size());
            files.add(entity);
            rows.add(row);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, rows, R.layout.datumbase_list_item,
                new String[]{"name", "info", "position"}, new int[]{android.R.id.text1, android.R.id.text2, R.id.datumbase_item_cb});
        adapter.setViewBinder(this);
        listView.setAdapter(adapter);
        noDataText.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        // The send button appears only for users who may release notices, and only when at least
        // one file is listed.
        sendNoticeButton.setVisibility(canReleaseNotice && !files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Binds a row's tick box to its position: ticked when chosen, shown to those who may release notices. */
    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        // Returning false lets SimpleAdapter bind the two text views itself.
        if (view.getId() != R.id.datumbase_item_cb) {
            return false;
        }
        CheckBox box = (CheckBox) view;
        // The tag carries the index to onClick, because the box's own click does not report a list
        // position.
        box.setTag(data);
        // A recycled box is reset from chosen, so a tick follows the data and not the reused view.
        box.setChecked(chosen.contains(data));
        box.setVisibility(canReleaseNotice ? View.VISIBLE : View.GONE);
        box.setOnClickListener(this);
        return true;
    }

    /**
     * Tapping a row outside its tick box opens the file instead of ticking it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes files directly because rows and files share their order.
        File file = new File(ApiPaths.DOWNLOAD_DIR + files.get(position).getPath());
        // The file may have been removed since the list was built.
        if (file.exists()) {
            FileOpener.open(file, this);
        } else {
            Toast.makeText(this, "打开失败，文件已损坏或不存在！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.datumbase_item_cb) {
            // The CheckBox has already toggled when its click listener runs, so isChecked gives
            // the new state.
            Integer position = (Integer) v.getTag();
            if (((CheckBox) v).isChecked()) {
                chosen.add(position);
            } else {
                chosen.remove(position);
            }
        } else if (v == sendNoticeButton) {
            // Sending needs at least one ticked file.
            if (chosen.isEmpty()) {
                Toast.makeText(this, "请选择文件！", Toast.LENGTH_SHORT).show();
                return;
            }
            ArrayList<String> filePaths = new ArrayList<String>();
            // A TreeSet iterates in ascending order, so attachments follow list order: ticking row
            // 3 and then row 0 gives row 0's path first.
            for (Integer position : chosen) {
                filePaths.add(ApiPaths.DOWNLOAD_DIR + files.get(position).getPath());
            }
            Intent notice = new Intent(this, NoticeReleaseActivity.class);
            // Tells the release screen that the notice comes from the file library; isFile and
            // filePaths carry the attachments.
            notice.putExtra("comTarget", ReleasedNoticeTargetEnum.DataBase.getValue());
            notice.putExtra("isFile", true);
            notice.putStringArrayListExtra("filePaths", filePaths);
            startActivity(notice);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datumbase);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle("资料库");
        listView = (ListView) findViewById(R.id.datumbase_lv);
        listView.setOnItemClickListener(this);
        noDataText = (TextView) findViewById(R.id.datumbase_no_data_txt);
        sendNoticeButton = findViewById(R.id.datumbase_send_notice_btn);
        sendNoticeButton.setOnClickListener(this);
        // Must be set before onResume's loadFiles, which reads it for the button and for every
        // row.
        canReleaseNotice = OrgProvider.getInstance().canReleaseNotice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up files saved or deleted elsewhere, and it also clears
        // any ticks.
        loadFiles();
    }
}
