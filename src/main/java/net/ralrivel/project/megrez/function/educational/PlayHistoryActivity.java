/*
 * Lists the user's video play history, preferring the server copy and falling back to the local
 * StudyCourseHistoryDao. With a network, onCreate sends a videoHistory request tagged 589906 whose
 * result reaches PlayHistoryHandler. Without one, or when that request fails or returns nothing,
 * loadLocalHistory shows the stored rows. The header's right text ("清空") opens a confirm bar:
 * online it sends cleanVideoRecord tagged 589907 to PlayHistoryClearHandler, and offline it
 * deletes the local rows and runs PlayHistoryClearAction. Package-private fields are shared with
 * the handlers and item listeners.
 */
package net.ralrivel.project.megrez.function.educational;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dao.StudyCourseHistoryDao;
import net.ralrivel.project.megrez.entity.PlayHistoryEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.educational.adapter.PlayHistoryAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.school.AppConfig;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.NetworkUtils;

public class PlayHistoryActivity extends SubFragmentActivity implements View.OnClickListener {

    ListView historyListView;
    private LinearLayout noDataLayout;
    LinearLayout clearCancelLayout;
    private Button clearSureButton;
    private Button clearCancelButton;
    /**
     * Replaced each time a list is shown, either from local rows here or from the server list in
     * PlayHistoryHandler.
     */
    PlayHistoryAdapter historyAdapter;
    /**
     * Holds the local rows. PlayHistoryItemListener indexes this list by click position, so it
     * must stay the list given to the adapter on the local path.
     */
    List<PlayHistoryEntity> playHistoryList;
    /**
     * The handler that receives the clear request's result. It is created with this activity, like
     * loadHandler below.
     */
    private Handler clearHandler = new PlayHistoryClearHandler(this);
    private Handler loadHandler = new PlayHistoryHandler(this);

    /**
     * Online, the result arrives asynchronously on loadHandler under code 589906, with
     * PlayHistoryLoadCallback passed alongside. Offline, the local history is shown at once.
     */
    private void requestPlayHistory() {
        User user = UserManager.getInstance().getCurrentUser();
        if (NetworkUtils.isNetworkAvailable(this)) {
            Map<String, String> datas = new HashMap<>();
            // Shown before the request. The handler dismisses it when any message arrives.
            LoadingDialog.show(this);
            datas.put("tenantCode", AppConfig.getInstance().getTenantCode());
            datas.put("userId", user.getUserId());
            RequestHelper.request(ApiMethods.videoHistory,
                    ApiPaths.BASE_PATH, datas, loadHandler,
                    589906, new PlayHistoryLoadCallback(this));

        } else {
            loadLocalHistory();
        }
    }

    /**
     * If reading the DAO throws, playHistoryList keeps its previous value. When that is null or
     * empty, the empty state is shown.
     */
    final void loadLocalHistory() {
        try {
            StudyCourseHistoryDao historyDao = new StudyCourseHistoryDao(PlayHistoryActivity.this);
            playHistoryList = historyDao.getPlayHistory();
            Log.i("shenwancheng", "CourseUrllist = " + playHistoryList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (playHistoryList != null && !playHistoryList.isEmpty()) {
            historyAdapter = new PlayHistoryAdapter(PlayHistoryActivity.this, playHistoryList, historyListView);
            // The local path pairs with PlayHistoryItemListener, which reads positions from
            // playHistoryList.
            historyAdapter.setItemClickListener(new PlayHistoryItemListener(this));
            historyListView.setAdapter(historyAdapter);
        } else {
            // With nothing to show, the clear action is greyed and made unclickable, and the
            // no-data layout appears.
            headerRightText.setTextColor(getResources().getColor(R.color.transparent_pray));
            headerRightText.setClickable(false);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing unless the DAO reports at least one history row. Any exception is printed, and
     * the screen is left as it was.
     */
    final void deleteLocalHistory() {
        try {
            StudyCourseHistoryDao recordDao = new StudyCourseHistoryDao(this);
            if (recordDao.hasAnyHistory()) {
                recordDao.clearHistory();
                if (playHistoryList != null && !playHistoryList.isEmpty()) {
                    // Cleared in place, which is the same list the adapter holds. The list view is
                    // then hidden.
                    playHistoryList.clear();
                    historyListView.setVisibility(View.GONE);
                }

                headerRightText.setTextColor(getResources().getColor(R.color.transparent_pray));
                headerRightText.setClickable(false);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Local rows are deleted first, and then PlayHistoryClearAction is handed to pageController.
     */
    final void clearHistoryOffline() {
        deleteLocalHistory();
        pageController.execute(new PlayHistoryClearAction(this));
    }

    public void initViews() {
        historyListView = (ListView) findViewById(R.id.play_history_lv);
        noDataLayout = (LinearLayout) findViewById(R.id.play_history_no_data_lin);
        clearCancelLayout = (LinearLayout) findViewById(R.id.course_cache_clear_cancel_lin);
        clearSureButton = (Button) findViewById(R.id.course_cache_clear_sure_btn);
        clearSureButton.setOnClickListener(this);
        clearCancelButton = (Button) findViewById(R.id.course_cache_clear_cancel_btn);
        clearCancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Confirms clearing. The network check decides between the server request and the
            // local-only clear.
            case R.id.course_cache_clear_sure_btn:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    User userData = UserManager.getInstance().getCurrentUser();
                    Map<String, String> datas = new HashMap<>();
                    LoadingDialog.show(this);
                    datas.put("userId", userData.getUserId());
                    RequestHelper.request(ApiMethods.cleanVideoRecord,
                            ApiPaths.BASE_PATH, datas, clearHandler,
                            589907, new PlayHistoryClearCallback(this));
                } else {
                    clearHistoryOffline();
                }
                break;
            case R.id.course_cache_clear_cancel_btn:
                clearCancelLayout.setVisibility(View.GONE);
                break;
            // The header's right button only reveals the confirm bar. Clearing waits for the sure
            // button.
            case R.id.base_header_right_btn:
                clearCancelLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        setContentView(R.layout.activity_my_play_history);
        setHeaderTitle("播放历史");
        // Set after setContentView, on the header text provided by the base class.
        headerRightText.setText("清空");
        // Must run before requestPlayHistory, because loadLocalHistory and the handler use
        // historyListView and noDataLayout.
        initViews();
        requestPlayHistory();
    }

}
