/*
 * Robolectric tests drive the mine tab of HomeActivity and every screen it opens: header and menu
 * text, profile edits that must reach both UserPrefs and the server, the avatar pick, crop and
 * upload chain, paged ad history, settings logout, and the simple title-and-back screens. Most
 * tests log a user in through AppTestSupport before any activity is built, so prefs and the test
 * server already hold that user. Work that finishes off the main thread is awaited with waitUntil.
 * Screens started for a result are built by hand from the recorded intent, and their result is fed
 * back with receiveResult, because Robolectric only records the start.
 */
package cn.com.draredex.www;

import static cn.com.draredex.www.AppTestSupport.loggedInUser;
import static cn.com.draredex.www.AppTestSupport.publish;
import static cn.com.draredex.www.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import app.mine.fragment.MineFragment;
import app.prefs.UserPrefs;
import cn.com.draredex.www.app.home.HomeActivity;
import cn.com.draredex.www.app.home.draredex.DrareDexFragment;
import cn.com.draredex.www.app.launch.LaunchPagesActivity;
import cn.com.draredex.www.app.mine.MyCapacityImprovementActivity;
import cn.com.draredex.www.app.mine.MyCreditLevelActivity;
import cn.com.draredex.www.app.mine.MyExperiencesExchangeActivity;
import cn.com.draredex.www.app.mine.MyFeedbackActivity;
import cn.com.draredex.www.app.mine.MyMemberCenterActivity;
import cn.com.draredex.www.app.mine.MySettingsActivity;
import cn.com.draredex.www.app.mine.aboutus.AboutUsActivity;
import cn.com.draredex.www.app.mine.ads.AdPublishedHistoriesActivity;
import cn.com.draredex.www.app.mine.ads.UserAdListView;
import cn.com.draredex.www.app.mine.userinfo.EditUserBaseInfoFragment;
import cn.com.draredex.www.app.mine.userinfo.MyBaseUserInfoActivity;
import cn.com.draredex.www.app.mine.userinfo.UploadUserAvatarActivity;
import cn.com.draredex.www.app.widget.dialog.OneEditActivity;
import cn.com.draredex.www.app.widget.dialog.ProvinceSelectorDialog;
import cn.com.draredex.www.app.widget.view.ActionBarView;
import cn.com.draredex.www.network.user.QueryMyBaseInfoTask;
import cn.com.salestaff.www.R;

