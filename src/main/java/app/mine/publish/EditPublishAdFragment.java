/*
 * Builds the ad-composing screen: ad text with a count label, a three-column grid of up to 15
 * picked images, search keywords split on "、", and a commission range or a negotiable flag. The
 * save menu writes the draft to a per-user SharedPreferences file, and showDataFromCache reads it
 * back when the view is first built and again after a successful publish. Publishing validates the
 * fields and shows a progress dialog, then uploads the picked images if there are any. publishAd
 * then sends the ad; on success it clears the draft and either opens the success screen or tells
 * the host. addImages is one list shared by the fragment, the adapter, the drag callback and
 * addPickedImages, and the code treats an element of type -1 as the "+" placeholder kept at its
 * end.
 */
package app.mine.publish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.UserPrefs;
import app.ui.base.BaseFragment;

import app.util.ToastUtils;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.app.App;
import cn.com.draredex.www.app.mine.ads.PublishAdSuccessActivity;
import cn.com.draredex.www.app.widget.dialog.CommissionSelectorDialog;
import cn.com.draredex.www.app.widget.dialog.ProgressDialog;
import cn.com.draredex.www.app.widget.view.ActionBarView;
import cn.com.draredex.www.network.ad.PublishAdTask;
import cn.com.draredex.www.network.ad.UploadImagesTask;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Keeps the view and all draft state in fields, so the form survives onCreateView being called
 * again while rootView is kept.
 */
public class EditPublishAdFragment extends BaseFragment {
    /**
     * Set in onAttach only when the host activity implements EditAdHostListener, and cleared in
     * onDetach. When null, the back button is hidden and a successful publish opens
     * PublishAdSuccessActivity instead.
     */
    public EditAdHostListener hostListener;
    /**
     * Built once and returned on every later onCreateView, so listeners and field contents are not
     * set up twice.
     */
    public View rootView;
    public ActionBarView actionBarView;
    public EditText adContentEditText;
    public TextView adContentCountTextView;
    public RecyclerView imagesRecyclerView;
    public EditText keywordEditText;
    public TextView commissionTextView;
    /**
     * Format string that takes one integer; it is filled with wordCount for the count label.
     */
    public String maxTextFormat;
    public ImageAdapter imageAdapter;
    public int wordCount = 0;
    /**
     * The adapter holds this same list object, so changes made here show after a notify call.
     * While fewer than 15 images are held, the last element is the type -1 placeholder.
     */
    public List<ImageInfo> addImages = new LinkedList<>();
    /**
     * Set from the commission dialog or the cache. On restore, negotiable or a 0/0 range both show
     * the negotiable label.
     */
    public boolean negotiable;
    public int commissionLower = 0;
    public int commissionUpper = 0;
    /**
     * Holds the running upload; its callback frees the task and sets this back to null.
     */
    public UploadImagesTask uploadImagesTask;
    public PublishAdTask publishAdTask;
    public String userId;
    /**
     * When left null, the action bar shows the edit_ad string instead.
     */
    public String title;

