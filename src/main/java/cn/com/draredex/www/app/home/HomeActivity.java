/*
 * Main screen whose bottom navigation swaps three sections into one frame container: discover,
 * publish-ad and mine. Choosing publish first checks whether the profile is incomplete and, if so,
 * shows a profile editor whose next action retries publish. On creation it selects the first menu
 * item and fetches the user's base info on the app thread pool, caching the fields in UserPrefs.
 * Back sends the app to the home screen rather than finishing.
 */
package cn.com.draredex.www.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.app.App;
import cn.com.draredex.www.app.mine.userinfo.EditUserBaseInfoFragment;
import cn.com.draredex.www.network.user.QueryMyBaseInfoTask;

import app.discover.DiscoverFragment;
import app.mine.fragment.MineFragment;
import app.mine.publish.EditPublishAdFragment;
import app.prefs.UserPrefs;
import app.ui.base.BaseActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class HomeActivity extends BaseActivity {
    @BindView(R.id.bottomNavigationView_HomeActivity)
    public BottomNavigationView bottomNavigationView;
    @BindView(R.id.fmc_HomeActivity)
    public FrameLayout fmcContainer;

    public DiscoverFragment discoverFragment;
    public MineFragment mineFragment;
    public EditPublishAdFragment publishFragment;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_home);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null tint list shows the menu icons in their own colours instead of tinted.
        bottomNavigationView.setItemIconTintList(null);
        // Discover and mine fragments are created once and reused, so switching tabs keeps the
        // same instance; returning true lets the item show as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            if (item.getItemId() == R.id.home_activity_bottom_navigation_discover) {
                if (discoverFragment == null) {
                    discoverFragment = new DiscoverFragment();
                }

                replaceFragment(fmcContainer.getId(), discoverFragment);

            } else if (item.getItemId() == R.id.home_activity_bottom_navigation_publish_ad) {
               openPublishAd();

            } else if (item.getItemId() == R.id.home_activity_bottom_navigation_mine){
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                }

                replaceFragment(fmcContainer.getId(), mineFragment);
            }

            return true;
        });
        // Selecting the first item runs the listener above, so the first section is shown at
        // startup.
        bottomNavigationView.setSelectedItemId(bottomNavigationView.getMenu().getItem(0).getItemId());

        loadMyBaseUserInfo();
    }

    private void openPublishAd() {
        // While the profile is incomplete, the editor replaces the publish form; onNextClicked
        // calls this method again, so the form appears only once isProfileIncomplete returns
        // false, and otherwise the editor is shown again.
        if (UserPrefs.isProfileIncomplete()) {
            EditUserBaseInfoFragment fragment = new EditUserBaseInfoFragment();
            fragment.isBackStep = false;
            fragment.isNextStep = true;
            fragment.listener = new EditUserBaseInfoFragment.EditUserBaseInfoFragmentListener() {
                @Override
                public void onBackClicked() {

                }

                @Override
                public void onNextClicked() {
                    HomeActivity.this.openPublishAd();
                }
            };
            replaceFragment(fmcContainer.getId(), fragment);

        } else {
            if (publishFragment == null) {
                publishFragment = new EditPublishAdFragment();
            }

            replaceFragment(fmcContainer.getId(), publishFragment);
        }
    }

    private void loadMyBaseUserInfo() {
        QueryMyBaseInfoTask task = new QueryMyBaseInfoTask();

        // The request is built from the token and user id saved in UserPrefs.
        task.token = UserPrefs.getString("TOKEN");
        task.userID = UserPrefs.getString("USER_ID");
        task.callback = (task1, entity) -> {
            // The task is freed before its result is read.
            task1.free();
            // Only a non-null reply with code 200 is cached; the chained puts are written together
            // by apply at the end, and the keys are spelled as the rest of the app reads them.
            if (entity != null && entity.code == 200) {
                UserPrefs.putString("USER_NAME", entity.data.userName)
                        .putString("COMPANY", entity.data.company)
                        .putString("LABEL", entity.data.label)
                        .putString("LOCATION", entity.data.location)
                        .putString("WEBSITE", entity.data.website)
                        .putString("JOS_POSITION", entity.data.jobPosition)
                        .putString("JOS_DESCRIPTION", entity.data.jobDesc)
                        .putString("COMPANY_ADDRESS", entity.data.companyAddress)
                        .putString("EMAIL", entity.data.email)
                        .putString("WE_CHAT_ID", entity.data.weChatID)
                        .putString("CALL_PHONE", entity.data.callPhone)
                        .putString("AVATAR", entity.data.image)
                        .apply();
            } else {
                Log.w(TAG, "loadMyBaseUserInfo: 获取用户基本信息失败");
            }
        };
        task.start(App.instance.threadPool);
    }

    @Override
    public void onBackPressed() {
        // Launching the home category with ACTION_MAIN moves the app to the background while this
        // activity stays alive.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        // Cleared so that returning from the home screen does not make the discover list reload.
        DiscoverFragment.reloadOnResume = false;
        // 就是把应用切到后台，而不是finish
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dropping these references makes the next onCreate build fresh fragments.
        discoverFragment = null;
        mineFragment = null;
    }
}
