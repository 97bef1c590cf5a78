/*
 * Shows a pull-to-refresh list whose row 0 is an image banner and whose other rows are ads fetched
 * 20 at a time. onResume starts a banner request; its reply refills bannerUrls and then calls
 * loadAds(0). loadAds lets only one request run at a time through adListTask, then replaces or
 * extends adItems. Both reply handlers post their list changes through handler rather than
 * changing the lists directly. Rows open a profile screen, a detail screen or a contacts dialog;
 * the first two clear reloadOnResume so the next resume skips the reload.
 */
package app.discover;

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

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.app.App;
import cn.com.draredex.www.app.home.discover.DisplayAdItemDetailActivity;
import cn.com.draredex.www.app.home.discover.EditSearchConditionsActivity;
import cn.com.draredex.www.app.profile.AdOwnerProfileActivity;
import cn.com.draredex.www.network.ad.SearchAdListTask;
import cn.com.draredex.www.network.banner.GetBannerInfoTask;
import cn.com.draredex.www.network.config.NetworkConfig;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import app.util.ToastUtils;

import androidx.recyclerview.widget.DividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.youth.banner.holder.BannerImageHolder;
import com.google.gson.Gson;

import app.prefs.UserPrefs;
import app.ui.base.BaseFragment;
import text.span.ColoredUnderlineSpan;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * "发现界面" 视图
 */
public class DiscoverFragment extends BaseFragment {

    public View rootView;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public AdListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only on the first call. Later calls return the cached
        // rootView, so listeners and the adapter are not set up again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_discover, container, false);

            TextView gotoEditSearchKeyWordsView = rootView.findViewById(R.id.gotoEditSearchKeyWordsView_TextView_DiscoverFragment);
            refreshLayout = rootView.findViewById(R.id.smartRefreshLayout_DiscoverFragment);
            recyclerView = rootView.findViewById(R.id.recyclerView_DiscoverFragment);

            // Auto load-more is off, so the next page is requested only when the user pulls up
            // past the end.
            refreshLayout.setEnableAutoLoadMore(false);

            // Pull-down reloads from offset 0, which replaces adItems when that page arrives.
            // Pull-up asks for the offset after the last non-empty page, e.g. pageIndex 20 asks
            // for 40.
            refreshLayout.setOnRefreshListener(refreshLayout -> loadAds(0));
            refreshLayout.setOnLoadMoreListener(
                    refreshLayout -> loadAds(pageIndex + 20)
            );

