/*
 * Shows an ad's images as a horizontal, snapping list of pages, and opens a local HTML detail page
 * in a WebView once the user swipes forward onto a blank last page. onCreate parses exactly one of
 * two JSON extras. It splits the semicolon-separated imgResIds into full image URLs: all of them
 * go into imageUrls, and only the first three go into displayItems, followed by a null entry.
 * RawImageAdapter draws displayItems, and the null entry becomes a blank white page. When
 * LoadMoreScrollListener sees the list settle on that page after a forward swipe, it hides the
 * list and shows the WebView. AdDetailWebViewClient then passes the raw id string to the page's
 * callJS. The back button and system back both return from the WebView to the images before
 * finishing.
 */
package cn.com.draredex.www.app.home.discover;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.widget.view.ActionBarView;
import cn.com.draredex.www.network.ad.QueryUserPublishedAdListTask;
import cn.com.draredex.www.network.ad.SearchAdListTask;
import cn.com.draredex.www.network.config.NetworkConfig;

import app.util.ToastUtils;

import app.ui.base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;

import androidx.recyclerview.widget.PagerSnapHelper;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class DisplayAdItemDetailActivity extends BaseActivity {
    /**
     * Whether the action bar is meant to be shown. toggleActionBar and the back handlers read it;
     * onCreate flips it to false straight away.
     */
    public boolean actionBarVisible = true;

    @BindView(R.id.actionBarView_DisplayAdItemDetailActivity)
    public ActionBarView actionBarView;

    @BindView(R.id.webView_DisplayAdItemDetailActivity)
    public WebView webView;

    @BindView(R.id.recyclerView_DisplayAdItemDetailActivity)
    public RecyclerView recyclerView;

    /**
     * Every image URL of the ad; its size is the total in each page's "n/m" label, even for URLs
     * that get no page.
     */
    public List<String> imageUrls = new LinkedList<>();
    /**
     * At most three URLs plus a trailing null that marks the blank page that opens the detail
     * view. For example, ids "a;b;c;d;e" give imageUrls of 5 and displayItems [a, b, c, null],
     * labelled 1/5 to 3/5.
     */
    public List<String> displayItems = new LinkedList<>();
    public RawImageAdapter adapter;
    public AdDetailWebViewClient webViewClient;
    /**
     * Raw id string kept for the WebView call; it stays null when the ad carries no ids.
     */
    public String imgResIds = null;

    /**
     * Ignores the passed id and always uses the detail layout.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(R.layout.activity_display_ad_item_detail);
    }

    /**
     * Sets visibility from the current flag, then inverts the flag: true hides the bar and leaves
     * the flag false.
     */
    public final void toggleActionBar() {

        actionBarView.setVisibility(actionBarVisible ? View.GONE : View.VISIBLE);
        actionBarVisible = !actionBarVisible;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBarView.setBackgroundColor(Color.TRANSPARENT);
        // Same steps as onBackPressed, so the on-screen back button and system back behave alike.
        actionBarView.backBtn.setOnClickListener(v -> {
            // 回退是二级页面返回一级页面.
            if (webView.getVisibility() == View.VISIBLE) {
                webView.setVisibility(View.GONE);
                actionBarView.titleView.setText("");
                actionBarView.setVisibility(actionBarVisible ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                finish();
            }
        });
        // Runs once so the page opens with the bar hidden and actionBarVisible false; taps on an
        // image toggle it again.
        toggleActionBar();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Snapping rests the list on one whole page, which the listener's "last item completely
        // visible" test relies on.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener());
        adapter = new RawImageAdapter();
        recyclerView.setAdapter(adapter);

        // 获取数据.
        Intent intent = getIntent();
        // With no intent the list stays empty and no toast is shown.
        if (intent == null) {
            return;
        }
        String jsonText = intent.getStringExtra("AD_ITEM");
        Log.d(TAG, "onCreate: jsonText=" + jsonText);
        String jsonText1 = intent.getStringExtra("AD_ITEM_1");
        Log.d(TAG, "onCreate: jsonText1=" + jsonText1);
        // Exactly one of the two extras must be non-empty; when both or neither are, control
        // reaches the failure toast.
        if (!TextUtils.isEmpty(jsonText) &&
                TextUtils.isEmpty(jsonText1)) {
            Gson gson = new Gson();
            SearchAdListTask.Entity.Data.AdItem item = gson.fromJson(jsonText, SearchAdListTask.Entity.Data.AdItem.class);
            Log.d(TAG, "onCreate: " + item);

            if (!TextUtils.isEmpty(item.imgResIds)) {
                imgResIds = item.imgResIds;
                // split drops trailing empty pieces, so "a;b;" yields two ids.
                String[] imgResIdArr = imgResIds.split(";");
                for (int i = 0; i < imgResIdArr.length; i++) {
                    String imgResId = imgResIdArr[i];
                    String imageUrl = NetworkConfig.getImageRawURL() + imgResId;
                    imageUrls.add(imageUrl);
                    // Only indices 0 to 2 get pages; later URLs are only counted.
                    if (i < 3) {
                        displayItems.add(imageUrl);
                    }
                }
            }
            // The null page is added even when there are no ids, which leaves a single blank page.
            displayItems.add(null);
            adapter.notifyDataSetChanged();

            return;
        }
        // Same parsing as above, for an item from the user's published-ad list.
        if (TextUtils.isEmpty(jsonText) &&
                !TextUtils.isEmpty(jsonText1)) {
            Gson gson = new Gson();
            QueryUserPublishedAdListTask.Entity.DataItem item = gson.fromJson(jsonText1, QueryUserPublishedAdListTask.Entity.DataItem.class);
            Log.d(TAG, "onCreate: " + item);

            if (!TextUtils.isEmpty(item.imgResIds)) {
                imgResIds = item.imgResIds;
                String[] imgResIdArr = imgResIds.split(";");
                for (int i = 0; i < imgResIdArr.length; i++) {
                    String imgResId = imgResIdArr[i];
                    String imageUrl = NetworkConfig.getImageRawURL() + imgResId;
                    imageUrls.add(imageUrl);
                    if (i < 3) {
                        displayItems.add(imageUrl);
                    }
                }
            }
            displayItems.add(null);
            adapter.notifyDataSetChanged();

            return;
        }
        ToastUtils.show(getString(R.string.load_ad_detail_failed));

    }

    // 退出
    @Override
    public void onBackPressed() {
        // 回退是二级页面返回一级页面.
        if (webView.getVisibility() == View.VISIBLE) {
            // Leaves the WebView loaded and restores the bar to its tracked visibility instead of
            // forcing it on.
            webView.setVisibility(View.GONE);
            actionBarView.titleView.setText("");
            actionBarView.setVisibility(actionBarVisible ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Rebinds the pages now that the list is shown again.
            adapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * One page per displayItems entry, all built from the same item layout.
     */
    public class RawImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;

        public RawImageAdapter() {
            inflater = LayoutInflater.from(_context);
        }

        @Override
        public int getItemCount() {
            return displayItems.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.view_show_raw_image, parent, false);
            return new RawImageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            Log.d(TAG, "onBindViewHolder() called with: position = [" + position + "]");
            RawImageViewHolder vh = (RawImageViewHolder) holder;

            String imgUrl = displayItems.get(position);
            // A null entry is the blank end page and takes the else branch.
            if (!TextUtils.isEmpty(imgUrl)) {
                vh.imageView.setVisibility(View.VISIBLE);
                vh.progressBar.setVisibility(View.VISIBLE);
                vh.indexView.setVisibility(View.VISIBLE);
                RequestBuilder<Drawable> requestBuilder = Glide.with(_context)
                        .load(Uri.parse(imgUrl));
                requestBuilder.thumbnail(0.5F);
                requestBuilder.into(vh.imageView);
                // Position is 0-based, so with 5 URLs the first page reads "1/5".
                vh.indexView.setText(String.format(Locale.getDefault(), "%d/%d", (position + 1), imageUrls.size()));

            } else {
                vh.imageView.setVisibility(View.VISIBLE);
                vh.progressBar.setVisibility(View.GONE);
                vh.indexView.setVisibility(View.GONE);
                // A recycled page may still show or be loading an image.
                Glide.with(_context).clear(vh.imageView);
                vh.imageView.setBackgroundColor(Color.WHITE);
            }
            // Tapping any page, including the blank one, shows or hides the action bar.
            vh.imageView.setOnClickListener(v -> toggleActionBar());


        }

        // 我们自己的ViewHolder.
        public class RawImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public ProgressBar progressBar;
            public TextView indexView;

            public RawImageViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageVIew_RawImageItemList);
                progressBar = itemView.findViewById(R.id.progressBar_RawImageItemList);
                indexView = itemView.findViewById(R.id.curtIndex_TextView_RawImageItemList);
            }

        }

    }

    /**
     * Switches to the detail view when the list comes to rest on its final page after a forward
     * swipe.
     */
    public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Direction of the most recent scroll delta, set in onScrolled.
         */
        public boolean slidingToLast = false;

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // 通过LayoutManager找到当前显示的最后的item的position
            // 判断lastItemPosition是不是最后一个itemPosition
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            // Only a fully visible last item counts. With displayItems of size 4, the test needs
            // position 3 and the SCROLL_STATE_IDLE state.
            int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == (totalItemCount - 1)) {
                Log.d(TAG, "onScrollStateChanged: isSlidingToLast=" + slidingToLast);
                // A settle on the last page after a backward scroll does nothing.
                if (slidingToLast) {
                    runOnUiThread(() -> {
                        actionBarView.titleView.setText(R.string.detail);
                        actionBarView.setVisibility(View.VISIBLE);
                        DisplayAdItemDetailActivity.this.recyclerView.setVisibility(View.GONE);
                        // Moves the list back to the last image page (size 4 gives position 2), so
                        // returning from the WebView shows an image and not the blank page.
                        DisplayAdItemDetailActivity.this.recyclerView.scrollToPosition(displayItems.size() - 2);
                        DisplayAdItemDetailActivity.this.recyclerView.smoothScrollToPosition(displayItems.size() - 2);
                        webView.setVisibility(View.VISIBLE);
                        // Client and page are set up only on the first entry; later entries only
                        // change visibility, so the page is not reloaded.
                        if (null == webViewClient) {
                            webViewClient = new AdDetailWebViewClient();
                            webView.setWebViewClient(webViewClient);
                            WebSettings settings = webView.getSettings();
                            settings.setJavaScriptEnabled(true);
                            // Loads an HTML file bundled in the app's assets; JavaScript must be
                            // on for the callJS call below.
                            webView.loadUrl("file:////android_asset/html/ad_detail_imgDetail.html");
                        }

                    });
                }

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // A positive dx means content moved toward later pages.
            slidingToLast = dx > 0;
        }

    }

    @Override
    public void onDestroy() {
        // Destroys the WebView before the activity tears down its views.
        webView.destroy();
        super.onDestroy();
    }

    public class AdDetailWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Escape the ids so they cannot leave the JS string literal.
            String jsArg = imgResIds == null ? null : imgResIds.replace("\\", "\\\\").replace("'", "\\'");
            String formatURL = "javascript:callJS('" + jsArg + "')";
            Log.d(TAG, "showAdItemDeAllContent: " + formatURL);
            // A javascript: URL runs the call inside the page that just finished loading.
            webView.loadUrl(formatURL);
        }
    }

}
