/*
 * Shows the full list of users for one notice's sign or read status; the sign/read item listeners
 * start it with the resId, needSign and signReadFlag extras. onCreate reads those three extras and
 * picks one of four titles from the two flags. It then calls loadSignReadData, which shows the
 * loading dialog and sends the request whose reply goes to the activity's handler under request
 * code 589842.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.NoticeSignReadDataEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.notice.list.adapter.NoticeSignReadMoreAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 消息签收/阅读列表
 */
public class NoticeSignReadMoreActivity extends SubFragmentActivity implements View.OnClickListener {
    //签收或阅读列表
    GridView signReadGrid;
    
    //签收或阅读适配器
    NoticeSignReadMoreAdapter signReadAdapter;
    
    //数据处理
    private Handler handler = new SignReadHandler2(this);
    
    //消息通知id
    private String resId;
    
    //是否需要签收操作
    int needSign;
    
    //查看已签收（已读）还是未签收（未读）的人员
    int signReadFlag;
    
    /**
     * 读取签收列表
     */
    private void loadSignReadData() {
        //显示加载对话框
        LoadingDialog.show(this);
        
        //设置参数
        Map<String, String> params = new HashMap<String, String>();
        // signReadFlag selects which side is listed, matching the title: True lists signed or read
        // users, and any other value lists users who have not signed or read.
        params.put("signReadFlag", signReadFlag + "");
        params.put("resId", resId);
        
        // 589842：签收阅读列表请求标识
        RequestHelper.request(ApiMethods.signReadUserList, ApiPaths.signReadList, params, handler, 589842,
                NoticeSignReadDataEntity.class);
    }
    
    /**
     * Only delegates to the base class; nothing in this screen registers this activity as a click
     * listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        View rootView = getLayoutInflater().inflate(R.layout.activity_notice_sign_read_more, null);
        //初始化根目录视图
        this.setContentLayout(rootView, false, false);
        
        // Raw visibility values for the base class's header parts: 8 is View.GONE and 0 is
        // View.VISIBLE.
        this.setHeaderVisibility(8, 0, 8, 0, 8, 8);
        
        // Both flags default to False when the extra is absent, so an Intent without them gets the
        // "未读" title: needSign False takes the read branch, and signReadFlag False takes the
        // unread side.
        this.needSign = this.getIntent().getIntExtra("needSign", BooleanEnum.False.getValue());
        this.signReadFlag = this.getIntent().getIntExtra("signReadFlag", BooleanEnum.False.getValue());
        this.resId = this.getIntent().getStringExtra("resId");
        
        //设置签收阅读标题
        titleText.setText(this.needSign == BooleanEnum.True.getValue() ? (this.signReadFlag == BooleanEnum.True.getValue() ? "已签收":"未签收") : (this.signReadFlag == BooleanEnum.True.getValue() ? "已读" : "未读"));
        this.signReadGrid = (GridView) this.findViewById(R.id.activity_notice_sign_read_more_signread_gridview);
        
        // Called only from onCreate; onResume does not reload, so returning to this screen keeps
        // the earlier list.
        this.loadSignReadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
