/*
 * Drives the ad-publishing form inside HomeActivity against the server AppTestSupport prepares
 * before each test. Helpers open the publish tab, feed chosen files to the fragment's picture
 * callback, and fill and confirm the commission dialog. The tests cover the profile gate and a
 * draft that survives reopening, the fifteen-picture limit with drag and delete, input rules and a
 * failed upload, commission choices, and the parameters the publish and upload tasks send.
 */
package cn.com.draredex.www;

import static cn.com.draredex.www.AppTestSupport.loggedInUser;
import static cn.com.draredex.www.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.mine.publish.EditPublishAdFragment;
import app.mine.publish.ImageRemoveListener;
import app.mine.publish.PictureSelectCallback;
import app.prefs.UserPrefs;
import cn.com.draredex.www.app.home.HomeActivity;
import cn.com.draredex.www.app.mine.ads.PublishAdSuccessActivity;
import cn.com.draredex.www.app.mine.userinfo.EditUserBaseInfoFragment;
import cn.com.draredex.www.app.widget.dialog.CommissionSelectorDialog;
import cn.com.draredex.www.network.ad.PublishAdTask;
import cn.com.draredex.www.network.ad.QueryUserPublishedAdListTask;
import cn.com.draredex.www.network.ad.SearchAdListTask;
import cn.com.draredex.www.network.ad.UploadImagesTask;
import cn.com.salestaff.www.R;

