/*
 * Shows one user's published ads in a vertical list, fetched page by page with
 * QueryUserPublishedAdListTask. loadPage sends a request with the stored token, userId, page index
 * and a page size of 20. Its callback tells loadedListener whether any items came back. When items
 * did come back, it posts to the main thread to replace adItems (page 0) or append to it, then
 * refreshes the adapter. AdListAdapter binds each entry of adItems into an AdViewHolder, which
 * fills in the texts, avatar, commission line, up to three thumbnails and a collapsible content
 * block. Clicking a thumbnail goes through openAdItemDetail, which needs activity to be set.
 */
package cn.com.draredex.www.app.mine.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.UserPrefs;
import app.ui.base.BaseActivity;
import text.span.ColoredUnderlineSpan;
import app.util.ToastUtils;
import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.app.App;
import cn.com.draredex.www.app.home.discover.DisplayAdItemDetailActivity;
import cn.com.draredex.www.network.ad.QueryUserPublishedAdListTask;
import cn.com.draredex.www.network.config.NetworkConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * The public fields are set by the host screen; userId must be set before loadPage and activity
 * before any thumbnail is clicked.
 */
public class UserAdListView extends RecyclerView {

    public final String tag = UserAdListView.class.getSimpleName();
    /**
     * Sent as the user ID of every page request.
     */
    public String userId;
    public BaseActivity activity;
    public AdListAdapter adapter;
    /**
     * Non-null while a request is in flight; loadPage returns early then, so overlapping calls are
     * dropped rather than queued.
     */
    public QueryUserPublishedAdListTask adListTask = null;
    /**
     * Last page that returned items; a page that comes back empty or failed leaves it unchanged.
     */
    public int pageIndex = 0;
    /**
     * Backing list the adapter reads directly; it is only modified inside a runnable posted to
     * this view, so the change happens on the main thread.
     */
    public List<QueryUserPublishedAdListTask.Entity.DataItem> adItems = new LinkedList<>();

    public UserAdListView(Context context) {
        this(context, null);
    }