    /**
     * Static so the picker callback can pass the fragment in. Each image is inserted just before
     * the last element, which keeps the "+" at the end. For example, [A, B, +] becomes [A, B, C,
     * +] when C is added at index 2. At 15 elements with a "+" last, the "+" is swapped for the
     * image, leaving 15 images. Images picked beyond that are dropped.
     */
    public static void addPickedImages(EditPublishAdFragment fragment, List<ImageInfo> images) {
        for (ImageInfo imageInfo : images) {
            // Needs at least one element; the adapter constructor and showDataFromCache make sure
            // the "+" is there.
            int size = fragment.addImages.size();
            if (size < 15) {
                //插入到末尾的+号之前
                fragment.addImages.add(fragment.addImages.size() - 1, imageInfo);
                continue;
            }
            ImageInfo last = fragment.addImages.get(fragment.addImages.size() - 1);
            // Example: 14 images plus "+" is size 15, so the "+" at index 14 is removed and the
            // new image is appended. Once the list holds 15 images, its last type is not -1 and
            // nothing more is added.
            if (size == 15 && last.type == -1) {
                //已满，用图片替换末尾的+号
                fragment.addImages.remove(size - 1);
                fragment.addImages.add(imageInfo);
            }
        }
        // Done once after the loop because the inserts shift positions, so a single full refresh
        // covers them all.
        fragment.imageAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_publish_ad;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, finding views and wiring listeners happen only on the first call, when
        // rootView is still null.
        if (null == rootView) {
            //加载计数格式化字符串
            maxTextFormat = App.instance.getString(R.string.fmt_x_max_text);
            //获取userId
            userId = UserPrefs.getString("USER_ID");
            //inflate视图
            rootView = inflater.inflate(R.layout.fragment_edit_publish_ad, container, false);
            //获取视图控件
            actionBarView = rootView.findViewById(R.id.actionBarView_EditPublishAdFragment);
            adContentEditText = rootView.findViewById(R.id.adContent_EditText_EditPublishAdFragment);
            adContentCountTextView = rootView.findViewById(R.id.adContentCount_TextView_EditPublishAdFragment);
            imagesRecyclerView = rootView.findViewById(R.id.images_RecyclerView_EditPublishAdFragment);
            keywordEditText = rootView.findViewById(R.id.searchKeyWord_EditText_EditPublishAdFragment);
            commissionTextView = rootView.findViewById(R.id.commission_TextView_EditPublishAdFragment);
            View publishButton = rootView.findViewById(R.id.publish_Button_EditPublishAdFragment);

            //publishButton onClickListener
            publishButton.setOnClickListener(v -> {
                // An incomplete profile stops publishing before any field is checked; only a
                // dialog is shown.
                if (UserPrefs.isProfileIncomplete()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                    builder.setMessage(R.string.pls_edit_ur_base_info_or_cannot_publish_ad);
                    builder.setPositiveButton(R.string.sure, null);
                    builder.show();
                } else {
                    // Each failed check sets error and falls through to the toast at the end. A
                    // passing chain returns before that toast.
                    final String adContent = adContentEditText.getText().toString().trim();
                    final int error;
                    if (TextUtils.isEmpty(adContent))
                        error = R.string.ad_content_cannot_be_empty;
                    else {
                        final String keywords = keywordEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(keywords))
                            error = R.string.search_keyword_cannot_be_empty;
                        else {
                            // String.split drops trailing empty parts, so "a、b、" counts as 2
                            // keywords. Seven or more parts are rejected.
                            final String[] keywordArray = keywords.split("、");
                            if (keywordArray.length > 6) {
                                error = R.string.search_keyword_cannot_more_than_6;
                            } else {
                                String msg = getString(R.string.publish_ad_processing);
                                Log.d(tag, "showProgressDialog() called with: msg = [" + msg + "], cancelable = [false]");
                                // The inherited progressDialog is only created and shown when that
                                // field is null.
                                if (null == progressDialog) {
                                    progressDialog = new ProgressDialog(Objects.requireNonNull(getActivity()));
                                    if (!TextUtils.isEmpty(msg)) {
                                        progressDialog.setTitle(msg);
                                    }
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                }
                                // Since the "+" is present whenever there are fewer than 15
                                // images, a size of 1 means only the placeholder is there and
                                // nothing needs uploading.
                                if (null != addImages && addImages.size() != 1) {
                                    //If user picked images, we need to upload them firstly.
                                    uploadImagesTask = new UploadImagesTask();
                                    uploadImagesTask.token = UserPrefs.getString("TOKEN");
                                    for (ImageInfo imageInfo : addImages) {
                                        // Skips the placeholder, so only real images' absPath
                                        // values are queued, in the order they appear in the grid.
                                        if (imageInfo.type != -1) {
                                            Log.d(tag, "handlePublishAd: imageInfo.absPath=" + imageInfo.absPath);
                                            uploadImagesTask.imgLocalPathList.add(imageInfo.absPath);
                                        }
                                    }
                                    // The callback passes true to publishAd, so a null or empty
                                    // URL list is reported there as a failed upload.
                                    uploadImagesTask.callback = (task, uploadedAdImagesUrls) -> {
                                        task.free();
                                        uploadImagesTask = null;
                                        Log.d(tag, "onUploadAdImagesTaskResult: " + uploadedAdImagesUrls);

                                        handler.post(() -> publishAd(true, uploadedAdImagesUrls));
                                    };
                                    uploadImagesTask.startUpload();
                                } else {
                                    // Not to upload images, just publish ad.
                                    publishAd(false, null);
                                }
                                //Finished publish ad, return without toast error info.
                                return;
                            }
                        }
                    }
                    ToastUtils.show(getString(error));
                }
            });

            //actionBarView
            if (null == hostListener) {
                // With no host, the back button is disabled and invisible, so its text is never
                // seen.
                actionBarView.backBtn.setText(R.string.save);
                actionBarView.backBtn.setEnabled(false);
                actionBarView.backBtn.setVisibility(View.INVISIBLE);
            } else {
                actionBarView.backBtn.setText(R.string.back);
                actionBarView.backBtn.setEnabled(true);
                actionBarView.backBtn.setVisibility(View.VISIBLE);
                // hostListener is read here when the view is built; onAttach runs before
                // onCreateView, so the host is already known.
                actionBarView.backBtn.setOnClickListener(v -> hostListener.onBackClick());
            }
            actionBarView.titleView.setText(null == title ? App.instance.getString(R.string.edit_ad) : title);
            actionBarView.menuBtn.setText(R.string.save);
            actionBarView.menuBtn.setEnabled(true);
            // clear() removes any keys from an older draft before the current fields are written.
            // The images are stored as Gson JSON of addImages, placeholder included. The key names
            // must match those read in showDataFromCache.
            actionBarView.menuBtn.setOnClickListener(v -> {
                //保存当前广告
                String adContent = adContentEditText.getText().toString().trim();
                String keywordSet = keywordEditText.getText().toString().trim();
                //序列化图片列表
                Gson gson = new Gson();
                // The file name ends with the user id, so each user has a separate draft. The same
                // name is used when restoring and after a successful publish.
                SharedPreferences sp = App.instance.getSharedPreferences("CACHED_EDIT_AD_CONTENT_" + userId, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.clear();
                editor.putString("ad_content", adContent);
                editor.putString("ad_img_local_json_text", gson.toJson(addImages));
                editor.putString("keyword_set", keywordSet);
                editor.putBoolean("negotiable", negotiable);
                editor.putInt("commission_lower", commissionLower);
                editor.putInt("commission_upper", commissionUpper);
                editor.apply();
                //Show successful info
                ToastUtils.show(App.instance.getString(R.string.save_success));
            });

            //字数计数提示框
            adContentCountTextView.setText(String.format(Locale.getDefault(), maxTextFormat, wordCount));
            //广告博文字数计数
            adContentEditText.addTextChangedListener(new WordCountWatcher(EditPublishAdFragment.this));

            //RecyclerView
            imageAdapter = new ImageAdapter(Objects.requireNonNull(getActivity()), addImages);
            // The listener is how the add and delete buttons reach the fragment: the adapter casts
            // it to ImageRemoveListener.
            imageAdapter.listener = new ImageRemoveListener(EditPublishAdFragment.this);
            // Three images per row.
            imagesRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            imagesRecyclerView.setAdapter(imageAdapter);
            // Attaches drag-to-reorder, which is handled by ImageItemTouchCallback.
            ImageItemTouchCallback itemTouchCallback = new ImageItemTouchCallback(imageAdapter);
            ItemTouchHelper touchHelper = new ItemTouchHelper(itemTouchCallback);
            touchHelper.attachToRecyclerView(imagesRecyclerView);

            // 设置佣金，包含“可谈”
            commissionTextView.setOnClickListener(this::showCommissionDialog);

            // 显示缓存的广告草稿
            showDataFromCache();
        }
        return rootView;
    }

