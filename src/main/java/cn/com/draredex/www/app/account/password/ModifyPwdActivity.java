/*
 * Lets a user change their password by entering a mobile number, a verification code and a new
 * password. The code request comes through the EditVerificationCodeView callback, and the commit
 * comes from the commit handler. Each one builds a network task, starts it on the app thread pool
 * and shows a progress dialog. The task callback frees the task and then switches to the UI thread
 * to dismiss the dialog and show a toast. A response counts as a success only when it is non-null
 * with code 200.
 */
package cn.com.draredex.www.app.account.password;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.account.login.view.EditMobileView;
import cn.com.draredex.www.app.account.login.view.EditPasswordView;
import cn.com.draredex.www.app.account.login.view.EditVerificationCodeView;
import cn.com.draredex.www.app.app.App;
import cn.com.draredex.www.network.user.GetVerifyCodeTask;
import cn.com.draredex.www.network.user.UserModifyPwdTask;

import app.ui.base.BaseActivity;

import app.util.ToastUtils;

public class ModifyPwdActivity extends BaseActivity
    implements EditVerificationCodeView.Callback {

  public Handler handler = new Handler();

  @BindView(R.id.mobile_EditMobileView_ModifyPwdActivity) public EditMobileView editMobileView;
  @BindView(R.id.vc_EditVerificationCodeView_ModifyPwdActivity) public EditVerificationCodeView editVerificationCodeView;
  @BindView(R.id.pwd_EditPasswordView_ModifyPwdActivity) public EditPasswordView editPasswordView;

  @Override
  public void setContentView(int _layoutResID) {
    super.setContentView(R.layout.activity_modify_pwd);
  }

  //------------------------------------------------------------------------------------------------
  // life time overrides

  @Override
  public void onCreate(Bundle _savedInstanceState) {
    super.onCreate(_savedInstanceState);

    // config
    editVerificationCodeView.setCallback(this);
  }

  @Override
  public void onPause() {
    super.onPause();

    // Passing null removes every pending callback and message on this handler, whatever its token.
    handler.removeCallbacksAndMessages(null);
  }

  //------------------------------------------------------------------------------------------------
  // implements EditVerificationCodeView.Callback

  @Override
  public void onRequestVerificationCode() {
    String phone = editMobileView.getMobile();
    // A null or empty mobile ends the request silently: no countdown starts, no task is sent and
    // no message appears.
    if (TextUtils.isEmpty(phone)) {
      return;
    }

    // anyway, just do  the count down
    editVerificationCodeView.startCountDown(20 * 1000);

    GetVerifyCodeTask task = new GetVerifyCodeTask();
    task.phone = phone;
    task.type = GetVerifyCodeTask.CODE_TYPE_MODIFY_PWD;
    // The callback frees the task first and touches the dialog and toast only inside
    // runOnUiThread. A null response or any code other than 200 shows the failure text.
    task.callback = (_task, _response) -> {
      _task.free();
      runOnUiThread(() -> {
        dismissProgressDialog();

        // check the response and notify user
        ToastUtils.show(
            getString((_response == null || _response.code != 200) ? R.string.send_vc_failed : R.string.send_vc_success));
      });
    };
    task.start(App.instance.threadPool);
    showProgressDialog("", false);
  }

  //------------------------------------------------------------------------------------------------
  // view interactions

  @OnClick public void back_Button_OnClick_ModifyPwdActivity(View _view) {
    finish();
  }

  public void commit_Button_OnClicked_ModifyPwdActivity(View _view) {
    // The mobile, code and password must each be non-empty. The first empty one ends the commit
    // with no message.
    String phone = editMobileView.getMobile();
    if (TextUtils.isEmpty(phone)) {
      return;
    }

    String vc = editVerificationCodeView.getVcInput();
    if (TextUtils.isEmpty(vc)) {
      return;
    }

    String pwd = editPasswordView.getPwdInput();
    if (TextUtils.isEmpty(pwd)) {
      return;
    }

    // Only the mobile appears in the log; the code and the password are written as asterisks.
    Log.d(TAG, "commit_Button_OnClicked_ModifyPwdActivity: mobile=" + phone);
    Log.d(TAG, "commit_Button_OnClicked_ModifyPwdActivity: vc=***");
    Log.d(TAG, "commit_Button_OnClicked_ModifyPwdActivity: pwd=***");

    UserModifyPwdTask task = new UserModifyPwdTask();
    task.phone = phone;
    task.pwd = pwd;
    task.vc = vc;
    task.callback = (_task, _response) -> {
      _task.free();
      runOnUiThread(() -> {
        dismissProgressDialog();

        // always clear the user inputs
        editPasswordView.pwdEditText.setText("");
        editVerificationCodeView.vcEdit.setText("");
        // The countdown is cancelled after every commit result, success or failure, so the wait
        // from the last code request ends as well.
        editVerificationCodeView.cancelCountDown();

        // check the response and notify user
        ToastUtils.show(getString(
            (_response == null || _response.code != 200) ? R.string.modify_pwd_failed : R.string.modify_pwd_success));
      });
    };
    // The processing dialog appears right after the task starts, and the callback dismisses it
    // once a result arrives.
    task.start(App.instance.threadPool);
    showProgressDialog(getString(R.string.modify_pwd_processing_pls_wait), false);
  }
}
