/*
 * Sign and read status screen: the needSign extra picks the header title, the resId extra keys one
 * request to the sign/read list path, and SignReadHandler, which holds this activity, receives the
 * reply behind a loading dialog.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.NoticeSignReadDataEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.notice.list.adapter.NoticeSignReadAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 签收/阅读情况：未签收（未读）与已签收（已读）人员，各显示前8位
 */
public class NoticeSignReadActivity extends SubFragmentActivity {
    TextView unSignReadNumText;
    TextView signReadNumText;
    TextView signReadEmptyText;
    View unSignReadEmptyView;
    GridView unSignReadGrid;
    GridView signReadGrid;
    NoticeSignReadAdapter unSignReadAdapter;
    NoticeSignReadAdapter signReadAdapter;
    int needSign;
    String resId;

    /**
     * Receives the sign/read list reply.
     */
    private Handler handler = new SignReadHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(getLayoutInflater().inflate(R.layout.activity_notice_sign_read, null), false, false);
        setHeaderVisibility(8, 0, 8, 0, 8, 8);
        // A missing needSign extra counts as False, so the screen then shows reading status rather
        // than signing status.
        needSign = getIntent().getIntExtra("needSign", BooleanEnum.False.getValue());
        resId = getIntent().getStringExtra("resId");
        // Only the exact True value gives the signing title; any other value gives the reading
        // title.
        setHeaderTitle(needSign == BooleanEnum.True.getValue() ? "签收情况" : "阅读情况");
        unSignReadNumText = (TextView) findViewById(R.id.activity_notice_sign_read_unsign_num);
        signReadNumText = (TextView) findViewById(R.id.activity_notice_sign_read_sign_num);
        unSignReadEmptyView = findViewById(R.id.activity_notice_sign_read_unsign_empty);
        signReadEmptyText = (TextView) findViewById(R.id.activity_notice_sign_read_sign_empty);
        unSignReadGrid = (GridView) findViewById(R.id.activity_notice_sign_read_unsign_gridview);
        signReadGrid = (GridView) findViewById(R.id.activity_notice_sign_read_sign_gridview);

        LoadingDialog.show(this);
        Map<String, String> params = new HashMap<String, String>();
        // Unlike the detail screens, this sends only the notice id, not the current user's id.
        params.put("resId", resId);
        // This request goes to ApiPaths.signReadList rather than SERVICE_PATH, and the reply is
        // parsed as NoticeSignReadDataEntity.
        RequestHelper.request(ApiMethods.signReadUserList, ApiPaths.signReadList, params, handler, 589842,
                NoticeSignReadDataEntity.class);
    }
}