/** Publishing an ad with pictures, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    /**
     * Selecting the item and idling lets the fragment transaction run; the cast holds only when
     * the container shows the publish form, which for a user made by loggedInUser(false) is first
     * EditUserBaseInfoFragment instead.
     */
    static EditPublishAdFragment publishTab(HomeActivity home) {
        home.bottomNavigationView.setSelectedItemId(R.id.home_activity_bottom_navigation_publish_ad);
        ShadowLooper.idleMainLooper();
        return (EditPublishAdFragment) home.getSupportFragmentManager().findFragmentById(R.id.fmc_HomeActivity);
    }

    /** Does the picker's part: hands the callback the chosen files. */
    static void pick(EditPublishAdFragment fragment, int count) throws IOException {
        List<LocalMedia> chosen = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            LocalMedia media = new LocalMedia();
            media.setRealPath(AppTestSupport.picture("pick" + i).toString());
            chosen.add(media);
        }
        // The callback is built on the adapter's own listener so the result reaches this fragment;
        // idling lets any main-looper work it queued finish before the caller reads addImages.
        new PictureSelectCallback((ImageRemoveListener) fragment.imageAdapter.listener).onResult(chosen);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Picker values are indexes, not amounts: 4 and 9 give "1000 ~ 2000", 2 and 2 give "600", 0
     * and 49 give "200 ~ 10000", 49 over 3 gives negotiable "面议", and 5 over 1 gives "面议" with
     * commissionUpper 0.
     */
    static CommissionSelectorDialog commissionDialog(EditPublishAdFragment fragment, int lower, int upper) {
        fragment.commissionTextView.performClick();
        CommissionSelectorDialog dialog = (CommissionSelectorDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.lower_NumberPicker_CommissionSelectorDialog)).setValue(lower);
        ((NumberPicker) dialog.findViewById(R.id.upper_NumberPicker_CommissionSelectorDialog)).setValue(upper);
        dialog.findViewById(R.id.sure_Button_CommissionSelectorDialog).performClick();
        return dialog;
    }

    @Test
    public void incompleteProfileFirstThenPublishWithPictures() throws IOException {
        String userId = loggedInUser(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.bottomNavigationView.setSelectedItemId(R.id.home_activity_bottom_navigation_publish_ad);
        ShadowLooper.idleMainLooper();
        EditUserBaseInfoFragment baseInfo = (EditUserBaseInfoFragment)
                home.getSupportFragmentManager().findFragmentById(R.id.fmc_HomeActivity);
        baseInfo.actionBarView.menuBtn.performClick();
        // With the required fields still empty, pressing the menu button only shows this toast.
        assertEquals("请填写必填信息", ShadowToast.getTextOfLatestToast());
        baseInfo.saveBaseInfo(Map.of("USER_NAME", "李四", "COMPANY", "李氏商贸", "WE_CHAT_ID", "lisi"));
        baseInfo.saveBaseInfo(Map.of("LOCATION", "广州市", "LABEL", "零售"));
        // Saving is asynchronous, so the test polls until both rows show the saved values.
        waitUntil(() -> "lisi".equals(baseInfo.weChatIDMenuItemView.secondTitleView.getText().toString())
                && "广州市".equals(baseInfo.locationMenuItemView.secondTitleView.getText().toString()));
        // With the profile complete the same button moves on, and after idling the container holds
        // the publish form.
        baseInfo.actionBarView.menuBtn.performClick();
        ShadowLooper.idleMainLooper();
        EditPublishAdFragment form = (EditPublishAdFragment) home.getSupportFragmentManager().findFragmentById(R.id.fmc_HomeActivity);

        form.adContentEditText.setText(" 招聘渠道销售 ");
        // The counter counts the content without its outer spaces: " 招聘渠道销售 " has 8 characters but
        // shows 6; the draft later reloads it trimmed too.
        assertEquals("6/1000", form.adContentCountTextView.getText().toString());
        pick(form, 3);
        // Three pictures give four entries, the pictures plus one trailing entry, which
        // getMovementFlags gives 0 so it cannot be dragged.
        assertEquals(4, form.addImages.size());
        String first = form.addImages.get(0).absPath;
        RecyclerView grid = form.imagesRecyclerView;
        // View holders exist only after the RecyclerView lays out, so the test polls for position
        // 3.
        waitUntil(() -> grid.findViewHolderForAdapterPosition(3) != null);
        assertEquals(0, new EditPublishAdFragment.ImageItemTouchCallback(form.imageAdapter)
                .getMovementFlags(grid, grid.findViewHolderForAdapterPosition(3)));
        new EditPublishAdFragment.ImageItemTouchCallback(form.imageAdapter).onMove(grid,
                grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(1));
        assertEquals(first, form.addImages.get(1).absPath);
        form.keywordEditText.setText("销售、渠道");
        commissionDialog(form, 4, 9);
        assertEquals("1000 ~ 2000", form.commissionTextView.getText().toString());
        // The menu button saves a draft instead of publishing; a fresh HomeActivity then loads the
        // trimmed content, all four entries and the lower commission of 1000.
        form.actionBarView.menuBtn.performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        HomeActivity reopened = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EditPublishAdFragment draft = publishTab(reopened);
        assertEquals("招聘渠道销售", draft.adContentEditText.getText().toString());
        assertEquals(4, draft.addImages.size());
        assertEquals(1000, draft.commissionLower);

        // Publishing opens PublishAdSuccessActivity and then empties the form down to the trailing
        // entry alone.
        draft.rootView.findViewById(R.id.publish_Button_EditPublishAdFragment).performClick();
        waitUntil(() -> Shadows.shadowOf(reopened).peekNextStartedActivity() != null);
        AppTestSupport.next(reopened, PublishAdSuccessActivity.class);
        waitUntil(() -> draft.adContentEditText.getText().length() == 0);
        assertEquals(1, draft.addImages.size());

        // The server now finds the ad with three ";"-separated image ids, upper commission 2000
        // and the region from the profile's location, and lists it among the user's own ads.
        SearchAdListTask search = new SearchAdListTask();
        search.keyword = "招聘渠道销售";
        SearchAdListTask.Entity.Data.AdItem found = search.call().data.adItemList.get(0);
        assertEquals(3, found.imgResIds.split(";").length);
        assertEquals(2000, found.maxReward);
        assertEquals("广州市", found.region);
        QueryUserPublishedAdListTask mine = new QueryUserPublishedAdListTask();
        mine.userID = userId;
        assertEquals("招聘渠道销售", mine.call().data.contentDtoList.get(0).content);
    }

    @Test
    public void fifteenPicturesAtMostAndDeleteAsksFirst() throws IOException {
        loggedInUser(true);
        EditPublishAdFragment form = publishTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
        // Fourteen pictures leave the trailing type -1 entry as the fifteenth; of three more only
        // one fits, so the last place holds a picture of type 0.
        pick(form, 14);
        assertEquals(15, form.addImages.size());
        assertEquals(-1, form.addImages.get(14).type);
        pick(form, 3);
        assertEquals(15, form.addImages.size());
        assertEquals(0, form.addImages.get(14).type);

        RecyclerView grid = form.imagesRecyclerView;
        waitUntil(() -> grid.findViewHolderForAdapterPosition(3) != null);
        // A drag one row down puts the picture there; the ones between shift back by one.
        String moved = form.addImages.get(0).absPath;
        String second = form.addImages.get(1).absPath;
        new EditPublishAdFragment.ImageItemTouchCallback(form.imageAdapter).onMove(grid,
                grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(3));
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(moved, form.addImages.get(3).absPath);
        assertEquals(second, form.addImages.get(0).absPath);

        // Deleting the moved picture, not bound again since, names and removes it at its new place.
        ((EditPublishAdFragment.ImageAdapter.ImageViewHolder) grid.findViewHolderForAdapterPosition(3)).deleteView.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除第4张图片吗？", ((android.widget.TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(15, form.addImages.size());
        assertEquals(-1, form.addImages.get(14).type);
        assertTrue(form.addImages.stream().noneMatch(image -> moved.equals(image.absPath)));
    }

    @Test
    public void publishInputRulesAndAFailedUpload() throws IOException {
        loggedInUser(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EditPublishAdFragment form = publishTab(home);
        // Each row is content, keywords and expected toast; keywords are split on "、", so seven
        // are refused while the six used next pass.
        String[][] cases = {{"", "a", "广告内容不能为空"}, {"内容", "", "关键词不能为空"},
                {"内容", "a、b、c、d、e、f、g", "关键词不能超过6个"}};
        for (String[] c : cases) {
            form.adContentEditText.setText(c[0]);
            form.keywordEditText.setText(c[1]);
            form.rootView.findViewById(R.id.publish_Button_EditPublishAdFragment).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }

        // Content stays "内容" from the last row, so the only failure left is the upload, forced by
        // an invalid token.
        form.keywordEditText.setText("a、b、c、d、e、f");
        pick(form, 1);
        UserPrefs.putString("TOKEN", "not-a-token").apply();
        form.rootView.findViewById(R.id.publish_Button_EditPublishAdFragment).performClick();
        waitUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed upload starts no success screen and keeps what was typed.
        assertNull(Shadows.shadowOf(home).peekNextStartedActivity());
        assertEquals("内容", form.adContentEditText.getText().toString());
    }

    @Test
    public void commissionChoices() {
        loggedInUser(true);
        EditPublishAdFragment form = publishTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
        commissionDialog(form, 2, 2);
        assertEquals("600", form.commissionTextView.getText().toString());
        commissionDialog(form, 49, 3);
        assertTrue(form.negotiable);
        assertEquals("面议", form.commissionTextView.getText().toString());
        commissionDialog(form, 5, 1);
        assertEquals("面议", form.commissionTextView.getText().toString());
        assertEquals(0, form.commissionUpper);
        commissionDialog(form, 0, 49);
        assertFalse(form.negotiable);
        assertEquals("200 ~ 10000", form.commissionTextView.getText().toString());
    }

    @Test
    public void publishAndUploadRequests() throws IOException {
        // The first map joins the image ids with ";" and has no reward key; the second, with
        // userId set and no images, omits imgResIds and sends reward and maxReward as "0".
        PublishAdTask publish = new PublishAdTask();
        publish.adImagesArray = new String[]{"a", "b", "c"};
        publish.adContent = "c";
        Map<String, String> params = publish.onBuildParamMap();
        assertEquals("a;b;c", params.get("imgResIds"));
        assertFalse(params.containsKey("reward"));
        publish.userId = "7";
        publish.adImagesArray = new String[0];
        params = publish.onBuildParamMap();
        assertFalse(params.containsKey("imgResIds"));
        assertEquals(Arrays.asList("0", "0"), Arrays.asList(params.get("reward"), params.get("maxReward")));

        loggedInUser(true);
        UploadImagesTask upload = new UploadImagesTask();
        upload.token = UserPrefs.getString("TOKEN");
        upload.imgLocalPathList.add(AppTestSupport.picture("ok").toString());
        java.nio.file.Path notPicture = java.nio.file.Files.createTempFile("note", ".txt");
        java.nio.file.Files.writeString(notPicture, "not a picture");
        upload.imgLocalPathList.add(notPicture.toString());
        List<String>[] ids = new List[1];
        upload.callback = (task, list) -> ids[0] = list;
        // run() is called on the test thread, so the callback has stored its list before the
        // asserts; the text file is dropped and only the picture's id comes back.
        upload.run();
        assertEquals(1, ids[0].size());
        assertFalse(ids[0].get(0).contains("\""));

        // The two earlier paths stay in the list, yet one missing file makes the whole run report
        // null rather than a partial list.
        upload.imgLocalPathList.add("/no/such/file.png");
        upload.callback = (task, list) -> ids[0] = list;
        upload.run();
        assertNull(ids[0]);
    }
}
