/*
 * Shows a user's ad list inside a fragment. Once the view exists, it passes the injected userKey,
 * the hosting activity and a relay to listener into the bound UserAdListView, then asks it for
 * page 0. userKey has to be assigned before onViewCreated runs, because it is copied only once
 * there.
 */
package cn.com.draredex.www.app.profile;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.mine.ads.UserAdListView;

import app.ui.base.BaseFragment;

public class UserAdListFragment extends BaseFragment {

    @BindView(R.id.userAdListView_UserAdListFragment)
    public UserAdListView userAdListView;

    // Outer Injections
    public String userKey;

    /**
     * Read each time the list reports, so it may be set or swapped after the view is created; a
     * null listener is skipped.
     */
    public AdChangeListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_ad_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userAdListView.userId = userKey;
        userAdListView.loadedListener = loaded -> {
            AdChangeListener current = listener;
            if (current != null) { current.onChanged(loaded); }
        };
        userAdListView.activity = getBaseActivity();
        userAdListView.loadPage(0);
    }

    public interface AdChangeListener {
        void onChanged(boolean loaded);
    }
}
