/*
 * Lists the user's own ads in a UserAdListView under a SmartRefreshLayout. onCreate hands the list
 * view the id saved under USER_ID and this activity, then loads offset 0. A pull to refresh
 * reloads offset 0, a load-more asks for pageIndex plus 20, and each load callback closes both
 * indicators.
 */
package cn.com.draredex.www.app.mine.ads;

import android.os.Bundle;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.widget.view.ActionBarView;

import app.prefs.UserPrefs;
import app.ui.base.BaseActivity;

/**
 * The logged-in user's own published ads, newest first: pull to refresh, load more 20 at a time.
 */
public class AdPublishedHistoriesActivity extends BaseActivity {

    public SmartRefreshLayout smartRefreshLayout;
    public UserAdListView userAdListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarView actionBarView = findViewById(R.id.actionBarView_AdPublishedHistoriesActivity);
        actionBarView.titleView.setText(R.string.publish_histories);
        actionBarView.backBtn.setOnClickListener(v -> finish());

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout_AdPublishedHistoriesActivity);
        userAdListView = findViewById(R.id.userAdListView_AdPublishedHistoriesActivity);
        // Load-more starts only when the user pulls up at the end, not on merely reaching it.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> userAdListView.loadPage(0));
        // pageIndex steps by 20 per request: with pageIndex 20 the next call is loadPage(40).
        smartRefreshLayout.setOnLoadMoreListener(
                refreshLayout -> userAdListView.loadPage(userAdListView.pageIndex + 20));

        userAdListView.userId = UserPrefs.getString("USER_ID");
        userAdListView.activity = this;
        // The loaded flag is not read; both indicators are finished whichever gesture started the
        // load.
        userAdListView.loadedListener = loaded -> {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        };
        userAdListView.loadPage(0);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void setContentView(int resId) {
        super.setContentView(R.layout.activity_ad_published_histories);
    }
}
