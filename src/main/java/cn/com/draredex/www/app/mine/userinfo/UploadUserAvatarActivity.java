/*
 * Lets the user pick an image from the gallery, crop it to a 400 by 400 square with the system
 * crop activity, preview it and upload it as their avatar. The pick returns through
 * onActivityResult with request code 2. A worker thread then calls createCroppedImageUri, which
 * empties the temp folder and sets croppedImagePath, and starts the crop with code 222. A
 * successful crop shows that file in circleImageView. The upload button sends croppedImagePath
 * through UploadImagesTask and passes the first returned image string to
 * updateUserBaseInfoAfterUploadImage, which stores it under "AVATAR" when the server answers code
 * 200.
 */
package cn.com.draredex.www.app.mine.userinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.app.App;
import cn.com.draredex.www.app.widget.view.ActionBarView;
import cn.com.draredex.www.network.ad.UploadImagesTask;
import cn.com.draredex.www.network.user.UpdateMyBaseInfoTask;

import app.prefs.UserPrefs;

import app.ui.base.BaseActivity;

import app.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * 用户头像上传
 */
public class UploadUserAvatarActivity extends BaseActivity {

    /**
     * Assigned by UploadUserAvatarActivity_ViewBinding from the view with this id, and set back to
     * null by its unbind.
     */
    @BindView(R.id.actionBarView_UploadUserAvatarActivity)
    public ActionBarView actionBarView;

    @BindView(R.id.circleImageView_UploadUserAvatarActivity)
    public CircleImageView circleImageView;

