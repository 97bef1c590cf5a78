/*
 * Provides a verification-code input row with a countdown on its get-code label. Clicking the
 * label invokes the Callback through the binding. startCountDown disables the label and rewrites
 * it once a second with fmtCountDown until the timer ends. cancelCountDown restores the label and
 * is run on finish, on detach, or when called directly. getVcInput returns the trimmed code, or
 * null after a toast when it is empty.
 */
package cn.com.draredex.www.app.account.login.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.ToastUtils;

import cn.com.salestaff.www.R;

import java.util.Locale;

public class EditVerificationCodeView extends LinearLayout {

    /**
     * Invoked from the get-code click only when a callback has been set through setCallback.
     */
    public interface Callback {
        void onRequestVerificationCode();
    }
    @BindView(R.id.vc_EditText_EditVerificationCodeView)
    public EditText vcEdit;

    @BindView(R.id.deleteAll_ImageView_EditVerificationCodeView)
    public ImageView deleteAllView;

    @BindView(R.id.getVc_TextView_EditVerificationCodeView)
    public TextView getVcView;

    @BindString(R.string.fmt_after_x_seconds_get_vc)
    public String fmtCountDown;

    public Callback callback;
    /**
     * Non-null exactly while a countdown runs. It blocks a second startCountDown and tells
     * cancelCountDown whether there is anything to undo.
     */
    public CountDownTimer countDownTimer;

    public EditVerificationCodeView(Context context) {
        this(context, null);
    }

    public EditVerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditVerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_edit_verification_code, this);
        ButterKnife.bind(this, this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void cancelCountDown() {
        // The null check makes repeated calls harmless. For example, onFinish followed by
        // onDetachedFromWindow resets the label only once.
        synchronized (this) {
            if (countDownTimer == null) {
                return;
            }
            countDownTimer.cancel();
            countDownTimer = null;
            getVcView.setEnabled(true);
            getVcView.setText(R.string.get_verification_code);
        }
    }

    /**
     * countDown is the total in milliseconds, ticked every 1000 ms. A call while a timer already
     * exists is ignored rather than restarting it.
     */
    public synchronized void startCountDown(long countDown) {
        if (countDownTimer != null) {
            return;
        }
        countDownTimer = new CountDownTimer(countDown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the value, so 59999 ms left shows 59 and 999 ms shows 0.
                long leftSecond = millisUntilFinished / 1000;
                getVcView.setText(String.format(Locale.getDefault(), fmtCountDown, leftSecond));
            }

            @Override
            public void onFinish() {
                // Clears countDownTimer and re-enables the label, which lets a later
                // startCountDown run again.
                cancelCountDown();
            }
        };
        countDownTimer.start();
        // A disabled label receives no clicks, so the code cannot be requested again until
        // cancelCountDown enables it.
        getVcView.setEnabled(false);
    }

    public String getVcInput() {
        String vc = vcEdit.getText().toString().trim();
        if (TextUtils.isEmpty(vc)) {
            ToastUtils.show(getContext().getString(R.string.verify_code_cannot_be_empty));
            return null;
        }
        return vc;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer once the view leaves the window, so its ticks no longer update a
        // detached label.
        cancelCountDown();
    }

}
