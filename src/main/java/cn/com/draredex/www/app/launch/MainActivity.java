/*
 * Launch screen that shows a logo, checks storage and camera permissions, tries a token refresh
 * with the saved phone number, and then opens the login screen. onCreate starts the refresh at
 * once if every permission is held; otherwise it asks for the permissions, and
 * onRequestPermissionsResult starts the refresh once all are granted. onResume schedules
 * navigateToLogin after 4 seconds, and onPause removes every pending callback from the handler.
 * navigateToLogin keeps postponing itself by 500 ms while a task is still running. It then passes
 * loginSucceeded to LoginActivity under "update_user_token_success". The task callback writes
 * updateUserTokenTask and loginSucceeded under the activity's lock, and navigateToLogin reads them
 * under that same lock.
 */
package cn.com.draredex.www.app.launch;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.account.login.LoginActivity;
import cn.com.draredex.www.app.app.App;
import cn.com.draredex.www.network.user.UpdateUserTokenTask;

import app.prefs.UserPrefs;
import app.ui.base.BaseActivity;

import com.bumptech.glide.Glide;

/*
    启动页面
 */
public class MainActivity extends BaseActivity {

    /* Views */
    @BindView(R.id.logo_ImageView_MainActivity)
    public ImageView logoImageView;

    /* Data */
    public Handler handler;
    /**
     * Non-null only while a refresh is in flight. navigateToLogin waits on it, and
     * loginByUpdateUserToken uses it to refuse a second start.
     */
    public UpdateUserTokenTask updateUserTokenTask;
    /**
     * Value handed to the login screen. It stays false unless the task returns an entity whose
     * code is 200.
     */
    public boolean loginSucceeded;

    public MainActivity() {
        // Every delayed navigation and retry is posted through this handler, so clearing it in
        // onPause cancels them all.
        this.handler = new Handler();
        this.loginSucceeded = false;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void setContentView(int resId) {
        // The resId argument is ignored; activity_main is set whatever id the caller passes.
        super.setContentView(R.layout.activity_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 打开logo
        Glide.with(_context)
                .load(R.drawable.img_launch_logo)
                .thumbnail(0.1f)
                .into(this.logoImageView);

        // 检查读写权限
        boolean hasPermissions = false;
        // All three permissions must be granted. If any one is missing, the request path runs and
        // asks for all three again.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            hasPermissions = true;
        }

        // 申请读写权限
        if (!hasPermissions) {
            // 1111 is the request code that onRequestPermissionsResult matches before starting the
            // login.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1111);
        } else // 若已有读写权限, 则直接尝试获取登录信息
            loginByUpdateUserToken();
    }

    /**
     * The answer to the permission request made in onCreate; the token login runs once every
     * permission asked for is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The flag starts true only when there is at least one result, so an empty array counts as
        // not granted. Each denied entry then clears it. For example, {GRANTED, DENIED, GRANTED}
        // gives true, false, false.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        // Only code 1111 starts the login; any other code skips the switch and just reaches super.
        if (granted) switch (requestCode) {
            case 1111:
                // runOnUiThread makes the login start on the UI thread, the same thread it starts
                // on when called from onCreate.
                runOnUiThread(this::loginByUpdateUserToken);
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause() {
        // Removing all callbacks cancels the pending navigateToLogin, including any 500 ms retry,
        // so the screen does not switch while paused.
        super.onPause();

        // 静默扫尾
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        // Each resume schedules navigation 4000 ms later. Because onPause clears the handler,
        // coming back to this screen restarts the full delay.
        super.onResume();

        // 延迟跳转登录界面
        handler.postDelayed(this::navigateToLogin, 4000L);
    }

    /**
     * 跳转到登录界面
     */
    public final void navigateToLogin() {
        // Locks on the activity so the task check and the read of loginSucceeded see what the task
        // callback wrote under the same lock.
        synchronized (this) {
            // 等待任务扫尾
            if (this.updateUserTokenTask != null) {
                // Retries every 500 ms until the callback clears the task. An unanswered task
                // keeps it retrying until onPause clears the handler.
                handler.postDelayed(this::navigateToLogin, 500L);
                return;
            }

            Intent intent = new Intent(App.instance, LoginActivity.class);
            intent.putExtra("update_user_token_success", this.loginSucceeded);

            startActivity(intent);
            // finish removes the launch screen from the back stack once the login screen is
            // started.
            finish();
        }
    }

    /**
     * 根据phone发起网络请求, 更新用户token
     */
    public final void loginByUpdateUserToken() {
        // A second call while a task is running does nothing, for example a permission result
        // arriving after onCreate already started one.
        if (this.updateUserTokenTask != null) return;

        String phoneNo = UserPrefs.getString("PHONE");

        // Logs only the names of the stored preference keys, not their values.
        Log.d(TAG, "loginByUpdateUserToken: " + UserPrefs.getPrefs().getAll().keySet());
        // With no saved phone, no request is made and loginSucceeded stays false. The task field
        // stays null, so navigation proceeds without waiting.
        if (phoneNo.isEmpty()) {
            Log.w(TAG, "loginByUpdateUserToken: 未保存用户登陆信息");

            synchronized (this) {
                this.loginSucceeded = false;
            }
        } else {
            // The field is set before start, so navigateToLogin already sees a running task and
            // waits for it.
            this.updateUserTokenTask = new UpdateUserTokenTask();
            // The saved phone number is sent as the task's phone.
            this.updateUserTokenTask.phone = phoneNo;
            // The callback frees the task, then under the lock clears the task field, which lets
            // the next navigateToLogin check proceed. It records success only for a non-null
            // entity with code 200; a null entity or a code of 401 both give false.
            this.updateUserTokenTask.callback = (doneTask, entity) -> {
                doneTask.free();

                Log.d(TAG, "loginByUpdateUserToken: " + entity);
                synchronized (this) {
                    this.updateUserTokenTask = null;

                    this.loginSucceeded = entity != null && entity.code == 200; // 登录是否成功
                }
            };
            this.updateUserTokenTask.start(App.instance.threadPool);
        }
    }
}
