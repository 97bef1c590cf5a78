/*
 * Provides an input row for a mobile number. The constructor inflates its layout into this
 * LinearLayout and binds the text field and the clear icon. getMobile reads the trimmed text and
 * returns it only when it is exactly 11 characters long. Otherwise it shows a toast and returns
 * null, so callers must null-check before using the value.
 */
package cn.com.draredex.www.app.account.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.ToastUtils;

import cn.com.salestaff.www.R;

public class EditMobileView extends LinearLayout {

    @BindView(R.id.mobile_EditMobileView)
    public EditText mobileEditText;

    @BindView(R.id.deleteAll_ImageView_EditMobileView)
    public ImageView deleteAllView;

    public EditMobileView(Context context) {
        this(context, null);
    }

    public EditMobileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditMobileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with this view as parent before binding, so the ids that
        // ButterKnife.bind looks up already exist as children.
        LayoutInflater.from(context).inflate(R.layout.view_edit_mobile, this);
        ButterKnife.bind(this, this);
    }

    public String getMobile() {
        String mobile = mobileEditText.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(getContext().getString(R.string.mobile_number_cannot_be_empty));
            return null;
        }
        // Only the length is checked, so any 11-character entry such as "12345678901" is returned.
        // A 10- or 12-character entry shows the length-error toast instead.
        if (mobile.length() == 11) {
            return mobile;
        } else {
            ToastUtils.show(getContext().getString(R.string.mobile_number_len_error));
            return null;
        }
    }
}
