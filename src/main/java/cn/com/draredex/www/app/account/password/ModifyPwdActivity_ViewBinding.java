/*
 * Wires the password change activity's three input views and its back button from a root view, and
 * undoes that wiring on unbind. The input views are looked up with findRequiredViewAsType. The
 * back button is looked up with findRequiredView and gets a DebouncingOnClickListener that
 * forwards clicks to the activity's back handler. unbind can succeed only once: it nulls target
 * first, so a later call throws IllegalStateException.
 */
package cn.com.draredex.www.app.account.password;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.account.login.view.EditMobileView;
import cn.com.draredex.www.app.account.login.view.EditPasswordView;
import cn.com.draredex.www.app.account.login.view.EditVerificationCodeView;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  public ModifyPwdActivity target;

  /**
   * Kept so that unbind can remove the click listener installed here.
   */
  public View backButton;

  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
    this.target = target;

    target.editMobileView = Utils
        .findRequiredViewAsType(source, R.id.mobile_EditMobileView_ModifyPwdActivity, "field 'editMobileView'", EditMobileView.class);
    target.editVerificationCodeView = Utils
        .findRequiredViewAsType(source, R.id.vc_EditVerificationCodeView_ModifyPwdActivity, "field 'editVerificationCodeView'",
        EditVerificationCodeView.class);
    target.editPasswordView = Utils
        .findRequiredViewAsType(source, R.id.pwd_EditPasswordView_ModifyPwdActivity, "field 'editPasswordView'", EditPasswordView.class);
    View view;
    view = Utils
        .findRequiredView(source, R.id.back_Button_ModifyPwdActivity, "method 'back_Button_OnClick_ModifyPwdActivity'");
    backButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick, so a quick
    // double tap triggers back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back_Button_OnClick_ModifyPwdActivity(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMobileView = null;
    target.editVerificationCodeView = null;
    target.editPasswordView = null;

    // The listener is detached before the reference is dropped, so the view no longer holds the
    // old target.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
