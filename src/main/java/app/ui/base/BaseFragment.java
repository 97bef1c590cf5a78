/*
 * Abstract base fragment whose subclass names its layout through getLayoutId; onCreateView
 * inflates that layout and binds ButterKnife views into it, and onDestroyView unbinds them.
 * Pending handler work is dropped whenever the fragment pauses, and a progress dialog reference is
 * kept in a field that the dismiss helpers reset to null.
 */
package app.ui.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.draredex.www.app.widget.dialog.ProgressDialog;

/**
 * 基类Fragment
 */

public abstract class BaseFragment extends Fragment {
    /**
     * Runtime subclass simple name, used as the log tag.
     */
    public final String tag = this.getClass().getSimpleName();
    public final Handler handler = new Handler();
    public ProgressDialog progressDialog;
    public Unbinder unbinder;

    public enum FragmentStatus {
        onCreate, onStart, onResume,
        onPause, onStop, onDestroy
    }

    /**
     * @param status
     *        status
     */
    public final void setFragmentStatus(BaseFragment.FragmentStatus status) {
        synchronized (this) {
        }
    }

    /**
     * 获取 Fragment 布局 id
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * @return BaseActivity
     */
    public BaseActivity getBaseActivity() {
        // Returns null while the fragment is detached, and the cast throws ClassCastException if
        // the host activity is not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentStatus(FragmentStatus.onCreate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view; the container
        // only supplies layout parameters.
        View view = inflater.inflate(getLayoutId(), container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setFragmentStatus(FragmentStatus.onStart);
    }

    @Override
    public void onResume() {
        super.onResume();
        setFragmentStatus(FragmentStatus.onResume);
    }

    @Override
    public void onPause() {
        super.onPause();
        setFragmentStatus(FragmentStatus.onPause);
        // A null token removes every pending callback and message on this handler, so delayed work
        // does not run after the fragment pauses.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        setFragmentStatus(FragmentStatus.onStop);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skips unbinding when the view was never bound, such as when a subclass overrides
        // onCreateView without calling this one.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setFragmentStatus(FragmentStatus.onDestroy);
        System.gc();
    }

    /**
     * 监听ProgressDialog dismiss
     *
     * @param dialog
     * @see ProgressDialog
     */
    public void onProgressDialogDismiss(DialogInterface dialog) {
        // Forgets the dialog reference; the dialog parameter itself is not used.
        progressDialog = null;
    }

    /**
     * dismiss Progress Dialog
     */
    public void dismissProgressDialog() {
        Log.d(tag, "dismissProgressDialog() called");
        if (progressDialog != null) {
            // Dismisses before clearing, so the window is closed and the field is null afterwards.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
