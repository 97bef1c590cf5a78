/*
 * Fills the privacy agreement activity's action bar and WebView fields from a root view, and
 * empties them again on unbind. Each lookup uses findRequiredViewAsType, which throws and names
 * the quoted field if the id is missing or the view has another type.
 */
package cn.com.draredex.www.app.account.others;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.widget.view.ActionBarView;

public class UserPrivacyAgreementActivity_ViewBinding implements Unbinder {
  public UserPrivacyAgreementActivity target;

  public UserPrivacyAgreementActivity_ViewBinding(UserPrivacyAgreementActivity target,
      View source) {
    this.target = target;

    target.actionBarView = Utils
        .findRequiredViewAsType(source, R.id.actionBarView_UserPrivacyAgreementActivity, "field 'actionBarView'", ActionBarView.class);
    target.webView = Utils
        .findRequiredViewAsType(source, R.id.webView_UserPrivacyAgreementActivity, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    UserPrivacyAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, a second call to unbind fails the check above and throws.
    this.target = null;

    target.actionBarView = null;
    target.webView = null;
  }
}
