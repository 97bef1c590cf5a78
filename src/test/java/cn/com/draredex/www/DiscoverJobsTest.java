/*
 * Robolectric tests of the home tabs, discover list, ad rows, contacts dialog, search, ad detail
 * and ad owner's profile, each against a fresh empty server. Ads are published with the app's own
 * task as the logged-in user, so list sizes such as 20 and 25 are exact. Rows and dialogs are also
 * checked without the server: item builds an ad by hand, and bind fills a row from it. pick and
 * choose drive the two-level selector dialog. Paging checks pair workersDone with waitUntil to
 * show that a fetched page reaches the list only once the main looper runs.
 */
package cn.com.draredex.www;

import static cn.com.draredex.www.AppTestSupport.loggedInUser;
import static cn.com.draredex.www.AppTestSupport.next;
import static cn.com.draredex.www.AppTestSupport.publish;
import static cn.com.draredex.www.AppTestSupport.upload;
import static cn.com.draredex.www.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.discover.AdOwnerContactsDialog;
import app.discover.DiscoverFragment;
import app.mine.fragment.MineFragment;
import app.mine.publish.EditPublishAdFragment;
import app.prefs.UserPrefs;
import cn.com.draredex.www.app.home.HomeActivity;
import cn.com.draredex.www.app.home.discover.DisplayAdItemDetailActivity;
import cn.com.draredex.www.app.home.discover.EditSearchConditionsActivity;
import cn.com.draredex.www.app.home.discover.SearchAdListByConditionsActivity;
import cn.com.draredex.www.app.mine.userinfo.EditUserBaseInfoFragment;
import cn.com.draredex.www.app.profile.AdOwnerProfileActivity;
import cn.com.draredex.www.app.profile.PersonalBaseInfoFragment;
import cn.com.draredex.www.app.profile.UserAdListFragment;
import cn.com.draredex.www.network.ad.SearchAdListTask;
import cn.com.salestaff.www.R;

