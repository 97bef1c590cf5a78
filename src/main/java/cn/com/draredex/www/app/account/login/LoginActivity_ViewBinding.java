/*
 * Binds LoginActivity's layout views to its public fields when constructed with the activity and
 * its root view, and undoes that in unbind. Each lookup uses a required-view helper with a
 * description naming the field, so a missing or wrongly typed view in the layout fails here rather
 * than later.
 */
package cn.com.draredex.www.app.account.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.account.login.view.EditMobileView;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.fmc = Utils.findRequiredViewAsType(source, R.id.fmc_LoginActivity, "field 'fmc'", FrameLayout.class);
        target.editMobileView = Utils.findRequiredViewAsType(source, R.id.editMobileView_LoginActivity, "field 'editMobileView'", EditMobileView.class);
        Button loginBtn = Utils.findRequiredViewAsType(source, R.id.login_Button_LoginActivity, "field 'loginBtn'", Button.class);
        Button regBtn = Utils.findRequiredViewAsType(source, R.id.register_Button_LoginActivity, "field 'registerBtn'", Button.class);
        target.agreeAgreementsCheckBox = Utils.findRequiredViewAsType(source, R.id.agreeAgreements_CheckBox_LoginActivity, "field 'agreeAgreementsCheckBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // target is nulled below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released even while the activity object lives on.
        target.fmc = null;
        target.editMobileView = null;
        target.agreeAgreementsCheckBox = null;
    }
}
