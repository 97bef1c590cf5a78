/*
 * Shows the profile of an ad's owner, taken from an AdItem passed as JSON in the "AD_INFO" extra.
 * A header holds the avatar, name, company and "region.profession". Two radio tabs swap fragments
 * in one container: the personal info fragment, or the owner's ad list. Each fragment is created
 * on its first selection and reused after that. Pull-to-refresh and load-more are on only for the
 * ad list tab, and their listeners drive that fragment's userAdListView, while the list's listener
 * ends the refresh animations.
 */
package cn.com.draredex.www.app.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.app.App;
import cn.com.draredex.www.app.mine.ads.UserAdListView;
import cn.com.draredex.www.app.widget.view.ActionBarView;
import cn.com.draredex.www.network.ad.SearchAdListTask;
import cn.com.draredex.www.network.config.NetworkConfig;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.base.BaseActivity;

import app.util.ToastUtils;

import java.util.Locale;

public class AdOwnerProfileActivity extends BaseActivity {

    @BindView(R.id.smartRefreshLayout_AdOwnerProfileActivity)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.actionBarView_AdOwnerProfileActivity)
    public ActionBarView actionBarView;

    @BindView(R.id.contentPanel_LinearLayout_AdOwnerProfileActivity)
    public LinearLayout contentPanel;
    @BindView(R.id.userAvatar_CircleImageView_AdOwnerProfileActivity)
    public CircleImageView userAvatarView;
    @BindView(R.id.userName_TextView_AdOwnerProfileActivity)
    public TextView userNameView;
    @BindView(R.id.companyName_TextView_AdOwnerProfileActivity)
    public TextView companyNameView;
    @BindView(R.id.locationIndustry_TextView_AdOwnerProfileActivity)
    public TextView locationIndustryView;
    @BindView(R.id.personalInfo_RadioButton_AdOwnerProfileActivity)
    public RadioButton personalInfoRadio;

    /**
     * Parsed ad, or null when the extra is missing or empty; both fragments read their data from
     * it.
     */
    public SearchAdListTask.Entity.Data.AdItem adItem;
    /**
     * Created on the first check of its tab and reused on later checks.
     */
    public PersonalBaseInfoFragment personalBaseInfoFragment;
    public UserAdListFragment userAdListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarView.backBtn.setOnClickListener(v -> finish());
        // Kept hidden until an ad has been parsed, so it stays hidden when loading fails.
        contentPanel.setVisibility(View.GONE);
        // With auto load-more off, the next page loads only when the user pulls up.
        smartRefreshLayout.setEnableAutoLoadMore(false);

        final Intent intent = getIntent();
        SearchAdListTask.Entity.Data.AdItem adItem = null;
        if (intent != null) {
            String adInfo = intent.getStringExtra("AD_INFO");
            if (!TextUtils.isEmpty(adInfo)) {
                // Gson throws JsonSyntaxException on malformed JSON, and nothing here catches it.
                adItem = new Gson().fromJson(adInfo, SearchAdListTask.Entity.Data.AdItem.class);
            }
        }
        this.adItem = adItem;
        Log.d(TAG, "onCreate: adItem=" + adItem);
        // On failure the activity stays open with the content hidden, and no tab is checked, so no
        // fragment is shown.
        if (adItem == null) {
            ToastUtils.show(getString(R.string.load_user_info_failed));
            return;
        }

        String title = getString(R.string.fmt_profile_x);
        actionBarView.titleView.setText(String.format(Locale.getDefault(), title, adItem.username));
        contentPanel.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(adItem.userAvatar)) {
            // The avatar URL is the small-image base URL with the stored avatar value appended;
            // with no avatar value the view keeps its layout image.
            Glide.with(App.instance).load(Uri.parse(NetworkConfig.getImageSmallURL() + adItem.userAvatar)).into(userAvatarView);
        }
        userNameView.setText(adItem.username);
        companyNameView.setText(adItem.company);
        // For example, region "Beijing" and profession "Retail" show "Beijing.Retail"; a null
        // field becomes the text "null".
        locationIndustryView.setText(adItem.region + "." + adItem.profession);
        // If the button was unchecked, this fires onTabHostCheckedChanged through the binding's
        // listener, so the personal info tab loads first.
        personalInfoRadio.setChecked(true);
    }

    @OnCheckedChanged({R.id.personalInfo_RadioButton_AdOwnerProfileActivity
            , R.id.hisAdList_RadioButton_AdOwnerProfileActivity})
    public void onTabHostCheckedChanged(CompoundButton buttonCheckedView, boolean isChecked) {
        // Called for a tab losing its check as well as one gaining it; a tab that loses its check
        // is only greyed.
        if (!isChecked) {
            buttonCheckedView.setTextColor(getColor(R.color.darker_gray));
            return;
        }

        buttonCheckedView.setTextColor(getColor(R.color.text_color_black));
        if (buttonCheckedView.getId() == R.id.personalInfo_RadioButton_AdOwnerProfileActivity) {
            if (personalBaseInfoFragment == null) {
                final PersonalBaseInfoFragment fragment = new PersonalBaseInfoFragment();
                personalBaseInfoFragment = fragment;
                // The ad is handed over before the fragment's views exist, because it fills its
                // rows in onViewCreated.
                fragment.setAdItem(adItem);
            }
            // Personal info has nothing to page, so pull gestures are turned off while it is
            // shown.
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // replace removes whichever fragment the container held; the field keeps it for reuse.
            fragmentTransaction.replace(R.id.fmc_FrameLayout_AdOwnerProfileActivity, personalBaseInfoFragment);
            fragmentTransaction.commit();
            return;
        }

        if (buttonCheckedView.getId() == R.id.hisAdList_RadioButton_AdOwnerProfileActivity) {
            if (userAdListFragment == null) {
                final UserAdListFragment fragment = new UserAdListFragment();
                fragment.userKey = adItem.userId;
                // Ends both refresh and load-more animations on the UI thread, whatever
                // isResultKnown says.
                fragment.listener = isResultKnown -> runOnUiThread(() -> {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                });
                userAdListFragment = fragment;
                // These listeners are set once, with the fragment; a pull-down reloads from page
                // 0.
                smartRefreshLayout.setOnRefreshListener(refreshLayout -> userAdListFragment.userAdListView.loadPage(0));
                smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
                    UserAdListView userAdListView = userAdListFragment.userAdListView;
                    // Requests the list's pageIndex plus 20; for example, pageIndex 40 loads 60.
                    userAdListView.loadPage(userAdListView.pageIndex + 20);
                });
            }
            // Pull gestures come back on each time the ad list tab is chosen.
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadMore(true);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fmc_FrameLayout_AdOwnerProfileActivity, userAdListFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Ignores layoutResID and always inflates activity_ad_owner_profile.
        super.setContentView(R.layout.activity_ad_owner_profile);
    }

}