    /**
     * Every value falls back to a default when its key is missing, so a cleared file gives an
     * empty form, a lone "+" and a negotiable commission.
     */
    public final void showDataFromCache() {
        //反序列化图片列表
        Gson gson = new Gson();
        SharedPreferences sp = App.instance.getSharedPreferences("CACHED_EDIT_AD_CONTENT_" + userId, Context.MODE_PRIVATE);
        //广告博文
        adContentEditText.setText(sp.getString("ad_content", ""));
        //图片列表
        String json = sp.getString("ad_img_local_json_text", null);
        Log.d(tag, "showDataFromCache: ad_img_local_json_text=" + json);
        // addImages is only replaced when there is stored JSON that is not "[]". Otherwise the
        // current list is kept and then checked below.
        if (!TextUtils.isEmpty(json) && !Objects.equals("[]", json)) {
            // The TypeToken subclass keeps the element type, so Gson builds ImageInfo objects
            // rather than maps.
            Type listType = new ImageListTypeToken().getType();
            List<ImageInfo> datas = gson.fromJson(json, listType);
            addImages.clear();
            if (null != datas && !datas.isEmpty()) {
                addImages.addAll(datas);
            }
            imageAdapter.notifyDataSetChanged();
        }
        // && binds tighter than ||, so this reads "empty, or (under 15 and last is not '+')".
        // Example: after a publish, addImages is cleared and the prefs hold no JSON, so the list
        // is empty and is reset to a lone "+".
        if (addImages.isEmpty() || addImages.size() < 15 && addImages.get(addImages.size() - 1).type != -1) {
            ImageInfo info = new ImageInfo();
            info.type = -1;
            addImages.clear();
            addImages.add(info);
            imageAdapter.notifyDataSetChanged();
        }
        //关键词
        keywordEditText.setText(sp.getString("keyword_set", ""));
        //佣金
        negotiable = sp.getBoolean("negotiable", false);
        commissionLower = sp.getInt("commission_lower", 0);
        commissionUpper = sp.getInt("commission_upper", 0);
        // A 0/0 range counts as negotiable. Any other range shows as "lower ~ upper", for example
        // "100 ~ 500".
        if (negotiable || (commissionLower == 0 && commissionUpper == 0)) {
            commissionTextView.setText(R.string.negotiable);
        } else {
            commissionTextView.setText(String.format(Locale.getDefault(), "%d ~ %d", commissionLower, commissionUpper));
        }
    }