/** Home, discover, contacts, search, ad detail and the ad owner's profile. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        // A new server per test; AppTestSupport.setUp alone would reuse one holding earlier tests'
        // ads.
        AppTestSupport.freshServer();
    }

    static HomeActivity home() {
        // Idles the looper so work posted while the home screen was created has run.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /**
     * An ad built in memory with fixed text; only the two commission amounts and the picture ids
     * vary, and no user id is set.
     */
    static SearchAdListTask.Entity.Data.AdItem item(int reward, int maxReward, String imgResIds) {
        SearchAdListTask.Entity.Data.AdItem item = new SearchAdListTask.Entity.Data.AdItem();
        item.username = "张三";
        item.company = "示例公司";
        item.companyPortal = "www.example.com";
        item.region = "深圳市";
        item.profession = "软件";
        item.createTime = "2026-12-18 10:00:00";
        item.content = "招聘销售";
        item.reward = reward;
        item.maxReward = maxReward;
        item.imgResIds = imgResIds;
        item.callPhone = "075512345678";
        item.weChatID = "zhangsan";
        return item;
    }

    static DiscoverFragment.AdListAdapter.AdItemViewHolder bind(DiscoverFragment fragment,
                                                               SearchAdListTask.Entity.Data.AdItem item) {
        // Creates a row holder through the adapter and fills it with the static bindAdItem, so any
        // item can be checked without loading a list.
        DiscoverFragment.AdListAdapter.AdItemViewHolder holder = (DiscoverFragment.AdListAdapter.AdItemViewHolder)
                fragment.adapter.onCreateViewHolder(fragment.recyclerView, 1);
        DiscoverFragment.AdListAdapter.AdItemViewHolder.bindAdItem(holder, item);
        // Runs what binding posted before the row is read.
        ShadowLooper.idleMainLooper();
        return holder;
    }

    @Test
    public void homeTabsSwitchAndBaseInfoLandsInPrefs() {
        loggedInUser(true);
        // A blank saved name makes the home screen fetch the base info again, which then lands in
        // prefs with the call phone.
        UserPrefs.putString("USER_NAME", "").apply();
        HomeActivity home = home();
        waitUntil(() -> "张三".equals(UserPrefs.getString("USER_NAME")));
        assertEquals("075512345678", UserPrefs.getString("CALL_PHONE"));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fmc_HomeActivity) instanceof DiscoverFragment);

        // Each bottom tab swaps the fragment in the home container.
        home.bottomNavigationView.setSelectedItemId(R.id.home_activity_bottom_navigation_mine);
        ShadowLooper.idleMainLooper();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fmc_HomeActivity) instanceof MineFragment);
        home.bottomNavigationView.setSelectedItemId(R.id.home_activity_bottom_navigation_publish_ad);
        ShadowLooper.idleMainLooper();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fmc_HomeActivity) instanceof EditPublishAdFragment);

        // With the WeChat id blank, reopening the publish tab shows the base-info form instead of
        // the publish form.
        UserPrefs.putString("WE_CHAT_ID", "").apply();
        home.bottomNavigationView.setSelectedItemId(R.id.home_activity_bottom_navigation_discover);
        home.bottomNavigationView.setSelectedItemId(R.id.home_activity_bottom_navigation_publish_ad);
        ShadowLooper.idleMainLooper();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fmc_HomeActivity) instanceof EditUserBaseInfoFragment);
    }

    @Test
    public void discoverShowsBannersAndPagesAdsNewestFirst() {
        loggedInUser(true);
        // 25 ads with commissions 100 to 2500, published oldest first.
        for (int i = 1; i <= 25; i++) publish("广告" + i, 100 * i, 0);
        HomeActivity home = home();
        DiscoverFragment discover = home.discoverFragment;
        // The first page holds 20 ads, newest first, and the two banner pictures.
        waitUntil(() -> discover.adItems.size() == 20);
        assertEquals(2, discover.bannerUrls.size());
        assertEquals("广告25", discover.adItems.get(0).content);
        // The adapter counts one item more than the 20 ads.
        assertEquals(21, discover.adapter.getItemCount());

        // Load-more brings the last 5, ending with the oldest ad, and pageIndex becomes 20.
        discover.refreshLayout.autoLoadMore();
        waitUntil(() -> discover.adItems.size() == 25);
        assertEquals("广告1", discover.adItems.get(24).content);
        assertEquals(20, discover.pageIndex);

        ShadowToast.reset();
        // Offset 40 has no ads: a toast says there is no more content, and the 25 rows stay.
        discover.loadAds(discover.pageIndex + 20);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_more_content_yet), ShadowToast.getTextOfLatestToast());
        assertEquals(25, discover.adItems.size());

        // Fetched on a worker, a page lands in the list on the main thread, where the adapter reads it.
        discover.loadAds(0);
        // The fetch has finished on a worker, but the list still holds 25 until the main looper
        // runs and the reload to 20 applies.
        AppTestSupport.workersDone(() -> discover.adListTask == null);
        assertEquals(25, discover.adItems.size());
        waitUntil(() -> discover.adItems.size() == 20);

        // Content made long by a repeated phrase, so its row gets an expand control.
        publish("广告26" + "，佣金按月结算，长期有效".repeat(30), 0, 0);
        // autoRefresh is asked only once the layout is idle again.
        waitUntil(() -> discover.refreshLayout.getState() == RefreshState.None);
        discover.refreshLayout.autoRefresh();
        waitUntil(() -> discover.adItems.get(0).content.startsWith("广告26"));
        // A refresh replaces the list with the newest 20.
        assertEquals(20, discover.adItems.size());

        // The test takes adapter position 1 as the row of the newest, long ad.
        waitUntil(() -> discover.recyclerView.findViewHolderForAdapterPosition(1) != null);
        DiscoverFragment.AdListAdapter.AdItemViewHolder longRow = (DiscoverFragment.AdListAdapter.AdItemViewHolder)
                discover.recyclerView.findViewHolderForAdapterPosition(1);
        // The expand control appears only after the row is laid out.
        waitUntil(() -> longRow.expandView.getVisibility() == View.VISIBLE);
        // Expanding switches the label to collapse and shows more than three lines.
        longRow.expandView.performClick();
        assertEquals("收起", longRow.expandView.getText().toString());
        assertTrue(longRow.contentView.getLineCount() > 3);

        // A request that fails reads as no more content; the list stays.
        cn.com.draredex.www.network.config.NetworkConfig.ROOT_URL = "http://127.0.0.1:1/v1";
        ShadowToast.reset();
        // Against an address where the connection fails, the toast reads no more content and the
        // 20 rows are kept.
        discover.loadAds(0);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_more_content_yet), ShadowToast.getTextOfLatestToast());
        assertEquals(20, discover.adItems.size());
    }

    @Test
    public void adRowShowsEachFieldAsTheCodeSetsIt() {
        loggedInUser(true);
        DiscoverFragment discover = home().discoverFragment;
        // Each row holds reward, maxReward and expected text. 0 and 0 read as negotiable; 500 and
        // 0, or 500 and 500, give one amount; 500 and 1000, or 0 and 50, give a range.
        String[][] commissions = {{"0", "0", "佣金面议"}, {"500", "0", "佣金 500 元"}, {"500", "500", "佣金 500 元"},
                {"500", "1000", "佣金 500 ~ 1000 元"}, {"0", "50", "佣金 0 ~ 50 元"}};
        for (String[] c : commissions) {
            DiscoverFragment.AdListAdapter.AdItemViewHolder holder =
                    bind(discover, item(Integer.parseInt(c[0]), Integer.parseInt(c[1]), null));
            assertEquals(c[2], holder.commissionView.getText().toString());
            // With no picture ids, the whole picture panel is gone.
            assertEquals(View.GONE, holder.picPanel.getVisibility());
        }

        // Four ids split on ";" show all four pictures; location joins region and industry with a
        // dot.
        DiscoverFragment.AdListAdapter.AdItemViewHolder holder = bind(discover, item(1, 0, "1;2;3;4"));
        assertEquals("深圳市.软件", holder.locationView.getText().toString());
        assertTrue(holder.websiteView.getText() instanceof Spannable);
        // The website text carries one span over its first characters.
        assertEquals(1, ((Spannable) holder.websiteView.getText()).getSpans(0, 3, Object.class).length);
        for (View pic : holder.picViews) assertEquals(View.VISIBLE, pic.getVisibility());
        // Ids split on "," work too: two pictures show and the third keeps its space as INVISIBLE.
        holder = bind(discover, item(1, 0, "7,8"));
        assertEquals(View.VISIBLE, holder.picViews[1].getVisibility());
        assertEquals(View.INVISIBLE, holder.picViews[2].getVisibility());
        // "," holds no id, so the panel is gone.
        assertEquals(View.GONE, bind(discover, item(1, 0, ",")).picPanel.getVisibility());

    }

    @Test
    public void contactsDialogCopiesPhoneAndWeChatOnLongPress() {
        loggedInUser(true);
        DiscoverFragment discover = home().discoverFragment;
        // The dialog shows the phone and WeChat id with labels.
        DiscoverFragment.showAdOwnerContacts(discover, item(0, 0, null));
        AdOwnerContactsDialog dialog = (AdOwnerContactsDialog) ShadowDialog.getLatestDialog();
        assertEquals("电话：075512345678", dialog.phoneView.getText().toString());
        assertEquals("微信号：zhangsan", dialog.wechatView.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // A long press copies the bare value without its label and toasts that the phone was
        // copied.
        dialog.phoneView.performLongClick();
        assertEquals("075512345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制联系电话", ShadowToast.getTextOfLatestToast());
        // The WeChat long press replaces the clip.
        dialog.wechatView.performLongClick();
        assertEquals("zhangsan", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    static void pick(RecyclerView list, int position) {
        // The adapter is set after the dialog opens, so the wait comes first.
        waitUntil(() -> list.getAdapter() != null);
        // Scrolls first, since a holder exists only for a row that has been laid out.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.button_ItemLocationSelector).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens a row's two-level selector (region or industry), picks both levels and confirms. */
    static void choose(cn.com.draredex.www.app.widget.view.MenuItemView row, int first, int second) {
        // Tapping the row opens the selector dialog read next.
        row.touchView.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog.findViewById(R.id.province_RecyclerView_ProvinceSelectorDialog), first);
        pick(dialog.findViewById(R.id.city_RecyclerView_ProvinceSelectorDialog), second);
        dialog.findViewById(R.id.sure_Button_ProvinceSelectorDialog).performClick();
        // Runs posts up to 100 ms so the row's second title shows the choice.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void searchByRegionIndustryAndKeyword() {
        loggedInUser(true);
        // 22 ads share the user's saved region and industry; the one after is saved with another
        // region and industry.
        for (int i = 1; i <= 22; i++) publish("深圳广告" + i, 0, 0);
        UserPrefs.putString("LOCATION", "广州市").putString("LABEL", "银行").apply();
        publish("广州银行招聘", 0, 0);

        EditSearchConditionsActivity conditions = Robolectric.buildActivity(EditSearchConditionsActivity.class).setup().get();
        conditions.actionBarView.menuBtn.performClick();
        // Confirming with no condition set stops at the empty-keyword toast.
        assertEquals("关键词不能为空", ShadowToast.getTextOfLatestToast());

        // The positions are the list rows whose choices the next assertions show.
        choose(conditions.locationMenuItemView, 19, 0);
        assertEquals("广州市", conditions.locationMenuItemView.secondTitleView.getText().toString());
        choose(conditions.industryMenuItemView, 1, 0);
        assertEquals("银行", conditions.industryMenuItemView.secondTitleView.getText().toString());

        conditions.actionBarView.menuBtn.performClick();
        // The results hold only the ad matching both the chosen region and industry.
        SearchAdListByConditionsActivity results = next(conditions, SearchAdListByConditionsActivity.class);
        waitUntil(() -> results.adItems.size() == 1);
        assertEquals("广州银行招聘", results.adItems.get(0).content);

        Intent keyword = new Intent(RuntimeEnvironment.getApplication(), SearchAdListByConditionsActivity.class);
        keyword.putExtra("SEARCH_KEY_WORD", "深圳广告");
        SearchAdListByConditionsActivity paged = Robolectric.buildActivity(SearchAdListByConditionsActivity.class, keyword).setup().get();
        // A keyword search pages like discover: 20, then 22 after load-more.
        waitUntil(() -> paged.adItems.size() == 20);
        paged.smartRefreshLayout.autoLoadMore();
        waitUntil(() -> paged.adItems.size() == 22);
        paged.loadPage(0);
        // Workers are done but the list still holds 22 until the main looper applies the reloaded
        // first page.
        AppTestSupport.workersDone(() -> paged.searchTask == null);
        assertEquals(22, paged.adItems.size());
        waitUntil(() -> paged.adItems.size() == 20);
    }

    @Test
    public void detailPagesPicturesThenOpensTheDetailPage() {
        loggedInUser(true);
        String[] ids = upload(4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayAdItemDetailActivity.class);
        // The ad travels as JSON, with the four uploaded ids joined by ";".
        intent.putExtra("AD_ITEM", new Gson().toJson(item(0, 0, String.join(";", ids))));
        DisplayAdItemDetailActivity detail = Robolectric.buildActivity(DisplayAdItemDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(4, detail.displayItems.size());
        DisplayAdItemDetailActivity.RawImageAdapter.RawImageViewHolder page =
                (DisplayAdItemDetailActivity.RawImageAdapter.RawImageViewHolder) detail.recyclerView.findViewHolderForAdapterPosition(0);
        // Each picture page shows its place out of the total.
        assertEquals("1/4", page.indexView.getText().toString());
        assertEquals(View.GONE, detail.actionBarView.getVisibility());
        // Tapping a picture shows the hidden action bar, and tapping again hides it.
        page.imageView.performClick();
        assertEquals(View.VISIBLE, detail.actionBarView.getVisibility());
        page.imageView.performClick();

        // Scrolls one page at a time until the detail web view shows, at most to the last picture.
        for (int i = 1; i < 4 && detail.webView.getVisibility() != View.VISIBLE; i++) {
            detail.recyclerView.smoothScrollToPosition(i);
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        }
        assertEquals(View.VISIBLE, detail.webView.getVisibility());
        assertEquals("file:////android_asset/html/ad_detail_imgDetail.html",
                Shadows.shadowOf(detail.webView).getLastLoadedUrl());
        // The first back closes the web view and brings back the pictures; the second finishes the
        // screen.
        detail.onBackPressed();
        assertEquals(View.GONE, detail.webView.getVisibility());
        assertEquals(View.VISIBLE, detail.recyclerView.getVisibility());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void ownerProfileShowsInfoAndHisAdsWithPaging() {
        // The owner is the logged-in user, so the ads published below are his.
        String owner = loggedInUser(true);
        for (int i = 1; i <= 21; i++) publish("他的广告" + i, 0, 0);
        SearchAdListTask.Entity.Data.AdItem item = item(0, 0, null);
        item.userId = owner;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdOwnerProfileActivity.class);
        intent.putExtra("AD_INFO", new Gson().toJson(item));
        AdOwnerProfileActivity profile = Robolectric.buildActivity(AdOwnerProfileActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The title and the region-industry line come from the ad's fields.
        assertEquals("张三的主页", profile.actionBarView.titleView.getText().toString());
        assertEquals("深圳市.软件", profile.locationIndustryView.getText().toString());
        PersonalBaseInfoFragment info = profile.personalBaseInfoFragment;
        assertEquals("zhangsan", info.weChatIDTwoTextMenuItemView.secondTitleView.getText().toString());
        // autoRefresh returns false: no refresh starts on the info tab.
        assertFalse(profile.smartRefreshLayout.autoRefresh());

        ((android.widget.RadioButton) profile.findViewById(R.id.hisAdList_RadioButton_AdOwnerProfileActivity)).setChecked(true);
        // Checking the ads tab creates the owner's ad list fragment.
        ShadowLooper.idleMainLooper();
        UserAdListFragment ads = profile.userAdListFragment;
        assertNotNull(ads);
        waitUntil(() -> ads.userAdListView.adItems.size() == 20);
        // Load-more adds the 21st; the list stays newest first.
        profile.smartRefreshLayout.autoLoadMore();
        waitUntil(() -> ads.userAdListView.adItems.size() == 21);
        assertEquals("他的广告21", ads.userAdListView.adItems.get(0).content);
    }
}
