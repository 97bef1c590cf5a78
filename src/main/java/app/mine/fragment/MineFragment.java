/*
 * Shows the signed-in user's profile header and a menu whose entries each open another activity.
 * The view tree is inflated once and cached in rootView, so the views are looked up and the
 * listeners are wired only on the first onCreateView. Each onResume then re-reads the header text,
 * avatar and menu labels from UserPrefs, so edits made on other screens appear when the user
 * returns. The settings entry is started for a result, and onActivityResult finishes the host
 * activity when that screen replies with result code 1000.
 */
package app.mine.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.app.App;
import cn.com.draredex.www.app.mine.MyFeedbackActivity;
import cn.com.draredex.www.app.mine.MyMemberCenterActivity;
import cn.com.draredex.www.app.mine.MySettingsActivity;
import cn.com.draredex.www.app.mine.aboutus.AboutUsActivity;
import cn.com.draredex.www.app.mine.ads.AdPublishedHistoriesActivity;
import cn.com.draredex.www.app.mine.userinfo.MyBaseUserInfoActivity;
import cn.com.draredex.www.app.mine.userinfo.UploadUserAvatarActivity;
import app.prefs.UserPrefs;
import app.ui.base.BaseFragment;
import cn.com.draredex.www.app.widget.view.MenuItemView;
import cn.com.draredex.www.network.config.NetworkConfig;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * All view fields are public and are set once, inside the first onCreateView; onResume
 * dereferences every one of them, so it relies on that call having run first.
 */
public class MineFragment extends BaseFragment {

    /* Member */
    public View rootView;

    /**
     * Header views, filled from UserPrefs on every resume.
     */
    public CircleImageView avatarView;
    public TextView userNameView;
    public TextView companyNameView;
    public TextView locationIndustryView;

    /**
     * Menu rows; their icons and titles are set in onResume, not in the layout, and their click
     * handlers are set in onCreateView.
     */
    public MenuItemView baseInfoItem;
    public MenuItemView publishAdItem;
    public MenuItemView memberCenterItem;
    public MenuItemView feedbackItem;
    public MenuItemView settingsItem;
    public MenuItemView aboutUsItem;

    /* Constructor */
    public MineFragment() {
    }

