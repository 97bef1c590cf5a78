/*
 * Binds EditPasswordFragment's password view and wires its two links: one switches LoginActivity
 * to verification-code login, the other opens ModifyPwdActivity. Both handlers go through
 * target.loginActivity, so the fragment must be attached to a LoginActivity when they are clicked.
 * unbind removes the listeners and clears the stored views.
 */
package cn.com.draredex.www.app.account.login.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.account.login.view.EditPasswordView;
import cn.com.draredex.www.app.account.password.ModifyPwdActivity;
import cn.com.draredex.www.app.app.App;

public class EditPasswordFragment_ViewBinding implements Unbinder {

    public EditPasswordFragment target;
    public View vcLoginView;

    public View modifyPwdView;

    public EditPasswordFragment_ViewBinding(EditPasswordFragment target, View source) {
        this.target = target;

        target.editPasswordView = Utils.findRequiredViewAsType(source, R.id.editPasswordView_EditPasswordFragment, "field 'editPasswordView'", EditPasswordView.class);
        vcLoginView = Utils.findRequiredView(source, R.id.vcLogin_Button_EditPasswordFragment, "method 'vcLogin_Button_OnClicked_EditPasswordFragment'");
        // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
        // double tap does not run the switch twice.
        vcLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // loginType is set before the swap, so the login button takes the
                // verification-code path as soon as this link is used. The new fragment goes into
                // the same fmc container.
                target.loginActivity.loginType = 1;
                if (target.loginActivity.editVerificationCodeFragment == null){
                    target.loginActivity.editVerificationCodeFragment = new EditVerificationCodeFragment();
                }
                target.loginActivity.replaceFragment(target.loginActivity.fmc.getId(),target.loginActivity.editVerificationCodeFragment);
            }
        });

        modifyPwdView = Utils.findRequiredView(source, R.id.modifyPwd_Button_EditPasswordFragment,"method 'modifyPwd_Button_OnClicked_EditPasswordFragment'");
        modifyPwdView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.loginActivity.startActivity(new Intent(App.instance, ModifyPwdActivity.class));
            }
        });
    }

    @Override
    public void unbind() {
        EditPasswordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editPasswordView = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // point back at the fragment.
        vcLoginView.setOnClickListener(null);
        vcLoginView = null;

        modifyPwdView.setOnClickListener(null);
        modifyPwdView = null;
    }
}