            // getActivity() can be null here; requireNonNull then throws, the exception is printed
            // and the rest of this block is skipped.
            try {
                gotoEditSearchKeyWordsView.setOnClickListener(this::onEditSearchClick);

                recyclerView.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getActivity()), DividerItemDecoration.VERTICAL));
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter = new AdListAdapter());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rootView;
    }

    /**
     * Banner image URLs, read by the BannerImageAdapter built on each bind of row 0; changed only
     * inside posted runnables.
     */
    public List<String> bannerUrls = new LinkedList<>();
    /**
     * Ads in display order; adItems.get(i) is shown at adapter position i + 1.
     */
    public List<SearchAdListTask.Entity.Data.AdItem> adItems = new LinkedList<>();

    @Override
    public void onResume() {
        super.onResume();
        // reloadOnResume is static and is cleared by openAdOwnerProfile and openAdItemDetail.
        // Setting it back to true below means only the first resume after such a screen skips the
        // reload.
        if (reloadOnResume) {
            // bannerTask is reset to null only when an ad-list reply arrives, so a resume while
            // the previous banner and ad chain is pending starts nothing new.
            if (bannerTask == null) {
                bannerTask = new GetBannerInfoTask();
                bannerTask.callback = (task, entity) -> {
                    task.free();
                    Log.d(tag, "onGetBannerInfoTaskResult: " + entity);
                    // Old URLs are dropped before refilling, on the main thread where the banner
                    // reads them. If the result is null, the list stays empty and no redraw is
                    // asked for.
                    handler.post(() -> {
                        if (!bannerUrls.isEmpty()) {
                            bannerUrls.clear();
                        }
                        if (entity != null) {
                            for (GetBannerInfoTask.Entity.BannerItem bannerItem : entity.data.bannerItemList) {
                                bannerUrls.add(NetworkConfig.getBannerAdImageURL() + bannerItem.resId);
                            }
                            // Rebinding row 0 gives the banner a fresh adapter over the refilled
                            // list.
                            adapter.notifyDataSetChanged();
                        }
                    });
                    // The ad list is reloaded from offset 0 after every banner reply, whether or
                    // not it carried data.
                    loadAds(0);
                };
                bannerTask.start(App.instance.threadPool);
            }
        }
        reloadOnResume = true;
    }

    /**
     * Item offset of the last page that came back non-empty, not a page number; requests advance
     * it in steps of the limit, 20.
     */
    public int pageIndex = 0;

    /**
     * Requests 20 items starting at offset startPageIndex. While adListTask is non-null a call
     * does nothing, so a pull-down during a pending load-more is dropped; the earlier reply still
     * ends both indicators.
     */
    public final void loadAds(final int startPageIndex) {
        if (adListTask != null) return;
        adListTask = new SearchAdListTask();
        // UserPrefs.getString gives an empty string when no token is stored, and that is sent as
        // is.
        adListTask.token = UserPrefs.getString("TOKEN");
        adListTask.startPageIndex = String.valueOf(startPageIndex);
        adListTask.limit = String.valueOf(20);
        adListTask.callback = (task, entity) -> {
            task.free();
            // Clearing adListTask lets the next loadAds call through; clearing bannerTask lets the
            // next onResume fetch banners again.
            adListTask = null;
            bannerTask = null;
            handler.post(() -> {
                // Both indicators are ended because the reply does not record whether pull-down or
                // pull-up started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            });
            // adList is null when the reply entity or its data block is null.
            List<SearchAdListTask.Entity.Data.AdItem> adList = entity == null || entity.data == null ? null : entity.data.adItemList;
            Log.d(tag, "onQueryMyPublishedAdListTaskResult: " + adList);
            // On a failed request or a null or empty page, only a toast is shown. pageIndex and
            // adItems stay as they were, so the next load-more asks for the same offset again.
            boolean hasMore = adList != null && !adList.isEmpty();
            if (!hasMore) {
                handler.postDelayed(() -> ToastUtils.show(App.instance.getString(R.string.no_more_content_yet)), 100);
                return;
            }
            handler.postDelayed(() -> {
                // Changed on the main thread, where the adapter reads the list.
                // pageIndex advances only when a page actually returned items.
                pageIndex = startPageIndex;
                // Offset 0 means a refresh, so items are replaced instead of appended. Example:
                // adItems holds 40, a page of 20 arrives for offset 0, and adItems ends with just
                // those 20.
                if (startPageIndex == 0) {
                    adItems.clear();
                }
                adItems.addAll(adList);
                adapter.notifyDataSetChanged();
                if (startPageIndex == 0) {
                    // Position 1 is the first ad, just below the banner.
                    recyclerView.scrollToPosition(1);
                }
            }, 100);

        };
        // Started once the callback is set, so a fast reply cannot miss it.
        adListTask.start(App.instance.threadPool);
    }

    public final void onEditSearchClick(View view) {
        startActivity(new Intent(getActivity(), EditSearchConditionsActivity.class));
    }

    /**
     * Row 0 is always the banner, even when adItems is empty; row n binds adItems.get(n - 1).
     * Example: 20 ads give 21 rows, and position 5 shows adItems.get(4).
     */
    public class AdListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater = LayoutInflater.from(getActivity());

        @Override
        public int getItemCount() {
            return adItems.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof BannerViewHolder) {
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                // A new BannerImageAdapter over the shared bannerUrls list is set on every bind,
                // and the banner loops every 3000 ms.
                bannerViewHolder.bannerView.setAdapter(new BannerImageAdapter(bannerUrls));
                bannerViewHolder.bannerView.isAutoLoop(true);
                bannerViewHolder.bannerView.setLoopTime(3000);
                bannerViewHolder.bannerView.start();
            } else if (holder instanceof AdItemViewHolder) {
                int adIndex = position - 1;
                AdItemViewHolder.bindAdItem((AdItemViewHolder) holder, adItems.get(adIndex));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the banner row and 1 an ad row; onCreateViewHolder picks the layout and
            // holder from the same values.
            return position == 0 ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutId = viewType == 0 ? R.layout.view_discover_banner : R.layout.item_ad_list_common;
            View view = inflater.inflate(layoutId, parent, false);
            return viewType == 0 ? new BannerViewHolder(view) : new AdItemViewHolder(view);
        }

        /**
         * Lets the static bindAdItem and its click listeners reach the fragment through a holder.
         */
        final DiscoverFragment getFragment() {
            return DiscoverFragment.this;
        }

        public class AdItemViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public CircleImageView avatarView;
            public TextView contactView;
            public TextView companyView;
            public TextView websiteView;
            public TextView locationView;
            public TextView timeView;
            public TextView commissionView;
            public LinearLayout picPanel;
            /**
             * Three image slots; ids past the third are not shown.
             */
            public final ImageView[] picViews = new ImageView[3];
            public TextView contentView;
            public TextView expandView;

            public AdItemViewHolder(View view) {
                super(view);
                avatarView = view.findViewById(R.id.userAvatar_CircleImageView_ItemAdList);
                nameView = view.findViewById(R.id.userName_TextView_AdItemDiscovery);
                companyView = view.findViewById(R.id.companyName_TextView_ItemAdList);
                contactView = view.findViewById(R.id.contact_TextView_ItemAdList);
                contentView = view.findViewById(R.id.adContent_TextView_ItemAdList);
                expandView = view.findViewById(R.id.showAllContent_TextView_ItemAdList);
                websiteView = view.findViewById(R.id.companyWebsite_TextView_ItemAdList);
                locationView = view.findViewById(R.id.locationIndustry_TextView_ItemAdList);
                timeView = view.findViewById(R.id.createTime_TextView_ItemAdList);
                commissionView = view.findViewById(R.id.commission_TextView_ItemAdList);
                picPanel = view.findViewById(R.id.picPanel_LinearLayout_ItemAdList);
                picViews[0] = view.findViewById(R.id.pic0_ImageView_ItemAdList);
                picViews[1] = view.findViewById(R.id.pic1_ImageView_ItemAdList);
                picViews[2] = view.findViewById(R.id.pic2_ImageView_ItemAdList);
            }

            /**
             * Fills every view of a row from one item. Being static, it reaches the fragment
             * through holder.getAdapter().getFragment(). Its listeners capture dataItem, so each
             * bind replaces the previous row's handlers.
             */
            public static void bindAdItem(AdItemViewHolder holder, SearchAdListTask.Entity.Data.AdItem dataItem) {
                if (!TextUtils.isEmpty(dataItem.userAvatar)) {
                    Uri avatarUri = Uri.parse(NetworkConfig.getImageSmallURL() + dataItem.userAvatar);
                    Glide.with(holder.itemView.getContext()).load(avatarUri).into(holder.avatarView);
                }
                holder.nameView.setText(dataItem.username);
                holder.avatarView.setOnClickListener(v -> openAdOwnerProfile(holder.getAdapter().getFragment(), dataItem));
                holder.contactView.setOnClickListener(v -> showAdOwnerContacts(holder.getAdapter().getFragment(), dataItem));
                holder.companyView.setText(dataItem.company);
                TextView websiteTextView = holder.websiteView;
                // A null site is shown as empty text.
                websiteTextView.setText(dataItem.companyPortal == null ? "" : dataItem.companyPortal);
                // Posted so it runs after the text is set. The blue underline covers the whole
                // text but is added only if the view's text is Spannable.
                websiteTextView.post(() -> {
                    if (websiteTextView.getText() instanceof Spannable) {
                        ColoredUnderlineSpan span = new ColoredUnderlineSpan(App.instance.getColor(R.color.blue));
                        Spannable companyWebsiteSpannable = (Spannable) websiteTextView.getText();
                        companyWebsiteSpannable.setSpan(span, 0, companyWebsiteSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                });
                holder.locationView.setText(String.format(Locale.getDefault(), "%s.%s", dataItem.region, dataItem.profession));
                holder.timeView.setText(dataItem.createTime);
                // Four cases. Both values at or below 0 gives text_0. Reward above 0 with
                // maxReward 0 gives text_1 (5 and 0). Reward above 0 equal to maxReward gives
                // text_2 (5 and 5). Anything else gives text_3 with both values, e.g. 5 and 10, or
                // 0 and 8.
                if (dataItem.reward > 0 || dataItem.maxReward > 0) {
                    if (dataItem.reward > 0 && dataItem.maxReward == 0) {
                        holder.commissionView.setText(String.format(Locale.getDefault(), holder.getAdapter().getFragment().getString(R.string.commission_show_for_ad_item_text_1), dataItem.reward));
                    } else if (dataItem.reward > 0 && dataItem.reward == dataItem.maxReward) {
                        holder.commissionView.setText(String.format(Locale.getDefault(), holder.getAdapter().getFragment().getString(R.string.commission_show_for_ad_item_text_2), dataItem.reward));
                    } else {
                        holder.commissionView.setText(String.format(Locale.getDefault(), holder.getAdapter().getFragment().getString(R.string.commission_show_for_ad_item_text_3), dataItem.reward, dataItem.maxReward));
                    }
                } else {
                    holder.commissionView.setText(R.string.commission_show_for_ad_item_text_0);
                }
                if (!TextUtils.isEmpty(dataItem.imgResIds)) {
                    Log.d(holder.getAdapter().getFragment().tag, "showData: dataItem.imgResIds=" + dataItem.imgResIds);
                    // The separator is a comma if one is present, otherwise a semicolon: "a,b;c"
                    // gives "a" and "b;c", and "a;b" gives "a" and "b". A value of only commas,
                    // such as ",", splits to an empty array and hides the panel.
                    String[] imgResIdsArr = dataItem.imgResIds.contains(",") ? dataItem.imgResIds.split(",") : dataItem.imgResIds.split(";");
                    if (imgResIdsArr.length > 0) {
                        holder.picPanel.setVisibility(View.VISIBLE);
                        int i = 0;
                        // Slot i shows id i when there is one, trimmed. Later slots turn
                        // INVISIBLE, keeping their space, and lose their click listener. Example:
                        // two ids fill slots 0 and 1 and hide slot 2.
                        for (ImageView imgView : holder.picViews) {
                            String uriString;
                            if (i < imgResIdsArr.length) {
                                imgView.setVisibility(View.VISIBLE);
                                uriString = NetworkConfig.getImageSmallURL() + imgResIdsArr[i].trim();
                                Log.d(holder.getAdapter().getFragment().tag, "showData: uriString=" + uriString);
                                Uri imgUri = Uri.parse(uriString);
                                RequestBuilder<Drawable> request = Glide.with(imgView.getContext())
                                        .load(imgUri);
                                request.thumbnail(0.1f);
                                request.into(imgView);
                                // Tapping any shown picture opens the detail screen for the whole
                                // item.
                                imgView.setOnClickListener(v -> openAdItemDetail(holder.getAdapter().getFragment(), dataItem));
                            } else {
                                imgView.setVisibility(View.INVISIBLE);
                                imgView.setOnClickListener(null);
                            }
                            ++i;
                        }
                    } else {
                        holder.picPanel.setVisibility(View.GONE);
                    }
                } else {
                    holder.picPanel.setVisibility(View.GONE);
                }
                holder.contentView.setText(dataItem.content);
                // A recycled row may have been expanded: it starts collapsed again.
                holder.contentView.setMinLines(0);
                // Three lines is the collapsed height that ExpandTextToggle returns to.
                holder.contentView.setMaxLines(3);
                holder.expandView.setText(R.string.full_text);
                // Posted so the count is taken after the text is laid out; before layout,
                // getLineCount returns 0. The toggle is shown only for more than three lines.
                holder.contentView.post(() -> {
                    int lineCount = holder.contentView.getLineCount();
                    boolean isLargeContent = lineCount > 3;
                    holder.expandView.setVisibility(isLargeContent ? View.VISIBLE : View.GONE);
                    holder.expandView.setOnClickListener(null);
                    // A new toggle on each bind starts with expanded false, matching the collapsed
                    // state set above.
                    holder.expandView.setOnClickListener(holder.getAdapter().new ExpandTextToggle(holder.contentView, holder.expandView));
                });
            }

            private AdListAdapter getAdapter() {
                return AdListAdapter.this;
            }
        }

        public class BannerViewHolder extends RecyclerView.ViewHolder {
            public Banner bannerView;

            public BannerViewHolder(View view) {
                super(view);
                bannerView = view.findViewById(R.id.banner_DiscoverFragment);
            }
        }

        /**
         * Switches a text view between three lines and its full line count. setLines fixes both
         * the minimum and maximum, which is why bindAdItem resets setMinLines(0) on a recycled
         * row.
         */
        public class ExpandTextToggle implements View.OnClickListener {

            public TextView contentView;
            public TextView toggleView;
            public boolean expanded = false;

            public ExpandTextToggle(TextView contentView, TextView toggleView) {
                this.contentView = contentView;
                this.toggleView = toggleView;
            }

            @Override
            public void onClick(View v) {
                // When collapsed, it grows to getLineCount() and the label becomes put_away. When
                // expanded, it goes back to 3 lines and the label becomes full_text. The flag
                // flips after the update.
                contentView.setLines(expanded ? 3 : contentView.getLineCount());
                toggleView.setText(expanded ? App.instance.getString(R.string.full_text) : App.instance.getString(R.string.put_away));
                expanded = !expanded;
            }
        }
    }

    /**
     * Static, so shared by every instance of this fragment; read and reset in onResume.
     */
    public static boolean reloadOnResume = true;
    /**
     * Each is non-null while its request is pending; both are cleared in the ad-list reply.
     */
    public GetBannerInfoTask bannerTask;
    public SearchAdListTask adListTask;

    /**
     * Passes the item under "AD_INFO" and clears reloadOnResume so returning here skips the
     * reload.
     */
    public static void openAdOwnerProfile(DiscoverFragment fragment, final SearchAdListTask.Entity.Data.AdItem dataItem) {
        Gson gson = new Gson();
        Intent intent = new Intent(fragment.getActivity(), AdOwnerProfileActivity.class);
        intent.putExtra("AD_INFO", gson.toJson(dataItem));
        fragment.startActivity(intent);
        reloadOnResume = false;
    }

    /**
     * Passes the item under "AD_ITEM" and clears reloadOnResume so returning here skips the
     * reload.
     */
    public static void openAdItemDetail(DiscoverFragment fragment, final SearchAdListTask.Entity.Data.AdItem dataItem) {
        Intent intent = new Intent(fragment.getActivity(), DisplayAdItemDetailActivity.class);
        Gson gson = new Gson();
        intent.putExtra("AD_ITEM", gson.toJson(dataItem));
        fragment.startActivity(intent);
        reloadOnResume = false;
    }

    public static class BannerImageAdapter extends com.youth.banner.adapter.BannerImageAdapter<String> {
        public BannerImageAdapter(List<String> urls) {
            super(urls);
        }

        @Override
        public void onBindView(BannerImageHolder holder, String url, int position, int size) {
            Glide.with(holder.imageView).load(url).into(holder.imageView);
        }
    }

    /**
     * phone and wechatId are set before show(), which reads them to fill and wire the dialog.
     * requireNonNull throws if the fragment has no activity.
     */
    public static void showAdOwnerContacts(DiscoverFragment fragment, final SearchAdListTask.Entity.Data.AdItem dataItem) {
        Log.d(fragment.tag, "showAdOwnerContactsView() called with: dataItem = [" + dataItem + "]");
        AdOwnerContactsDialog dialog = new AdOwnerContactsDialog(Objects.requireNonNull(fragment.getActivity()));
        dialog.phone = dataItem.callPhone;
        dialog.wechatId = dataItem.weChatID;
        dialog.show();
    }
}
