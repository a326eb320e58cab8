package net.ralrivel.project.megrez.function.datumbase;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dao.DatumeBaseDao;
import net.ralrivel.project.megrez.entity.DatumeBaseEntity;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrezlib.util.DateUtils;
import net.ralrivel.project.megrezlib.util.FileOpener;
import net.ralrivel.project.megrezlib.util.FileUtils;

/**
 * 资料库: the files the user saved from notices, homework and papers (datume_base rows whose file
 * is still in the download folder), newest first. A tap opens the file.
 */
public class DatumbaseActivity extends SubFragmentActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private TextView noDataText;
    final List<DatumeBaseEntity> files = new ArrayList<DatumeBaseEntity>();

    private void loadFiles() {
        files.clear();
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (DatumeBaseEntity entity : new DatumeBaseDao(this).findByUserId(UserManager.getInstance().getCurrentUser().getUserId())) {
            if (!new File(ApiPaths.DOWNLOAD_DIR + entity.getPath()).exists()) {
                continue;
            }
            files.add(entity);
            Map<String, String> row = new HashMap<String, String>();
            row.put("name", entity.getName());
            row.put("info", FileUtils.formatFileSize(entity.getSize()) + "  " + DateUtils.format(entity.getCreateTime(), DateUtils.DATE_FORMAT));
            rows.add(row);
        }
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "info"}, new int[]{android.R.id.text1, android.R.id.text2}));
        noDataText.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = new File(ApiPaths.DOWNLOAD_DIR + files.get(position).getPath());
        if (file.exists()) {
            FileOpener.open(file, this);
        } else {
            Toast.makeText(this, "打开失败，文件已损坏或不存在！", Toast.LENGTH_SHORT).show();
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFiles();
    }
}
