/*
 * Fills the register activity's mobile, verification code and password views and its agreement
 * checkbox from a root view, and nulls them again on unbind. Each lookup uses
 * findRequiredViewAsType, which throws with the quoted field name when the id is absent or the
 * view has another type.
 */
package cn.com.draredex.www.app.account.register;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.account.login.view.EditMobileView;
import cn.com.draredex.www.app.account.login.view.EditPasswordView;
import cn.com.draredex.www.app.account.login.view.EditVerificationCodeView;

public class RegisterActivity_ViewBinding implements Unbinder {
  public RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target,
      View source) {
    this.target = target;

    target.editMobileView = Utils
        .findRequiredViewAsType(source, R.id.mobile_EditMobileView_RegisterActivity, "field 'editMobileView'", EditMobileView.class);
    target.editVerificationCodeView = Utils
        .findRequiredViewAsType(source, R.id.vc_EditVerificationCodeView_RegisterActivity, "field 'editVerificationCodeView'",
        EditVerificationCodeView.class);
    target.editPasswordView = Utils
        .findRequiredViewAsType(source, R.id.pwd_EditPasswordView_RegisterActivity, "field 'editPasswordView'", EditPasswordView.class);
    target.agreeAgreementsCheckBox = Utils
        .findRequiredViewAsType(source, R.id.agreeAgreements_CheckBox_RegisterActivity, "field 'agreeAgreementsCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind fail the check above with
    // IllegalStateException.
    this.target = null;

    target.editMobileView = null;
    target.editVerificationCodeView = null;
    target.editPasswordView = null;
    target.agreeAgreementsCheckBox = null;
  }
}
