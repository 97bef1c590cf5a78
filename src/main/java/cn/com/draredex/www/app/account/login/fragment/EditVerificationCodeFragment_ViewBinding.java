/*
 * Binds EditVerificationCodeFragment's code input view and wires its password-login link. That
 * link calls LoginActivity.showPwdLoginFragment, which sets loginType back to 0 and puts the
 * password fragment back into the container. unbind removes the listener and clears the
 * references, and throws if called twice.
 */
package cn.com.draredex.www.app.account.login.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.account.login.view.EditVerificationCodeView;

public class EditVerificationCodeFragment_ViewBinding implements Unbinder {

    public EditVerificationCodeFragment target;
    public View pwdLoginView;

    public EditVerificationCodeFragment_ViewBinding(EditVerificationCodeFragment target, View source) {
        this.target = target;

        target.editVerificationCodeView = Utils.findRequiredViewAsType(source, R.id.editVerificationCodeView_EditVerificationCodeFragment, "field 'editVerificationCodeView'", EditVerificationCodeView.class);
        pwdLoginView = Utils.findRequiredView(source, R.id.pwdLogin_Button_EditVerificationCodeFragment,"method 'pwdLogin_Button_OnClicked_EditVerificationCodeFragment'");
        pwdLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               // This goes through target.loginActivity, so the fragment must be attached to a
               // LoginActivity when the link is clicked.
               target.loginActivity.showPwdLoginFragment();
            }
        });
    }

    @Override
    public void unbind() {
        EditVerificationCodeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editVerificationCodeView = null;
        pwdLoginView.setOnClickListener(null);
        pwdLoginView = null;
    }
}
