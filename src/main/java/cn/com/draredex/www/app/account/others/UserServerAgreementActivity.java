/*
 * Shows a service agreement HTML page bundled in the app assets in a WebView, under an action bar
 * titled with the app name. The back button finishes the activity. The bound fields are used only
 * after super.onCreate returns, so they must be set by then.
 */
package cn.com.draredex.www.app.account.others;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.widget.view.ActionBarView;

import app.ui.base.BaseActivity;

public class UserServerAgreementActivity extends BaseActivity {

  @BindView(R.id.actionBarView_UserServerAgreementActivity) public ActionBarView actionBarView;
  @BindView(R.id.webView_UserServerAgreementActivity) public WebView webView;

  /**
   * The layout id argument is ignored, and this activity's own layout is always used.
   */
  @Override
  public void setContentView(int _layoutResID) {
    super.setContentView(R.layout.activity_user_server_agreement);
  }

  @Override
  public void onCreate(Bundle _savedInstanceState) {
    super.onCreate(_savedInstanceState);

    actionBarView.titleView.setText(R.string.app_name);
    actionBarView.backBtn.setOnClickListener(view -> finish());

    webView.loadUrl("file:////android_asset/html/user_service_agreement.html");
  }
}