    public UserAdListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAdListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A vertical divider goes between rows, matching the vertical LinearLayoutManager set
        // next.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        addItemDecoration(itemDecoration);
        setLayoutManager(new LinearLayoutManager(context));
        // One adapter is created for the view's lifetime; it holds no copy of the data, so every
        // change to adItems needs a notify call.
        adapter = new AdListAdapter();
        setAdapter(adapter);

    }

    public class AdListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public LayoutInflater inflater = LayoutInflater.from(getContext());

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View itemView = inflater.inflate(R.layout.item_ad_list_common, parent, false);
            return new AdViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // The row count follows adItems, so the adapter is empty until the first page arrives.
            return adItems.size();
        }

        /**
         * The cast holds because onCreateViewHolder only ever creates AdViewHolder.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((AdViewHolder) holder).showData(adItems.get(position));
        }

        /**
         * Gives holders access to the outer view, for openAdItemDetail and for the context used in
         * string lookups.
         */
        final UserAdListView getListView() {
            return UserAdListView.this;
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {
            public final String tag = AdViewHolder.class.getName();

            public CircleImageView avatarView;
            public TextView usernameView;
            public TextView companyView;
            public TextView contactView;
            public TextView contentView, showAllView;
            public TextView websiteView;
            public TextView industryView;
            public TextView createTimeView;
            public TextView commissionView;

            public LinearLayout picPanel;
            /**
             * A fixed three slots: ids past the third in imgResIds are never shown.
             */
            public ImageView[] picViews = new ImageView[3];

            private AdListAdapter getAdapter() {
                return AdListAdapter.this;
            }

            public void showData(QueryUserPublishedAdListTask.Entity.DataItem item) {
                // 用户头像
                if (!TextUtils.isEmpty(item.userAvatar)) {
                    // The avatar URL is the small-image base URL followed by the item's avatar
                    // path.
                    Uri uri = Uri.parse(NetworkConfig.getImageSmallURL() + item.userAvatar);
                    com.bumptech.glide.Glide.with(itemView.getContext()).load(uri).into(avatarView);
                }
                // 用户名称
                usernameView.setText(item.username);
                // 联系
                contactView.setText(R.string.detail);
                // The label is set, but the view is hidden for every row.
                contactView.setVisibility(GONE);
                // 公司
                companyView.setText(item.company);
                // 官网
                websiteView.setText(item.companyPortal == null ? "" : item.companyPortal);
                // The underline is added only when the view holds its text as a Spannable; plain
                // text is left without it. The span covers the whole text.
                websiteView.post(() -> {
                    if (websiteView.getText() instanceof Spannable) {
                        ColoredUnderlineSpan span = new ColoredUnderlineSpan(App.instance.getColor(R.color.blue));
                        Spannable spannable = (Spannable) websiteView.getText();
                        spannable.setSpan(span, 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                });
                // 地域.行业
                industryView.setText(String.format(Locale.getDefault(), "%s.%s", item.region, item.profession));
                // 发布时间
                createTimeView.setText(item.createTime);
                // 佣金
                if (item.reward <= 0 && item.maxReward <= 0) {
                    // Four cases: reward 0, max 0 gives text_0; reward 50, max 0 gives text_1 with
                    // 50; reward 50, max 50 gives text_2 with 50; anything else, such as 50 and 80
                    // or 0 and 80, gives text_3 with both values.
                    commissionView.setText(R.string.commission_show_for_ad_item_text_0);
                } else if (item.reward > 0 && item.maxReward == 0) {
                    commissionView.setText(String.format(Locale.getDefault(), getAdapter().getListView().getContext().getString(R.string.commission_show_for_ad_item_text_1), item.reward));
                } else if (item.reward > 0 && item.reward == item.maxReward) {
                    commissionView.setText(String.format(Locale.getDefault(), getAdapter().getListView().getContext().getString(R.string.commission_show_for_ad_item_text_2), item.reward));
                } else {
                    commissionView.setText(String.format(Locale.getDefault(), getAdapter().getListView().getContext().getString(R.string.commission_show_for_ad_item_text_3), item.reward, item.maxReward));
                }

                // 附图
                if (!TextUtils.isEmpty(item.imgResIds)) {
                    Log.d(tag, "showData: dataItem.imgResIds=" + item.imgResIds);
                    // A comma anywhere makes comma the separator, otherwise semicolon: "a,b" and
                    // "a;b" both give two ids, and "a" gives one. A lone "," splits to an empty
                    // array, which the next check handles.
                    String[] idArray = item.imgResIds.contains(",") ? item.imgResIds.split(",") : item.imgResIds.split(";");
                    if (idArray.length > 0) {
                        picPanel.setVisibility(View.VISIBLE);
                        int position = 0;
                        View.OnClickListener listener;
                        // position is the slot index. With two ids, slots 0 and 1 show images and
                        // slot 2 turns INVISIBLE, keeping its space so the others do not shift.
                        for (ImageView picView : picViews) {
                            if (position < idArray.length) {
                                picView.setVisibility(View.VISIBLE);
                                String uriString = NetworkConfig.getImageSmallURL() + idArray[position].trim();
                                Log.d(tag, "showData: uriString=" + uriString);
                                Uri uri = Uri.parse(uriString);
                                com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(picView.getContext()).load(uri);
                                // A preview at a 0.1 size multiplier is requested alongside the
                                // full image.
                                request.thumbnail(0.1f);
                                request.into(picView);
                                // Every visible thumbnail opens the same item's detail screen,
                                // whichever picture was tapped.
                                listener = v -> {
                                    openAdItemDetail(getListView(), item);
                                };
                            } else {
                                picView.setVisibility(View.INVISIBLE);
                                listener = null;
                            }

                            // Setting null clears a listener left over from a recycled row whose
                            // slot is now empty.
                            picView.setOnClickListener(listener);
                            position++;
                        }
                    } else {
                        picPanel.setVisibility(View.GONE);
                    }
                } else {
                    picPanel.setVisibility(View.GONE);
                }

                // 内容
                contentView.setText(item.content);
                // A recycled row may have been expanded: it starts collapsed again.
                contentView.setMinLines(0);
                // Three lines is the collapsed height; the toggle below uses the same number.
                contentView.setMaxLines(3);
                showAllView.setText(R.string.full_text);
                // Posted so getLineCount reflects the layout of the new text; maxLines limits only
                // the height, so the count can exceed 3.
                contentView.post(() -> {
                    boolean showBtn = contentView.getLineCount() > 3;
                    showAllView.setVisibility(showBtn ? VISIBLE : GONE);
                    showAllView.setOnClickListener(null);
                    // A fresh listener per bind starts with expanded false, matching the collapsed
                    // state just set.
                    ExpandToggleListener toggleListener = new ExpandToggleListener();
                    toggleListener.contentView = contentView;
                    toggleListener.toggleView = showAllView;
                    showAllView.setOnClickListener(toggleListener);
                });
            }

            public class ExpandToggleListener implements OnClickListener {
                public TextView contentView;
                public TextView toggleView;
                public boolean expanded = false;

                @Override
                public void onClick(View view) {
                    // setLines fixes both min and max lines, which is why binding resets minLines.
                    // Expanding a 7-line text sets 7 lines; collapsing sets 3.
                    contentView.setLines(expanded ? 3 : contentView.getLineCount());
                    toggleView.setText(expanded ? App.instance.getString(R.string.full_text) : App.instance.getString(R.string.put_away));
                    expanded = !expanded;
                }
            }

            public AdViewHolder(@NonNull View itemView) {
                super(itemView);

                // These IDs must exist in item_ad_list_common, or the later setText calls fail on
                // null views.
                avatarView = itemView.findViewById(R.id.userAvatar_CircleImageView_ItemAdList);
                usernameView = itemView.findViewById(R.id.userName_TextView_AdItemDiscovery);
                companyView = itemView.findViewById(R.id.companyName_TextView_ItemAdList);
                contactView = itemView.findViewById(R.id.contact_TextView_ItemAdList);
                contentView = itemView.findViewById(R.id.adContent_TextView_ItemAdList);
                showAllView = itemView.findViewById(R.id.showAllContent_TextView_ItemAdList);
                websiteView = itemView.findViewById(R.id.companyWebsite_TextView_ItemAdList);
                industryView = itemView.findViewById(R.id.locationIndustry_TextView_ItemAdList);
                createTimeView = itemView.findViewById(R.id.createTime_TextView_ItemAdList);
                commissionView = itemView.findViewById(R.id.commission_TextView_ItemAdList);

                picPanel = itemView.findViewById(R.id.picPanel_LinearLayout_ItemAdList);
                picViews[0] = itemView.findViewById(R.id.pic0_ImageView_ItemAdList);
                picViews[1] = itemView.findViewById(R.id.pic1_ImageView_ItemAdList);
                picViews[2] = itemView.findViewById(R.id.pic2_ImageView_ItemAdList);
            }
        }
    }

    /**
     * The item is passed as JSON under "AD_ITEM_1", and the detail screen must read the same key.
     * listView.activity has to be set before any picture is clicked.
     */
    public static void openAdItemDetail(UserAdListView listView, QueryUserPublishedAdListTask.Entity.DataItem item) {
        // The intent is built from the application context but started through listView.activity.
        Intent intent = new Intent(App.instance, DisplayAdItemDetailActivity.class);
        // Gson serializes the item's fields, so the detail screen can rebuild the same DataItem
        // type.
        String json = new com.google.gson.Gson().toJson(item);
        intent.putExtra("AD_ITEM_1", json);
        listView.activity.startActivity(intent);
    }

    public interface OnAdsLoadedListener {
        void onResult(boolean success);
    }

    /**
     * Optional. It receives true only when the page had items, and it is invoked on the main
     * thread.
     */
    public OnAdsLoadedListener loadedListener;

    public final void loadPage(final int pageIndex) {
        if (adListTask != null) {
            return;
        }

        adListTask = new QueryUserPublishedAdListTask();
        // The token comes from preferences on every call, so a token stored later is picked up by
        // the next page.
        adListTask.token = UserPrefs.getString("TOKEN");
        adListTask.userID = userId;
        // Both the page index and the page size are sent as strings.
        adListTask.startPageIndex = String.valueOf(pageIndex);
        adListTask.limit = String.valueOf(20);
        adListTask.callback = (task, entity) -> {
            // The task is released and cleared before anything else, so a loadPage started from
            // the listener or toast is not dropped.
            task.free();
            adListTask = null;

            // A failed request or an empty or null list counts as "no more". The listener gets
            // false, a toast is shown, and adItems and pageIndex stay unchanged.
            List<QueryUserPublishedAdListTask.Entity.DataItem> models = entity == null || entity.data == null ? null : entity.data.contentDtoList;
            Log.d(tag, "onQueryMyPublishedAdListTaskResult: " + models);
            boolean isNotEmpty = models != null && !models.isEmpty();
            if (loadedListener != null) {
                // Posted so the listener always runs on the main thread, whatever thread delivered
                // the callback.
                post(() -> loadedListener.onResult(isNotEmpty));
            }
            if (!isNotEmpty) {
                // The toast is also shown when a page after the first comes back empty, marking
                // the end of the list.
                post(() -> ToastUtils.show(App.instance.getString(R.string.no_more_content_yet)));
            } else {
                // Changed on the main thread, where the adapter reads the list.
                postDelayed(() -> {
                    // The index is stored only here, together with the data it describes.
                    UserAdListView.this.pageIndex = pageIndex;
                    // Page 0 replaces the list and other pages append, so a refresh that reloads
                    // page 0 after pages 0 to 2 leaves only the fresh first page.
                    if (pageIndex == 0) {
                        adItems.clear();
                    }
                    adItems.addAll(models);
                    // A full refresh, because the list may have been cleared as well as extended.
                    adapter.notifyDataSetChanged();
                }, 100);
            }
        };
        // Started once the callback is set, so a fast reply cannot miss it.
        adListTask.start(App.instance.threadPool);
    }
}