    /**
     * Path the crop result is written to, set by createCroppedImageUri before the crop starts and
     * cleared when the crop does not finish. While it is empty, uploading is refused; after a crop
     * it is also the file shown in the preview.
     */
    public String croppedImagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarView.titleView.setText(R.string.upload_user_avatar);
        // The action bar's menu button acts as the upload button for this screen.
        actionBarView.menuBtn.setText(R.string.upload);
        actionBarView.menuBtn.setEnabled(true);
        actionBarView.backBtn.setOnClickListener(v -> finish());
        actionBarView.menuBtn.setOnClickListener(v -> {
            Log.d(TAG, "handleUploadUserAvatar: " + croppedImagePath);
            // Refuses to upload until a crop path exists, for example before any image is picked,
            // or after a crop was cancelled and the path was cleared.
            if (TextUtils.isEmpty(croppedImagePath)) {
                ToastUtils.show(getString(R.string.pls_select_avatar_image));
                return;
            }

            // The dialog stays up through both network steps; it is dismissed on upload failure
            // below or in the profile-update callback.
            showProgressDialog(getString(R.string.uploading), false);
            UploadImagesTask uploadImagesTask = new UploadImagesTask();
            uploadImagesTask.token = UserPrefs.getString("TOKEN");
            uploadImagesTask.imgLocalPathList.add(croppedImagePath);
            // The callback's thread is not fixed here, so UI work is posted with runOnUiThread; a
            // null or empty result list counts as a failed upload.
            uploadImagesTask.callback = (task, data) -> {
                task.free();
                Log.d(TAG, "onUploadAdImagesTaskResult: " + data);
                runOnUiThread(() -> {
                    if (data == null || data.isEmpty()) {
                        dismissProgressDialog();
                        ToastUtils.show(getString(R.string.upload_failed));
                        return;
                    }
                    // Only the first returned entry is used because exactly one local path was
                    // added; the progress dialog is left open for the next step.
                    updateUserBaseInfoAfterUploadImage(data.get(0));
                });
            };
            uploadImagesTask.startUpload();
        });
    }

    public void gotoPickImageView_Button_OnClick_UploadUserAvatarActivity(View v) {
        // Request code 2 marks the gallery pick, and onActivityResult checks it to start the crop
        // step.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the gallery pick; a cancelled pick or a missing Intent falls through without
        // changing croppedImagePath.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            final Uri tmpImageUri = data.getData();
            Log.d(TAG, "onActivityResult: " + tmpImageUri);
            if (tmpImageUri == null) {
                runOnUiThread(() -> ToastUtils.show(getString(R.string.get_image_failed)));
                return;
            }

            // The folder cleanup and directory creation in createCroppedImageUri run on this
            // worker thread, and the crop activity is then started from it.
            new Thread() {
                @Override
                public void run() {
                    // A null result means there is no external cache dir; the user gets a toast
                    // and no crop starts.
                    final Uri desImageUri = createCroppedImageUri(UploadUserAvatarActivity.this);
                    if (desImageUri == null) {
                        runOnUiThread(() -> ToastUtils.show(getString(R.string.get_image_failed)));
                        return;
                    }
                    // square crop via the system crop activity, written to desImageUri
                    Intent cropIntent = new Intent("com.android.camera.action.CROP");
                    cropIntent.setDataAndType(tmpImageUri, "image/*");
                    cropIntent.putExtra("crop", "true");
                    cropIntent.putExtra("output", desImageUri);
                    cropIntent.putExtra("aspectX", 1);
                    cropIntent.putExtra("aspectY", 1);
                    cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
                    // Asks for a 400 by 400 pixel result, matching the 1:1 aspect set above.
                    cropIntent.putExtra("outputX", 400);
                    cropIntent.putExtra("outputY", 400);
                    cropIntent.putExtra("scale", true);
                    cropIntent.putExtra("scaleUpIfNeeded", true);
                    // The cropped image is expected in the output file rather than returned as
                    // data in the Intent.
                    cropIntent.putExtra("return-data", false);
                    UploadUserAvatarActivity.this.startActivityForResult(cropIntent, 222);
                }
            }.start();
        }

        // Handles a finished crop; the preview is read from the path that createCroppedImageUri
        // stored before the crop began.
        if (requestCode == 222 && resultCode == RESULT_OK &&
                data != null) {
            Uri desImageUri = Uri.fromFile(new File(croppedImagePath));
            Log.d(TAG, "onActivityResult: " + desImageUri);
            runOnUiThread(() -> {
                circleImageView.setImageURI(desImageUri);

                if (desImageUri == null) {
                    runOnUiThread(() -> ToastUtils.show(getString(R.string.get_image_failed)));
                }
            });
        }
        // A crop that did not finish wrote no file, and the earlier crops are deleted, so there is
        // nothing left to upload.
        if (requestCode == 222 && resultCode != RESULT_OK) {
            croppedImagePath = null;
        }
        // Every result, including codes 2 and 222, is still passed on to BaseActivity.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns a file URI in the external cache's user_avatar_tmp folder, e.g.
     * "<cache>/user_avatar_tmp/<millis>.png". Earlier files there are deleted first, so at most
     * one crop file is kept. Returns null when there is no external cache dir. Side effect: stores
     * the path in activity.croppedImagePath.
     */
    public static Uri createCroppedImageUri(UploadUserAvatarActivity activity) {
        File cacheDir = activity.getExternalCacheDir();
        if (cacheDir == null) {
            return null;
        }
        final String newDirPath = cacheDir.getAbsolutePath() + "/user_avatar_tmp";
        final File newDir = new File(newDirPath);
        if (newDir.exists()) {
            final File[] files = newDir.listFiles();
            if (files != null) {
                for (final File file : files) {
                    // Each delete result is only logged; a file that cannot be deleted stays in
                    // the folder.
                    Log.d(activity.TAG, "getDesImageUri: delete ? " + file.delete());
                }
            }
        } else {
            // The mkdirs result is only logged, and the path is returned even when the folder
            // could not be made.
            Log.d(activity.TAG, "getDesImageUri: newDir.mkdirs()=" + newDir.mkdirs());
        }

        System.gc();

        activity.croppedImagePath = newDirPath + "/" + System.currentTimeMillis() + ".png";
        Log.d(activity.TAG, "getDesImageUri: croppedImagePath=" + activity.croppedImagePath);
        return Uri.fromFile(new File(activity.croppedImagePath));
    }

    /**
     * Sends the uploaded image string, with the stored token and user ID, as the user's new image
     * in the base profile info.
     */
    private void updateUserBaseInfoAfterUploadImage(String image) {
        UpdateMyBaseInfoTask task = new UpdateMyBaseInfoTask();
        task.token = UserPrefs.getString("TOKEN");
        task.userID = UserPrefs.getString("USER_ID");
        task.image = image;
        task.callback = (currentTask, entity) -> {
            currentTask.free();
            // Closes the progress dialog opened by the upload button, whatever the outcome.
            dismissProgressDialog();
            Log.d(TAG, "updateUserBaseInfoAfterUploadImage: " + entity);
            // Success needs a non-null entity and code exactly 200; any other code, for example
            // 500, shows the failure toast and leaves "AVATAR" unchanged.
            final boolean isSuccess = entity != null && entity.code == 200;
            if (isSuccess) {
                // Stores the server-side image string returned by the upload, not the local crop
                // path.
                UserPrefs.putString("AVATAR", task.image).apply();
            }
            final String successMsg = getString(isSuccess ? R.string.upload_success : R.string.upload_failed);
            runOnUiThread(() -> ToastUtils.show(successMsg));
        };
        // Runs the request on the app-wide thread pool held by App.instance.
        task.start(App.instance.threadPool);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Ignores layoutResID and always inflates activity_upload_user_avatar.
        super.setContentView(R.layout.activity_upload_user_avatar);
    }

}
