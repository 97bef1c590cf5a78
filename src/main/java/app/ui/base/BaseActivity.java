/*
 * Base activity that, on creation, stores itself as a context, sets the content view, binds
 * ButterKnife views, paints a white status bar with dark icons and records each lifecycle stage in
 * a lock-guarded field. It keeps one progress dialog at a time in a field that is cleared whenever
 * that dialog is dismissed, and on destroy it dismisses the dialog and unbinds the views.
 */
package app.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.widget.dialog.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {
    /**
     * Uses the runtime subclass's simple name, so log lines name the concrete activity.
     */
    public final String TAG = getClass().getSimpleName();
    public Context _context;
    /**
     * A no-argument Handler attaches to the looper of the thread that constructs the activity.
     */
    public final Handler handler = new Handler();
    public ProgressDialog progressDialog;
    public Unbinder unbinder;
    /**
     * Last lifecycle stage seen; null until onCreate, read and written only under the lock on
     * this.
     */
    public BaseActivity.ActivityStatus activityStatus;

    public enum ActivityStatus {
        OnCreate, OnStart, OnResume, OnPause, OnStop, OnDestroy
    }

    /**
     * Sets the status bar color.
     *
     * @param color status bar color
     */
    public void setNotificationBar(int color) {
        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws system bar backgrounds and
        // translucent status is off, hence these two flags first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
        // dark status bar icons
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * @param id container id
     * @param fragment
     */
    public void replaceFragment(int id, Fragment fragment) {
        // new transaction on the support fragment manager
        getSupportFragmentManager().beginTransaction().replace(id, fragment).commit();
    }

    public void setActivityStatus(BaseActivity.ActivityStatus activityStatus) {
        synchronized (this) {
            this.activityStatus = activityStatus;
        }
    }

    public BaseActivity.ActivityStatus getActivityStatus() {
        synchronized (this) {
            return activityStatus;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _context = this;
        setContentView(0);

        // Binding follows setContentView so that the views being bound already exist.
        unbinder = ButterKnife.bind(this);

        setNotificationBar(getColor(R.color.white));

        setActivityStatus(ActivityStatus.OnCreate);
    }

    @Override
    public void onStart() {
        super.onStart();
        setActivityStatus(ActivityStatus.OnStart);
    }

    @Override
    public void onResume() {
        super.onResume();
        setActivityStatus(ActivityStatus.OnResume);
    }

    @Override
    public void onPause() {
        super.onPause();
        setActivityStatus(ActivityStatus.OnPause);
    }

    @Override
    public void onStop() {
        super.onStop();
        setActivityStatus(ActivityStatus.OnStop);
    }

    @Override
    public void onDestroy() {
        // A dialog still showing would leak this activity's window.
        dismissProgressDialog();
        super.onDestroy();
        setActivityStatus(ActivityStatus.OnDestroy);

        // Drops the bound view references after the framework has torn down the activity.
        unbinder.unbind();
        System.gc();
    }

    /**
     * call Progress Dialog
     *
     * @param isCancelable 是否可取消显示
     */
    public void showProgressDialog(boolean isCancelable) {
        Log.d(TAG, "showProgressDialog() called with: cancelable = [" + isCancelable + "]");
        // While a dialog exists, later calls return early and their arguments are ignored.
        if (progressDialog != null) {
            return;
        }

        // _context is set in onCreate, so this must not run before onCreate.
        progressDialog = new ProgressDialog(_context);

        progressDialog.setCancelable(isCancelable);
        progressDialog.setOnDismissListener(di -> progressDialog = null);

        progressDialog.show();
    }

    /**
     *  Progress Dialog
     *
     * @param msg
     * @param isCancelable 是否可取消显示
     *
     */
    public void showProgressDialog(String msg, boolean isCancelable) {
        Log.d(TAG, "showProgressDialog() called with: msg = [" + msg + "], cancelable = [" + isCancelable + "]");
        if (progressDialog != null) {
            return;
        }

        progressDialog = new ProgressDialog(this);

        // Null or empty text leaves the dialog untitled.
        if (!TextUtils.isEmpty(msg)) {
            progressDialog.setTitle(msg);
        }

        progressDialog.setCancelable(isCancelable);
        // A user cancel clears the field too, so the next call can show a new dialog.
        progressDialog.setOnDismissListener(di -> progressDialog = null);

        progressDialog.show();
    }

    public boolean progressDialogIsShowing() {
        // No dialog counts as not showing.
        if (progressDialog == null) {
            return false;
        }

        return progressDialog.isShowing();
    }

    /**
     * dismiss Progress Dialog
     */
    public void dismissProgressDialog() {
        Log.d(TAG, "dismissProgressDialog() called");
        if (progressDialog != null) {
            // The field is cleared here and by the dismiss listener, so either path leaves it
            // null.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