/** The mine tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    /**
     * Selecting the tab only posts work, so the main looper is idled before home.mineFragment is
     * read.
     */
    static MineFragment mineTab(HomeActivity home) {
        home.bottomNavigationView.setSelectedItemId(R.id.home_activity_bottom_navigation_mine);
        ShadowLooper.idleMainLooper();
        return home.mineFragment;
    }

    /**
     * Runs QueryMyBaseInfoTask synchronously with the token and user id from UserPrefs and returns
     * the server's copy of the profile. Tests use it to prove that a save went past local prefs.
     * It needs a logged-in user so that both keys are set.
     */
    static QueryMyBaseInfoTask.Entity.Data profileOnServer() {
        QueryMyBaseInfoTask query = new QueryMyBaseInfoTask();
        query.token = UserPrefs.getString("TOKEN");
        query.userID = UserPrefs.getString("USER_ID");
        return query.call().data;
    }

    @Test
    public void mineHeaderHintAndMenuEntries() {
        // A fresh login has an empty profile, so the header shows its placeholder texts and the
        // base-info row shows the "incomplete" hint.
        loggedInUser(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MineFragment mine = mineTab(home);
        assertEquals("用户名", mine.userNameView.getText().toString());
        assertEquals("地区.行业", mine.locationIndustryView.getText().toString());
        assertEquals("待完善", mine.baseInfoItem.secondTitleView.getText().toString());

        // Fills all twelve profile keys. onResume is then called by hand because nothing in the
        // lifecycle changes, and it makes the fragment read prefs again, so the name appears and
        // the hint clears.
        for (String key : new String[]{"USER_NAME", "COMPANY", "WEBSITE", "LOCATION", "LABEL", "JOS_POSITION",
                "COMPANY_ADDRESS", "JOS_DESCRIPTION", "EMAIL", "WE_CHAT_ID", "CALL_PHONE", "AVATAR"}) {
            UserPrefs.putString(key, "值").apply();
        }
        mine.onResume();
        assertEquals("值", mine.userNameView.getText().toString());
        assertEquals("", mine.baseInfoItem.secondTitleView.getText().toString());

        // Pairs each menu row with the activity its click should start. getNextStartedActivity
        // removes the intent it returns, so each assertion sees only the start from its own click.
        Object[][] entries = {{mine.baseInfoItem, MyBaseUserInfoActivity.class}, {mine.publishAdItem, AdPublishedHistoriesActivity.class},
                {mine.memberCenterItem, MyMemberCenterActivity.class}, {mine.feedbackItem, MyFeedbackActivity.class},
                {mine.settingsItem, MySettingsActivity.class}, {mine.aboutUsItem, AboutUsActivity.class}};
        for (Object[] entry : entries) {
            ((cn.com.draredex.www.app.widget.view.MenuItemView) entry[0]).touchView.performClick();
            assertEquals(((Class<?>) entry[1]).getName(),
                    Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        mine.avatarView.performClick();
        assertEquals(UploadUserAvatarActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void baseInfoRowsEditAndSave() {
        loggedInUser(false);
        // The controller is kept so the activity can be destroyed later while a save is still
        // pending.
        ActivityController<MyBaseUserInfoActivity> controller = Robolectric.buildActivity(MyBaseUserInfoActivity.class).setup();
        MyBaseUserInfoActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        EditUserBaseInfoFragment form = (EditUserBaseInfoFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.fmc_MyBaseUserInfoActivity);
        // refreshInfo fills the rows from prefs. An empty real name shows an asterisk in opaque
        // red (ARGB 0xffff0000), while an empty email shows nothing.
        form.refreshInfo();
        assertEquals("*", form.realNameMenuItemView.secondTitleView.getText().toString());
        assertEquals(0xffff0000, form.realNameMenuItemView.secondTitleView.getCurrentTextColor());
        assertEquals("", form.emailMenuItemView.secondTitleView.getText().toString());

        // The row starts OneEditActivity for a result. The test builds that screen from the
        // recorded intent, types a padded name, confirms, and hands the screen's result code and
        // intent back to the form.
        form.realNameMenuItemView.touchView.performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OneEditActivity.class.getName(), request.intent.getComponent().getClassName());
        OneEditActivity edit = Robolectric.buildActivity(OneEditActivity.class, request.intent).setup().get();
        assertEquals("请输入真实姓名", edit.editText.getHint().toString());
        edit.editText.setText(" 王五 ");
        edit.sure_Button_onClick_OneEditActivity(null);
        Shadows.shadowOf(activity).receiveResult(request.intent, Shadows.shadowOf(edit).getResultCode(),
                Shadows.shadowOf(edit).getResultIntent());
        // The save is asynchronous, so the test waits for the trimmed name in prefs, then in the
        // row, and then checks that the server has it.
        waitUntil(() -> "王五".equals(UserPrefs.getString("USER_NAME")));
        waitUntil(() -> "王五".equals(form.realNameMenuItemView.secondTitleView.getText().toString()));
        assertEquals("王五", profileOnServer().userName);

        // Confirming with only a province picked (index 0) gives the choose-a-region toast.
        // Picking city index 2 then saves that city. The 100 ms idle lets work that was delayed on
        // the main looper run.
        form.locationMenuItemView.touchView.performClick();
        ProvinceSelectorDialog regions = (ProvinceSelectorDialog) ShadowDialog.getLatestDialog();
        DiscoverJobsTest.pick(regions.provinceRecyclerView, 0);
        regions.findViewById(R.id.sure_Button_ProvinceSelectorDialog).performClick();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        DiscoverJobsTest.pick(regions.cityRecyclerView, 2);
        regions.findViewById(R.id.sure_Button_ProvinceSelectorDialog).performClick();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        waitUntil(() -> "朝阳区".equals(UserPrefs.getString("LOCATION")));
        assertEquals("朝阳区", profileOnServer().location);

        // The answer to a save may come after the screen is left: the value is still kept.
        controller.pause().stop().destroy();
        // Clearing earlier toasts means the wait below can only be met by a toast raised after the
        // activity was destroyed.
        ShadowToast.reset();
        form.saveBaseInfo(Map.of("EMAIL", "wang@example.com"));
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wang@example.com", UserPrefs.getString("EMAIL"));
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndShown() throws Exception {
        loggedInUser(true);
        UploadUserAvatarActivity avatar = Robolectric.buildActivity(UploadUserAvatarActivity.class).setup().get();
        // With no picture chosen, the upload button only shows the choose-a-picture toast.
        avatar.actionBarView.menuBtn.performClick();
        assertEquals("请选择头像图片", ShadowToast.getTextOfLatestToast());

        // The pick is answered with a file Uri. The activity then asks for a crop, which may come
        // after async work, so the test waits for it. The crop's "output" extra names the file the
        // cropper must write, and the test plays the cropper by copying the picked image there.
        avatar.gotoPickImageView_Button_OnClick_UploadUserAvatarActivity(null);
        ShadowActivity.IntentForResult pickRequest = Shadows.shadowOf(avatar).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pickRequest.intent.getAction());
        Path picked = AppTestSupport.picture("gallery");
        Shadows.shadowOf(avatar).receiveResult(pickRequest.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked.toFile())));
        waitUntil(() -> Shadows.shadowOf(avatar).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult cropRequest = Shadows.shadowOf(avatar).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", cropRequest.intent.getAction());
        Uri output = cropRequest.intent.getParcelableExtra("output");
        Files.copy(picked, Path.of(output.getPath()));
        Shadows.shadowOf(avatar).receiveResult(cropRequest.intent, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();

        // A successful upload stores a non-empty avatar value in prefs, and the server reports the
        // same value.
        avatar.actionBarView.menuBtn.performClick();
        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String image = UserPrefs.getString("AVATAR");
        assertFalse(image.isEmpty());
        assertEquals(image, profileOnServer().image);

        // Another pick whose crop is cancelled leaves nothing to upload.
        avatar.gotoPickImageView_Button_OnClick_UploadUserAvatarActivity(null);
        // Cancelling the crop with no data means the earlier crop is not sent again, so the upload
        // button is back to its choose-a-picture toast.
        pickRequest = Shadows.shadowOf(avatar).getNextStartedActivityForResult();
        Shadows.shadowOf(avatar).receiveResult(pickRequest.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked.toFile())));
        waitUntil(() -> Shadows.shadowOf(avatar).peekNextStartedActivityForResult() != null);
        cropRequest = Shadows.shadowOf(avatar).getNextStartedActivityForResult();
        Shadows.shadowOf(avatar).receiveResult(cropRequest.intent, Activity.RESULT_CANCELED, null);
        avatar.actionBarView.menuBtn.performClick();
        assertEquals("请选择头像图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishHistoriesListTheUsersOwnAdsPaged() {
        loggedInUser(true);
        // 21 ads are published. The first page holds 20 with the newest first, so ad 21 is at
        // index 0, and load-more brings in the last one.
        for (int i = 1; i <= 21; i++) publish("我的广告" + i, 0, 0);
        AdPublishedHistoriesActivity histories = Robolectric.buildActivity(AdPublishedHistoriesActivity.class).setup().get();
        UserAdListView list = histories.userAdListView;
        waitUntil(() -> list.adItems.size() == 20);
        assertEquals("我的广告21", list.adItems.get(0).content);
        histories.smartRefreshLayout.autoLoadMore();
        waitUntil(() -> list.adItems.size() == 21);

        // Fetched on a worker, a page lands in the list on the main thread, where the adapter reads it.
        publish("我的广告22" + "，佣金按月结算，长期有效".repeat(30), 0, 0);
        list.loadPage(0);
        // Right after the worker clears adListTask, the list still holds the old 21 items, because
        // the new page is applied on the main thread and not by the worker.
        AppTestSupport.workersDone(() -> list.adListTask == null);
        assertEquals(21, list.adItems.size());
        // An expanded row that is bound to another ad starts collapsed again.
        waitUntil(() -> list.adItems.get(0).content.startsWith("我的广告22")
                && list.findViewHolderForAdapterPosition(0) != null);
        UserAdListView.AdListAdapter.AdViewHolder row =
                (UserAdListView.AdListAdapter.AdViewHolder) list.findViewHolderForAdapterPosition(0);
        waitUntil(() -> row.showAllView.getVisibility() == android.view.View.VISIBLE);
        row.showAllView.performClick();
        assertEquals("收起", row.showAllView.getText().toString());
        // Binding the expanded holder to position 1 must reset the toggle label and cap the text
        // at three lines again.
        list.adapter.onBindViewHolder(row, 1);
        assertEquals("全文", row.showAllView.getText().toString());
        assertEquals(3, row.contentView.getMaxLines());
    }

    @Test
    public void settingsClearCacheAndLogOutBackToLogin() {
        loggedInUser(true);
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        MineFragment mine = mineTab(home);
        // Settings is started for a result, and that result is later replayed into home.
        mine.settingsItem.touchView.performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(home).getNextStartedActivityForResult();
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class, request.intent).setup().get();

        settings.clearCacheMenuItemView.touchView.performClick();
        waitUntil(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));

        settings.logout_Button_MySettingsActivity(null);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button dismisses the confirm dialog and keeps the token. Only the positive
        // button clears it and finishes settings.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(UserPrefs.getString("TOKEN").isEmpty());
        settings.logout_Button_MySettingsActivity(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(settings.isFinishing());
        assertTrue(UserPrefs.getString("TOKEN").isEmpty());
        // Passing the result code of the finished settings screen back makes home finish too,
        // which leaves the user at the login flow.
        Shadows.shadowOf(home).receiveResult(request.intent, Shadows.shadowOf(settings).getResultCode(), null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void plainScreensShowTheirTitlesAndGoBack() throws java.io.IOException {
        // No user is logged in here; these screens are expected to build with only the server set
        // up.
        AppTestSupport.server();
        Object[][] screens = {{MyMemberCenterActivity.class, "会员中心"}, {MyFeedbackActivity.class, "意见反馈"},
                {MyCreditLevelActivity.class, null}, {MyCapacityImprovementActivity.class, null},
                {MyExperiencesExchangeActivity.class, null}, {AboutUsActivity.class, "关于我们"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            ActionBarView bar = findBar(activity.getWindow().getDecorView());
            // A null title skips the title check, and only the back button is tested.
            if (screen[1] != null) assertEquals(screen[1], bar.titleView.getText().toString());
            bar.backBtn.performClick();
            assertTrue(screen[0] + " goes back", activity.isFinishing());
        }
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本 1.0", ((android.widget.TextView) about.findViewById(R.id.version_TextView_AboutUsActivity)).getText().toString());
        assertNotNull(Robolectric.buildActivity(LaunchPagesActivity.class).setup().get());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DrareDexFragment dex = new DrareDexFragment();
        // commitNow runs the transaction at once, so dex.view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, dex).commitNow();
        SubsamplingScaleImageView picture = dex.view.findViewById(R.id.subSamplingScaleImageView_DrareDexFragment);
        assertTrue(picture.hasImage());
        // open throws IOException if the asset is missing, so this line checks that the image
        // ships with the app.
        host.getAssets().open("img/img_sale_star_introduction.jpg").close();
    }

    /**
     * Depth-first search that returns the first ActionBarView in child order, or null if the tree
     * has none.
     */
    static ActionBarView findBar(android.view.View view) {
        if (view instanceof ActionBarView) return (ActionBarView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ActionBarView bar = findBar(group.getChildAt(i));
                if (bar != null) return bar;
            }
        }
        return null;
    }
}
