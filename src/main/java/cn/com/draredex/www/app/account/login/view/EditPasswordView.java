/*
 * Provides an input row for a password. The constructor inflates its layout and binds the field
 * and its clear icon. getPwdInput returns the trimmed text only when it is non-empty and 6 to 21
 * characters long. Otherwise it shows a toast and returns null.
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

public class EditPasswordView extends LinearLayout {

    @BindView(R.id.pwd_EditText_EditPasswordView)
    public EditText pwdEditText;

    @BindView(R.id.deleteAll_ImageView_EditPasswordView)
    public ImageView deleteAllView;

    public EditPasswordView(Context context) {
        this(context, null);
    }

    public EditPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_edit_password, this);
        ButterKnife.bind(this, this);
    }

    public String getPwdInput() {
        // Because of the trim, leading and trailing spaces never count toward the length and are
        // never part of the returned password.
        String pwd = pwdEditText.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(getContext().getString(R.string.password_cannot_be_empty));
            return null;
        }

        // Accepted lengths are 6 through 21 inclusive. "abc123" (6) passes, while "abc12" (5) or a
        // 22-character entry is rejected.
        if (pwd.length() < 6 || pwd.length() > 21) {
            ToastUtils.show(getContext().getString(R.string.password_len_error));
            return null;
        }

        return pwd;
    }
}