    /* Standard Method */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /* Base Method */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A later call returns the same cached view without inflating it again or registering the
        // listeners a second time.
        if (null == rootView) {
            rootView = inflater.inflate(getLayoutId(), container, false);

            // All ten lookups must match ids in fragment_mine; a missing id leaves a null field
            // that fails at the first listener call or in onResume.
            avatarView = rootView.findViewById(R.id.userAvatar_CircleImageView_MineFragment);
            userNameView = rootView.findViewById(R.id.userName_TextView_MineFragment);
            companyNameView = rootView.findViewById(R.id.companyName_TextView_MineFragment);
            locationIndustryView = rootView.findViewById(R.id.locationIndustry_TextView_MineFragment);

            baseInfoItem = rootView.findViewById(R.id.baseInfo_MenuItemView_MineFragment);
            publishAdItem = rootView.findViewById(R.id.publishAD_MenuItemView_MineFragment);
            memberCenterItem = rootView.findViewById(R.id.memberCenter_MenuItemView_MineFragment);
            feedbackItem = rootView.findViewById(R.id.feedback_MenuItemView_MineFragment);
            settingsItem = rootView.findViewById(R.id.settings_MenuItemView_MineFragment);
            aboutUsItem = rootView.findViewById(R.id.aboutUs_MenuItemView_MineFragment);

            // A click on the avatar opens the avatar upload screen through onAvatarClick.
            avatarView.setOnClickListener(this::onAvatarClick);
            baseInfoItem.setMenuItemViewOnClickListener(v -> {
                // App.instance serves as the Intent context, while the fragment's startActivity
                // launches it from the host activity.
                Intent intent = new Intent(App.instance, MyBaseUserInfoActivity.class);
                startActivity(intent);
            });
            publishAdItem.setMenuItemViewOnClickListener(v -> {
                Intent intent = new Intent(App.instance, AdPublishedHistoriesActivity.class);
                startActivity(intent);
            });
            memberCenterItem.setMenuItemViewOnClickListener(v -> {
                Intent intent = new Intent(App.instance, MyMemberCenterActivity.class);
                startActivity(intent);
            });
            feedbackItem.setMenuItemViewOnClickListener(v -> {
                Intent intent = new Intent(App.instance, MyFeedbackActivity.class);
                startActivity(intent);
            });
            settingsItem.setMenuItemViewOnClickListener(v -> {
                Intent intent = new Intent(App.instance, MySettingsActivity.class);
                // Request code 1000 is the value onActivityResult checks; it must be changed in
                // both places together.
                startActivityForResult(intent, 1000);
            });
            aboutUsItem.setMenuItemViewOnClickListener(v -> {
                Intent intent = new Intent(App.instance, AboutUsActivity.class);
                startActivity(intent);
            });
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The stored avatar value is appended to the small-image base URL; when it is empty, no
        // load is made and the view keeps whatever it already shows.
        String avatar = UserPrefs.getString("AVATAR");
        if (!TextUtils.isEmpty(avatar)) {
            Uri uri = Uri.parse(NetworkConfig.getImageSmallURL() + avatar);
            Glide.with(App.instance)
                    .load(uri)
                    .into(avatarView);
        }

        String userName = UserPrefs.getString("USER_NAME");
        // Empty profile values fall back to placeholder resource strings, so a field never shows
        // up blank.
        userNameView.setText(TextUtils.isEmpty(userName) ?
                getString(R.string.user_name) : userName);
        String company = UserPrefs.getString("COMPANY");
        companyNameView.setText(TextUtils.isEmpty(company) ?
                getString(R.string.company) : company);
        String location = UserPrefs.getString("LOCATION");
        location = TextUtils.isEmpty(location) ? getString(R.string.location) : location;
        String industry = UserPrefs.getString("LABEL");
        industry = TextUtils.isEmpty(industry) ? getString(R.string.industry) : industry;
        // Location and industry are joined by a dot: "Shanghai" and "Retail" give
        // "Shanghai.Retail"; if both are empty, the two placeholder strings are joined the same
        // way.
        String s = String.format("%s.%s", location, industry);
        locationIndustryView.setText(s);

        baseInfoItem.leftIconView.setBackgroundResource(R.drawable.icon_base_info);
        baseInfoItem.firstTitleView.setText(getString(R.string.base_info));
        // The completion hint appears if any of the twelve keys below is empty, and otherwise is
        // set to an empty string. Setting it on every resume clears a hint shown earlier. The key
        // names must match the stored spelling exactly, including "JOS_POSITION" and
        // "JOS_DESCRIPTION".
        String secondTitle = TextUtils.isEmpty(UserPrefs.getString("USER_NAME")) ||
                TextUtils.isEmpty(UserPrefs.getString("COMPANY")) ||
                TextUtils.isEmpty(UserPrefs.getString("WEBSITE")) ||
                TextUtils.isEmpty(UserPrefs.getString("LOCATION")) ||
                TextUtils.isEmpty(UserPrefs.getString("LABEL")) ||
                TextUtils.isEmpty(UserPrefs.getString("JOS_POSITION")) ||
                TextUtils.isEmpty(UserPrefs.getString("COMPANY_ADDRESS")) ||
                TextUtils.isEmpty(UserPrefs.getString("JOS_DESCRIPTION")) ||
                TextUtils.isEmpty(UserPrefs.getString("EMAIL")) ||
                TextUtils.isEmpty(UserPrefs.getString("WE_CHAT_ID")) ||
                TextUtils.isEmpty(UserPrefs.getString("CALL_PHONE")) ||
                TextUtils.isEmpty(UserPrefs.getString("AVATAR")) ?
                getString(R.string.to_perfect) : "";
        baseInfoItem.secondTitleView.setText(secondTitle);

        publishAdItem.leftIconView.setBackgroundResource(R.drawable.icon_publish);
        publishAdItem.firstTitleView.setText(getString(R.string.publish_histories));
        publishAdItem.secondTitleView.setText(R.string.goto_look);
        // The divider is hidden under only three rows: publish histories, member center and about
        // us.
        publishAdItem.underDividerView.setVisibility(View.GONE);

        memberCenterItem.leftIconView.setBackgroundResource(R.drawable.icon_member_center);
        memberCenterItem.firstTitleView.setText(getString(R.string.member_center));
        memberCenterItem.underDividerView.setVisibility(View.GONE);

        feedbackItem.leftIconView.setBackgroundResource(R.drawable.icon_feedback);
        feedbackItem.firstTitleView.setText(getString(R.string.feedback));

        settingsItem.leftIconView.setBackgroundResource(R.drawable.icon_settings);
        settingsItem.firstTitleView.setText(getString(R.string.settings));

        aboutUsItem.leftIconView.setBackgroundResource(R.drawable.icon_about_us);
        aboutUsItem.firstTitleView.setText(getString(R.string.about_us));
        aboutUsItem.underDividerView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is logged, including ones that do not match the settings request.
        Log.d(tag, "onActivityResult() called with: requestCode = [" + requestCode + "],"
                + " resultCode = [" + resultCode + "], data = [" + data + "]");

        // The settings screen answers with its own request code to close the host activity
        if ((1000 == requestCode)
                && (resultCode == requestCode)
        ) {
            // Finishing the host activity also closes this fragment.
            getBaseActivity().finish();
        }

        // The superclass call still runs after a finish, so any base handling of the result is
        // kept.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /* Click Method */
    public final void onAvatarClick(View view) {
        Intent intent = new Intent(App.instance, UploadUserAvatarActivity.class);
        startActivity(intent);
    }
}
