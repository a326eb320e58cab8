package net.ralrivel.project.megrez.function.notice.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dao.NoticeDao;
import net.ralrivel.project.megrez.dictionary.NoticeTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.entity.NoticeUnReadDataEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.notice.list.adapter.NoticeDeleteCallback;
import net.ralrivel.project.megrez.function.notice.list.adapter.NoticeUnreleasedAdapter;
import net.ralrivel.project.megrez.function.notice.list.adapter.NoticeReleasedAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;

/**
 * 通知标签页：收到的通知、未读通知、已发布通知与草稿箱。每次显示时重新读取当前列表和未读数。
 */
public class NoticeFragment extends Fragment implements View.OnClickListener, NoticeDeleteCallback {
    /**
     * 列表序号：收到的、未读、已发布、草稿箱
     */
    static final int TAB_RECEIVED = 0;
    static final int TAB_UNREAD = 1;
    static final int TAB_RELEASED = 2;
    static final int TAB_DRAFT = 3;

    Activity activity;
    Context context;
    RecyclerView listView;
    TextView[] tabs;
    int currentTab = TAB_RECEIVED;
    NoticeReleasedAdapter releasedAdapter;
    /**
     * 草稿箱适配器
     */
    NoticeUnreleasedAdapter adapter;

    Handler handler = new NoticeFragmentHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notice, container, false);
        activity = getActivity();
        context = activity;
        listView = (RecyclerView) rootView.findViewById(R.id.fragment_notice_list);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        tabs = new TextView[]{(TextView) rootView.findViewById(R.id.fragment_notice_tab_received),
                (TextView) rootView.findViewById(R.id.fragment_notice_tab_unread),
                (TextView) rootView.findViewById(R.id.fragment_notice_tab_released),
                (TextView) rootView.findViewById(R.id.fragment_notice_tab_draft)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadNotices();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                currentTab = i;
                loadNotices();
            }
        }
    }

    /**
     * 读取未读数与当前标签的列表：草稿在本地数据库，其余向服务器请求
     */
    void loadNotices() {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == currentTab ? R.color.royalblue : R.color.gray));
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
        RequestHelper.request(ApiMethods.findUnreadCount, ApiPaths.SERVICE_PATH, params, handler, 589888, NoticeUnReadDataEntity.class);
        TypeToken<List<NoticeEntity>> listType = new TypeToken<List<NoticeEntity>>() {
        };
        switch (currentTab) {
            case TAB_RECEIVED:
                RequestHelper.requestWithType(ApiMethods.findNoticeList, ApiPaths.SERVICE_PATH, params, handler, 589834, listType);
                break;
            case TAB_UNREAD:
                RequestHelper.requestWithType(ApiMethods.findUnreadNoticeList, ApiPaths.SERVICE_PATH, params, handler, 589836, listType);
                break;
            case TAB_RELEASED:
                params.put("type", NoticeTypeEnum.Released.getValue() + "");
                RequestHelper.requestWithType(ApiMethods.findNoticeList, ApiPaths.SERVICE_PATH, params, handler, 589835, listType);
                break;
            default:
                try {
                    // TODO issue 5: new NoticeFragmentItemClickListener(this) once NoticeReleaseActivity compiles
                    adapter = new NoticeUnreleasedAdapter(activity, new NoticeDao(activity).findAll(),
                            null, this);
                    listView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "读取草稿失败！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 草稿删除后移除该行
     */
    @Override
    public void onDelete(int position) {
        adapter.getNotices().remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * 编辑草稿返回（1201 → 1202）后刷新列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1201 && resultCode == 1202) {
            loadNotices();
        }
    }
}
