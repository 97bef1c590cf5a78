/*
 * Shows a privacy agreement HTML page bundled in the app assets in a WebView, under an action bar
 * titled with the app name. The back button finishes the activity. onCreate reads the bound view
 * fields only after super.onCreate returns, so they must be set by then.
 */
package cn.com.draredex.www.app.account.others;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.widget.view.ActionBarView;

import app.ui.base.BaseActivity;

public class UserPrivacyAgreementActivity extends BaseActivity {

  @BindView(R.id.actionBarView_UserPrivacyAgreementActivity) public ActionBarView actionBarView;
  @BindView(R.id.webView_UserPrivacyAgreementActivity) public WebView webView;

  /**
   * Ignores the layout id passed in and always inflates this screen's own layout.
   */
  @Override
  public void setContentView(int _layoutResID) {
    super.setContentView(R.layout.activity_user_privacy_agreement);
  }

  @Override
  public void onCreate(Bundle _savedInstanceState) {
    super.onCreate(_savedInstanceState);

    actionBarView.titleView.setText(R.string.app_name);
    actionBarView.backBtn.setOnClickListener(view -> finish());

    webView.loadUrl("file:////android_asset/html/user_privacy_agreement.html");
  }
}