    /**
     * Called with false when there are no images, which sends a null image array. Called with true
     * from the upload callback, where a null or empty URL list closes the dialog, shows a failure
     * toast and stops.
     */
    public final void publishAd(boolean uploadedImages, List<String> uploadedAdImagesUrls) {
        if (uploadedImages && (null == uploadedAdImagesUrls || uploadedAdImagesUrls.isEmpty())) {

            dismissProgressDialog();

            ToastUtils.show(getString(R.string.upload_img_failed));
            return;
        }
        String[] urls = null;
        // Copies the URLs into an array in list order, so the server gets them in grid order.
        if (uploadedImages) {
            int size = uploadedAdImagesUrls.size();
            urls = new String[size];
            for (int i = 0; i < size; i++)
                urls[i] = uploadedAdImagesUrls.get(i);
        }

        publishAdTask = new PublishAdTask();
        publishAdTask.token = UserPrefs.getString("TOKEN");
        publishAdTask.userId = UserPrefs.getString("USER_ID");
        // The text fields are read again here rather than taken from the validation step, so their
        // values at send time are what is sent.
        publishAdTask.adContent = adContentEditText.getText().toString().trim();
        publishAdTask.adImagesArray = urls;
        publishAdTask.searchKeywordSet = keywordEditText.getText().toString().trim();
        publishAdTask.companyWebsite = UserPrefs.getString("WEBSITE");
        publishAdTask.location = UserPrefs.getString("LOCATION");
        publishAdTask.industry = UserPrefs.getString("LABEL");
        publishAdTask.commissionLower = commissionLower;
        publishAdTask.commissionUpper = commissionUpper;

        // The task is freed and the progress dialog closed before the result is checked. Success
        // means a non-null entity with code 200; the UI work after that is posted to the handler.
        publishAdTask.callback = (task, entity) -> {
            task.free();
            publishAdTask = null;

            dismissProgressDialog();

            Log.d(tag, "onPublishAdTaskResult: " + entity);

            final boolean success = (null != entity && entity.code == 200);

            handler.post(() -> {
                if (success) {

                    //删除所有缓存的信息

                    final String uid = UserPrefs.getString("USER_ID");
                    // Uses the USER_ID currently stored, which names the same file that save wrote
                    // to while the id is unchanged.
                    SharedPreferences sp = App.instance.getSharedPreferences("CACHED_EDIT_AD_CONTENT_" + uid, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.clear();
                    editor.apply();
                    // addImages is emptied so that showDataFromCache, reading the now-cleared
                    // prefs, rebuilds the lone "+" and blank fields. apply() updates the in-memory
                    // prefs at once, so the read sees the cleared file.
                    addImages.clear();
                    handler.post(this::showDataFromCache);

                    // Without a host the fragment opens the success activity itself; with one, it
                    // leaves the next step to the host.
                    if (null == hostListener) {
                        Intent intent = new Intent(App.instance, PublishAdSuccessActivity.class);
                        startActivity(intent);
                    } else {
                        hostListener.onPublishSuccess();
                    }
                } else {
                    ToastUtils.show(getString(R.string.publish_ad_failed));
                }
            });
        };

        // Runs the request on the app's shared thread pool; the result arrives through the
        // callback above.
        publishAdTask.start(App.instance.threadPool);
    }

    @SuppressLint("RestrictedApi")
    public void showCommissionDialog(View view) {
        CommissionSelectorDialog dialog = new CommissionSelectorDialog(Objects.requireNonNull(getActivity()));
        dialog.setCallback((aNegotiable, aCommissionLower, aCommissionUpper) -> {
            Log.d(tag, "onCommissionSelected() called with: negotiable = [" + aNegotiable + "], lower = [" + aCommissionLower + "], upper = [" + aCommissionUpper + "]");
            negotiable = aNegotiable;
            commissionLower = aCommissionLower;
            commissionUpper = aCommissionUpper;
            if (aNegotiable) {
                commissionTextView.setText(R.string.negotiable);
            } else {
                commissionTextView.setText(aCommissionLower == aCommissionUpper ? String.valueOf(aCommissionLower) : String.format(Locale.getDefault(), "%d ~ %d", aCommissionLower, aCommissionUpper));
            }
        });
        dialog.show();
    }

    /**
     * Shows the fragment's addImages list. A row is either the "+" add button or an image with a
     * delete icon, chosen by the item's type.
     */
    public static class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ImageActionListener listener;
        public Context context;
        public LayoutInflater inflater;
        public List<ImageInfo> data;

        //创建时先检查列表中是否包含+号
        public ImageAdapter(Context context, List<ImageInfo> data) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.data = data;
            //检查是否包含+号
            if (data.isEmpty()) {
                ImageInfo info = new ImageInfo();
                info.type = -1;
                data.add(info);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.item_image_list_publish_ad, parent, false);
            return new ImageViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            ImageInfo imageInfo = data.get(position);
            // Placeholder row: only the add button is visible.
            if (imageInfo.type == -1) {
                viewHolder.imageView.setVisibility(View.GONE);
                viewHolder.deleteView.setVisibility(View.GONE);
                viewHolder.addView.setVisibility(View.VISIBLE);
                // The picker limit is the number of free slots. At size 15 with a "+" last, one
                // slot is left; with no "+", none. For sizes 2 to 14 the "+" is not counted: size
                // 4 (3 images plus "+") gives 15 - 3 = 12. Size 1, the "+" alone, gives 15.
                viewHolder.addView.setOnClickListener(v -> {
                    if (listener != null) {
                        ImageRemoveListener removeListener = (ImageRemoveListener) listener;
                        int size = removeListener.fragment.addImages.size();
                        boolean havePlus = removeListener.fragment.addImages.get(size - 1).type == -1;
                        final int maxSelectNum;
                        if (size == 15) {
                            maxSelectNum = havePlus ? 1 : 0;
                        } else if (1 < size && size < 15) {
                            //剩余空位数，末尾的+号不计入
                            maxSelectNum = 15 - (size - 1);
                        } else {
                            maxSelectNum = 15;
                        }

                        // With no free slot the picker is not opened. Otherwise it allows choosing
                        // images only, between 1 and maxSelectNum of them.
                        if (maxSelectNum != 0)
                            PictureSelector.create(removeListener.fragment.getBaseActivity())
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(PictureImageEngine.getInstance())
                                    .isMaxSelectEnabledMask(true)
                                    .maxSelectNum(maxSelectNum)
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .isReturnEmpty(true)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .isPreviewImage(true)
                                    .isZoomAnim(true)
                                    .forResult(new PictureSelectCallback(removeListener));
                    }
                });
            } else {
                // Image row: Glide loads the item's uriString into the image view.
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.deleteView.setVisibility(View.VISIBLE);
                viewHolder.addView.setVisibility(View.GONE);
                Glide.with(context).load(Uri.parse(imageInfo.uriString)).into(viewHolder.imageView);
                viewHolder.deleteView.setOnClickListener(v -> {
                    if (listener != null) {
                        ImageRemoveListener removeListener = (ImageRemoveListener) listener;
                        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(removeListener.fragment.getActivity()));
                        // Position is zero-based, so 1 is added to give the number shown to the
                        // user. It is read at the click, as a drag moves items without binding them.
                        int current = viewHolder.getAdapterPosition();
                        String msg = String.format(Locale.getDefault(), removeListener.fragment.getString(R.string.are_u_sure_delete_no_x_img), current + 1);
                        builder.setMessage(msg);
                        builder.setNegativeButton(R.string.cancel, null);
                        // The position read at the click is the one passed to removeItem when the
                        // user confirms.
                        builder.setPositiveButton(R.string.sure, (dialog, which) -> removeListener.removeItem(current, dialog, which));
                        builder.show();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Includes the placeholder row.
            return data.size();
        }

        /**
         * Called from the delete dialog's confirm button with the item position and the dialog's
         * own arguments.
         */
        public interface ImageActionListener {
            void removeItem(int position, DialogInterface dialog, int which);
        }

        /**
         * Every row inflates the same layout; onBindViewHolder picks which of the three views is
         * visible.
         */
        public static class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public ImageView deleteView;
            public Button addView;

            public ImageViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView_ItemImageList);
                deleteView = itemView.findViewById(R.id.delete_ImageView_ItemImageList);
                addView = itemView.findViewById(R.id.addView_ItemImageList);
            }
        }
    }

    /**
     * Lets items be dragged to a new order in any direction. Swiping is turned off.
     */
    public static class ImageItemTouchCallback extends ItemTouchHelper.Callback {
        public final String tag = ImageItemTouchCallback.class.getSimpleName();

        public ImageAdapter adapter;

        public ImageItemTouchCallback(ImageAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // The "+" placeholder is not dragged, so it stays last.
            int dragFlag = ((ImageAdapter.ImageViewHolder) viewHolder).addView.getVisibility() == View.VISIBLE ? 0
                    : ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            // No swipe directions are allowed, so onSwiped is never needed and is left empty.
            int swipeFlag = 0;
            return makeMovementFlags(dragFlag, swipeFlag);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder dragViewHolder, @NonNull RecyclerView.ViewHolder targetViewHolder) {
            // Refuses a move onto the "+" row, so no image can be dropped after the placeholder.
            if (((ImageAdapter.ImageViewHolder) targetViewHolder).addView.getVisibility() == View.VISIBLE) {//判断是否为+号
                return false;
            }
            // The backing list moves the item as notifyItemMoved shows it, the ones between shifting
            // by one, so the saved and uploaded order matches what is displayed. It is changed
            // first, while both positions are still the bound ones.
            adapter.data.add(targetViewHolder.getAdapterPosition(), adapter.data.remove(dragViewHolder.getAdapterPosition()));
            recyclerView.getAdapter().notifyItemMoved(dragViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
            Log.i(tag, "Moved item to " + dragViewHolder.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Sets the row background back to transparent when a drag ends.
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a host that implements EditAdHostListener is kept; any other activity leaves
        // hostListener null.
        if (context instanceof EditAdHostListener)
            hostListener = (EditAdHostListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so that later clicks or results do not call back into an activity the fragment
        // has left.
        hostListener = null;
    }

    /**
     * onBackClick is wired to the back button; onPublishSuccess is called instead of opening the
     * success activity.
     */
    public interface EditAdHostListener {
        void onBackClick();

        void onPublishSuccess();
    }
}
