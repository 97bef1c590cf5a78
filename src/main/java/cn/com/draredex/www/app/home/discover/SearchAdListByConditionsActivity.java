/*
 * Shows a paged, pull-to-refresh list of ads that match the region, industry and keyword filters
 * passed in the launching Intent. onCreate reads the filters, wires refresh and load-more to
 * loadPage, sets up the RecyclerView and loads offset 0. loadPage runs one SearchAdListTask at a
 * time on the app thread pool. On the reply it posts to the handler to stop the refresh indicators
 * and merge the items into adItems, the list AdItemAdapter reads. bindItem fills each row and
 * routes taps to static helpers that open the owner profile, the contact dialog or the ad detail
 * screen.
 */
package cn.com.draredex.www.app.home.discover;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.app.App;
import cn.com.draredex.www.app.profile.AdOwnerProfileActivity;
import cn.com.draredex.www.app.widget.view.ActionBarView;
import cn.com.draredex.www.network.ad.SearchAdListTask;
import cn.com.draredex.www.network.config.NetworkConfig;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.prefs.UserPrefs;
import app.ui.base.BaseActivity;
import app.util.ToastUtils;
import text.span.ColoredUnderlineSpan;
import app.discover.AdOwnerContactsDialog;

import androidx.recyclerview.widget.DividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SearchAdListByConditionsActivity
        extends BaseActivity {

    @BindView(R.id.actionBarView_SearchAdListByConditionsActivity)
    public ActionBarView actionBarView;
    @BindView(R.id.smartRefreshLayout_SearchAdListByConditionsActivity)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView_SearchAdListByConditionsActivity)
    public RecyclerView recyclerView;

    /**
     * Backing list for the adapter. It is changed only inside handler-posted blocks, and
     * pull-to-refresh replaces its contents rather than appending.
     */
    public List<SearchAdListTask.Entity.Data.AdItem> adItems;

    public String industry;
    public String location;
    public String searchKeyWord;
    /**
     * Offset of the last page that came back non-empty, not a page number. Load-more adds 20 to
     * it.
     */
    public int pageIndex;

    /**
     * Non-null while a request is in flight. loadPage uses it as a busy flag, and the callback
     * resets it.
     */
    public SearchAdListTask searchTask;
    public AdItemAdapter adapter;

    public SearchAdListByConditionsActivity() {
        adItems = new LinkedList<>();
        pageIndex = 0;
    }

    /**
     * Whatever id is passed, this activity's own layout is used.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_search_ad_list_by_conditions);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBarView.titleView.setText(R.string.search_result);
        actionBarView.backBtn.setOnClickListener(v -> finish());

        Intent intent = getIntent();
        // Without an Intent the title and back button still work, but the list is never set up or
        // loaded.
        if (intent == null) {
            Log.w(TAG, "onCreate: params error");
            return;
        }
        // Any of these extras may be missing. loadPage leaves a null or empty filter off the
        // request.
        location = intent.getStringExtra("LOCATION");
        industry = intent.getStringExtra("INDUSTRY");
        searchKeyWord = intent.getStringExtra("SEARCH_KEY_WORD");
        Log.d(TAG, "onCreate: location=" + location);
        Log.d(TAG, "onCreate: industry=" + industry);
        Log.d(TAG, "onCreate: searchKeyWord=" + searchKeyWord);

        // Load-more fires only on an explicit pull-up, not when the list end scrolls into view.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> loadPage(0));
        // Asks for the next offset. For example, once offset 20 has been accepted, pulling up
        // requests offset 40.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadPage(pageIndex + 20));

        try {
            recyclerView.addItemDecoration(
                    new DividerItemDecoration(Objects.requireNonNull(_context),
                            DividerItemDecoration.VERTICAL));
            recyclerView.setLayoutManager(new LinearLayoutManager(_context));
            recyclerView.setAdapter(adapter = new AdItemAdapter());
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadPage(0);
    }

    public final void loadPage(int pageIndex) {
        // While a request runs, further calls return at once. That includes a pull-to-refresh,
        // whose spinner is still stopped when the running task's callback posts finishRefresh and
        // finishLoadMore.
        if (searchTask != null) {
            return;
        }
        searchTask = new SearchAdListTask();
        // The token is reread from preferences for every request.
        searchTask.token = UserPrefs.getString("TOKEN");
        if (!TextUtils.isEmpty(location)) {
            searchTask.region = location;
        }
        if (!TextUtils.isEmpty(industry)) {
            searchTask.profession = industry;
        }
        if (!TextUtils.isEmpty(searchKeyWord)) {
            searchTask.keyword = searchKeyWord;
        }
        searchTask.startPageIndex = String.valueOf(pageIndex);
        // The page size must stay equal to the 20 that load-more adds to the offset, or pages
        // would overlap or skip items.
        searchTask.limit = String.valueOf(20);
        searchTask.callback = (task, entity) -> {
            // The busy flag is cleared before anything else, so a new loadPage can start even
            // while this reply is still being applied.
            task.free();
            searchTask = null;

            handler.post(() -> {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            });

            // A null entity or null data is treated the same as an empty page.
            List<SearchAdListTask.Entity.Data.AdItem> adItemList = entity == null || entity.data == null ? null : entity.data.adItemList;
            Log.d(TAG, "onQueryMyPublishedAdListTaskResult: " + adItemList);

            boolean isEmpty = adItemList == null || adItemList.isEmpty();
            if (isEmpty) {
                // A failed request or an empty or null page leaves both the list and the stored
                // offset unchanged.
                handler.postDelayed(() -> ToastUtils.show(getString(R.string.no_more_content_yet)), 100);
            } else {
                // Changed on the main thread, where the adapter reads the list.
                handler.postDelayed(() -> {
                    // The lambda's pageIndex is the requested offset and shadows the field, so the
                    // field is named explicitly. For example, a non-empty reply to offset 20
                    // stores 20.
                    SearchAdListByConditionsActivity.this.pageIndex = pageIndex;
                    // Offset 0 means a first load or a refresh, so old rows are dropped. Any other
                    // offset appends.
                    if (pageIndex == 0) {
                        adItems.clear();
                    }
                    adItems.addAll(adItemList);
                    adapter.notifyDataSetChanged();
                }, 100);
            }
        };
        // Started once the callback is set, so a fast reply cannot miss it.
        searchTask.start(App.instance.threadPool);
    }

    public class AdItemAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;

        public AdItemAdapter() {
            inflater = LayoutInflater.from(_context);
        }

        @Override
        public int getItemCount() {
            return adItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     int position) {
            // The cast holds because onCreateViewHolder creates nothing but AdItemViewHolder.
            AdItemViewHolder.bindItem(((AdItemViewHolder) holder),
                    adItems.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            View view = inflater.inflate(R.layout.item_ad_list_common,
                    parent,
                    false);
            return new AdItemViewHolder(view);
        }

        public class AdItemViewHolder
                extends RecyclerView.ViewHolder {
            public CircleImageView avatarView;
            public TextView nameView;
            public TextView contactView;

            public TextView companyView;
            public TextView websiteView;
            public TextView locationView;
            public TextView createTimeView;
            public TextView commissionView;

            public LinearLayout picPanel;
            /**
             * There are only three slots, so bindItem shows at most the first three images of an
             * ad.
             */
            public ImageView[] picViews = new ImageView[3];

            public TextView adContentView;
            public TextView showAllView;

            public AdItemViewHolder(View view) {
                super(view);

                avatarView = view.findViewById(R.id.userAvatar_CircleImageView_ItemAdList);
                nameView = view.findViewById(R.id.userName_TextView_AdItemDiscovery);
                companyView = view.findViewById(R.id.companyName_TextView_ItemAdList);
                contactView = view.findViewById(R.id.contact_TextView_ItemAdList);

                adContentView = view.findViewById(R.id.adContent_TextView_ItemAdList);
                showAllView = view.findViewById(R.id.showAllContent_TextView_ItemAdList);

                websiteView = view.findViewById(R.id.companyWebsite_TextView_ItemAdList);
                locationView = view.findViewById(R.id.locationIndustry_TextView_ItemAdList);
                createTimeView = view.findViewById(R.id.createTime_TextView_ItemAdList);
                commissionView = view.findViewById(R.id.commission_TextView_ItemAdList);

                picPanel = view.findViewById(R.id.picPanel_LinearLayout_ItemAdList);
                picViews[0] = view.findViewById(R.id.pic0_ImageView_ItemAdList);
                picViews[1] = view.findViewById(R.id.pic1_ImageView_ItemAdList);
                picViews[2] = view.findViewById(R.id.pic2_ImageView_ItemAdList);
            }

            /**
             * Rows are recycled, so every view, visibility and listener that may differ between
             * ads is set here on every bind.
             */
            public static void bindItem(AdItemViewHolder holder,
                                        SearchAdListTask.Entity.Data.AdItem dataItem) {
                if (!TextUtils.isEmpty(dataItem.userAvatar)) {
                    Uri uri = Uri.parse(NetworkConfig.getImageSmallURL() + dataItem.userAvatar);
                    Glide.with(holder.itemView.getContext())
                            .load(uri)
                            .into(holder.avatarView);
                }
                holder.nameView.setText(dataItem.username);
                holder.avatarView.setOnClickListener(
                        v -> openOwnerProfile(holder.adapter().activity(), dataItem));
                holder.contactView.setOnClickListener(
                        v -> showContactsDialog(holder.adapter().activity(), dataItem));

                holder.companyView.setText(dataItem.company);
                // A missing portal is shown as empty text.
                holder.websiteView.setText(dataItem.companyPortal == null ? "" : dataItem.companyPortal);
                // The underline is added after the text is set, and only when the view holds its
                // text as a Spannable. Otherwise the website shows plain.
                holder.websiteView.post(() -> {
                    if (holder.websiteView.getText() instanceof Spannable) {
                        ColoredUnderlineSpan underlineSpan = new ColoredUnderlineSpan(App.instance.getColor(R.color.blue));
                        Spannable spannable = (Spannable) holder.websiteView.getText();
                        spannable.setSpan(underlineSpan,
                                0,
                                spannable.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                });
                // Region and industry are joined with a dot. A null field prints as "null" under
                // String.format.
                holder.locationView.setText(String.format(Locale.getDefault(),
                        "%s.%s",
                        dataItem.region,
                        dataItem.profession));
                holder.createTimeView.setText(dataItem.createTime);
                // Picks one of four wordings. For example: reward 0 and max 0 gives text_0; reward
                // 5 and max 0 gives text_1; reward 5 and max 5 gives text_2; reward 5 and max 10,
                // or reward 0 and max 10, gives text_3 with both numbers.
                if (dataItem.reward <= 0 && dataItem.maxReward <= 0) {
                    holder.commissionView.setText(R.string.commission_show_for_ad_item_text_0);
                } else if (dataItem.reward > 0 && dataItem.maxReward == 0) {
                    holder.commissionView.setText(String.format(Locale.getDefault(),
                            holder.adapter().activity().getString(R.string.commission_show_for_ad_item_text_1),
                            dataItem.reward));
                } else if (dataItem.reward > 0 && dataItem.reward == dataItem.maxReward) {
                    holder.commissionView.setText(String.format(Locale.getDefault(),
                            holder.adapter().activity().getString(R.string.commission_show_for_ad_item_text_2),
                            dataItem.reward));
                } else {
                    holder.commissionView.setText(String.format(Locale.getDefault(),
                            holder.adapter().activity().getString(R.string.commission_show_for_ad_item_text_3),
                            dataItem.reward,
                            dataItem.maxReward));
                }

                if (!TextUtils.isEmpty(dataItem.imgResIds)) {
                    Log.d(holder.adapter().activity().TAG, "showData: dataItem.imgResIds=" + dataItem.imgResIds);
                    // A comma-separated list wins; otherwise the list is split on semicolons. For
                    // example, "a.jpg;b.jpg" gives two paths, so the third slot is hidden.
                    String[] imgPaths = dataItem.imgResIds.contains(",")
                            ? dataItem.imgResIds.split(",")
                            : dataItem.imgResIds.split(";");

                    // A string made only of separators, such as ",", splits to an empty array, so
                    // the panel is hidden.
                    if (imgPaths.length > 0) {
                        holder.picPanel.setVisibility(View.VISIBLE);
                        int picIndex = 0;
                        for (ImageView imageView : holder.picViews) {
                            View.OnClickListener listener = null;
                            if (picIndex < imgPaths.length) {
                                imageView.setVisibility(View.VISIBLE);
                                // Each path is trimmed, so spaces after a separator do not end up
                                // in the URL.
                                String uriString = NetworkConfig.getImageSmallURL() + imgPaths[picIndex].trim();
                                Log.d(holder.adapter().activity().TAG, "showData: uriString=" + uriString);
                                Uri uri = Uri.parse(uriString);
                                RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext())
                                        .load(uri);
                                // Glide first shows a preview at a tenth of the target size.
                                requestBuilder.thumbnail(.1f);
                                requestBuilder.into(imageView);
                                // Tapping any shown image opens the whole ad, not that single
                                // picture.
                                listener = (v) -> openAdItemDetail(holder.adapter().activity(), dataItem);
                            } else {
                                // INVISIBLE keeps the slot's width so the shown images stay in
                                // place.
                                imageView.setVisibility(View.INVISIBLE);
                            }
                            // Setting null on hidden slots removes a listener left over from the
                            // row's earlier ad.
                            imageView.setOnClickListener(listener);
                            picIndex++;
                        }
                    } else {
                        holder.picPanel.setVisibility(View.GONE);
                    }
                } else {
                    holder.picPanel.setVisibility(View.GONE);
                }

                holder.adContentView.setText(dataItem.content);
                // A recycled row may have been expanded: it starts collapsed again.
                holder.adContentView.setMinLines(0);
                holder.adContentView.setMaxLines(3);
                holder.showAllView.setText(R.string.full_text);
                // Posted so the line count is read after the new text has been laid out.
                holder.adContentView.post(() -> {
                    // The toggle shows only when the text has more than three lines.
                    boolean isLargeContent = holder.adContentView.getLineCount() > 3;
                    holder.showAllView.setVisibility(isLargeContent ? View.VISIBLE : View.GONE);
                    holder.showAllView.setOnClickListener(null);
                    // A fresh listener per bind starts with expanded false, which matches the
                    // three-line state set just above.
                    ExpandToggleListener toggleListener = holder.adapter().new ExpandToggleListener();
                    toggleListener.contentView = holder.adContentView;
                    toggleListener.toggleView = holder.showAllView;
                    holder.showAllView.setOnClickListener(toggleListener);
                });
            }

            private AdItemAdapter adapter() {
                return AdItemAdapter.this;
            }
        }

        public class ExpandToggleListener
                implements View.OnClickListener {
            public TextView contentView;
            public TextView toggleView;
            public boolean expanded = false;

            @Override
            public void onClick(View v) {
                // When expanded it goes back to three lines; otherwise it grows to the line count
                // the view reports. The label then swaps to the opposite action.
                contentView.setLines(expanded ? 3 : contentView.getLineCount());
                toggleView.setText(expanded ? App.instance.getString(R.string.full_text)
                        : App.instance.getString(R.string.put_away));


                expanded = !expanded;
            }
        }

        /**
         * Lets the static bindItem reach the activity for strings, the log tag and the helpers
         * below.
         */
        final SearchAdListByConditionsActivity activity() {
            return SearchAdListByConditionsActivity.this;
        }
    }

    /**
     * The dialog gets the ad's phone and WeChat id before show().
     */
    public static void showContactsDialog(SearchAdListByConditionsActivity activity,
                                          SearchAdListTask.Entity.Data.AdItem dataItem) {
        Log.d(activity.TAG, "showAdOwnerContactsView() called with: dataItem = [" + dataItem + "]");
        AdOwnerContactsDialog dialog = new AdOwnerContactsDialog(activity._context);
        dialog.phone = dataItem.callPhone;
        dialog.wechatId = dataItem.weChatID;
        dialog.show();
    }

    /**
     * The whole ad goes to the profile screen as JSON under "AD_INFO", so that screen must parse
     * the same AdItem shape.
     */
    public static void openOwnerProfile(SearchAdListByConditionsActivity activity,
                                        SearchAdListTask.Entity.Data.AdItem dataItem) {
        Gson gson = new Gson();
        Intent intent = new Intent(activity._context, AdOwnerProfileActivity.class);
        intent.putExtra("AD_INFO", gson.toJson(dataItem));
        activity.startActivity(intent);
    }

    /**
     * Same as the profile helper, but the detail screen reads the JSON under "AD_ITEM".
     */
    public static void openAdItemDetail(SearchAdListByConditionsActivity activity,
                                        SearchAdListTask.Entity.Data.AdItem dataItem) {
        Intent intent = new Intent(activity._context, DisplayAdItemDetailActivity.class);
        intent.putExtra("AD_ITEM", new Gson().toJson(dataItem));
        activity.startActivity(intent);
    }
}
