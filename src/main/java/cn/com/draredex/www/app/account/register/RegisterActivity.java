/*
 * Registers a new account from a mobile number, a verification code and a password, once the user
 * has ticked the agreement checkbox; both agreement screens can be opened from here. The code
 * request and the register request each run as a task on the app thread pool. While a task is
 * pending it is held in a field, which blocks a second request of the same kind, and its callback
 * frees it and clears that field. After a successful register, an alert lets the user either hand
 * the mobile and password back to the caller through finishWithResult or just close. onDestroy
 * stops and frees any pending task and dismisses the progress dialog.
 */
package cn.com.draredex.www.app.account.register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.account.login.view.EditMobileView;
import cn.com.draredex.www.app.account.login.view.EditPasswordView;
import cn.com.draredex.www.app.account.login.view.EditVerificationCodeView;
import cn.com.draredex.www.app.account.others.UserPrivacyAgreementActivity;
import cn.com.draredex.www.app.account.others.UserServerAgreementActivity;
import cn.com.draredex.www.app.app.App;
import cn.com.draredex.www.network.user.GetVerifyCodeTask;
import cn.com.draredex.www.network.user.RegisterTask;

import androidx.appcompat.app.AlertDialog;

import app.ui.base.BaseActivity;

import app.util.ToastUtils;

public class RegisterActivity extends BaseActivity
    implements EditVerificationCodeView.Callback {

  @BindView(R.id.mobile_EditMobileView_RegisterActivity) public EditMobileView editMobileView;
  @BindView(R.id.vc_EditVerificationCodeView_RegisterActivity) public EditVerificationCodeView editVerificationCodeView;
  @BindView(R.id.pwd_EditPasswordView_RegisterActivity) public EditPasswordView editPasswordView;
  @BindView(R.id.agreeAgreements_CheckBox_RegisterActivity) public CheckBox agreeAgreementsCheckBox;

  /**
   * Non-null from the start of a register request until its callback runs on the UI thread;
   * together with registerTask, it blocks a second commit.
   */
  public ProgressDialog progressDialog;
  /**
   * Copied from the inputs on each commit so that finishWithResult can return them to the caller.
   */
  public String  pwd;
  public String  mobile;
  /**
   * Holds the pending task of its kind and is cleared by that task's callback or by onDestroy; a
   * non-null value means a request is in flight.
   */
  public RegisterTask registerTask;
  public GetVerifyCodeTask verifyCodeTask;

  @Override
  public void setContentView(int _layoutResID) {
    super.setContentView(R.layout.activity_register);
  }

  //==================================================================================================
  // life time overrides

  @Override
  public void onCreate(Bundle _savedInstanceState) {
    super.onCreate(_savedInstanceState);
    editVerificationCodeView.setCallback(this);
  }

  @Override
  public void onDestroy() {
    // Pending tasks are stopped and freed before super.onDestroy, and their fields are nulled so
    // no guard still sees them. Each field is read once, as a callback may clear it meanwhile.
    editVerificationCodeView.cancelCountDown();

    GetVerifyCodeTask verifyCodeTask = this.verifyCodeTask;
    if (verifyCodeTask != null) {
      verifyCodeTask.stop();
      verifyCodeTask.free();
      this.verifyCodeTask = null;
    }

    RegisterTask registerTask = this.registerTask;
    if (registerTask != null) {
      registerTask.stop();
      registerTask.free();
      this.registerTask = null;
    }

    // A register request still pending leaves its dialog showing, so the dialog is dismissed here
    // before the activity goes away.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }

    super.onDestroy();
  }


  //==================================================================================================
  // implements EditVerificationCodeView.Callback

  @Override
  public void onRequestVerificationCode() {
    // While a code request is pending, further requests return at once until its callback clears
    // the field.
    if (verifyCodeTask != null) {
      return;
    }

    // pre-check the mobile
    if (editMobileView.getMobile() == null) {
      return;
    }

    // start the task
    verifyCodeTask = new GetVerifyCodeTask();
    verifyCodeTask.type = GetVerifyCodeTask.CODE_TYPE_REGISTER;
    verifyCodeTask.phone = editMobileView.getMobile();
    // Runs on the task's thread: it frees the task and clears the field there, and only the toast
    // is posted to the UI thread. A null response or any code other than 200 reports failure.
    verifyCodeTask.callback = (_task, _response) -> {
      _task.free();
      verifyCodeTask = null;
      runOnUiThread(() -> ToastUtils.show(getString((_response == null || _response.code != 200) ? R.string.send_vc_failed : R.string.send_vc_success)));
    };
    verifyCodeTask.start(App.instance.threadPool);

    // Started after the task, with 30 * 1000 = 30000 as its length, compared with 20000 on the
    // password change screen.
    editVerificationCodeView.startCountDown(30 * 1000);
  }

  //==================================================================================================
  // view interactions

  public void back_Button_OnClick_RegisterActivity(View _view) {
    finish();
  }

  public void gotoUserServerAgreement_OnClick_RegisterActivity(View _view) {
    // App.instance only names the component in the intent; startActivity is still called on this
    // activity.
    startActivity(new Intent(App.instance, UserServerAgreementActivity.class));
  }

  public void gotoUserPrivacyAgreement_OnClick_RegisterActivity(View _view) {
    startActivity(new Intent(App.instance, UserPrivacyAgreementActivity.class));
  }

  public void commit_Button_OnClicked_RegisterActivity(View _view) {
    // The checks run in order: mobile, code, password, then the agreement checkbox. Empty input
    // returns silently, while an unticked box shows a toast. mobile and pwd are stored in fields
    // as they are read, so a commit rejected by a later check still overwrites them.
    this.mobile = editMobileView.getMobile();
    if (TextUtils.isEmpty(mobile)) {
      return;
    }

    String vc = editVerificationCodeView.getVcInput();
    if (TextUtils.isEmpty(vc)) {
      return;
    }

    this.pwd = editPasswordView.getPwdInput();
    if (TextUtils.isEmpty(pwd)) {
      return;
    }

    if (!agreeAgreementsCheckBox.isChecked()) {
      ToastUtils.show(getString(R.string.pls_read_agree_service_protocol_privacy_protocol));
      return;
    }

    // only allow one task to be committed at the time
    if (registerTask != null || progressDialog != null) {
      return;
    }

    Log.d(TAG, "commit_Button_OnClicked_RegisterActivity: mobile=" + mobile);
    Log.d(TAG, "commit_Button_OnClicked_RegisterActivity: vc=***");
    Log.d(TAG, "commit_Button_OnClicked_RegisterActivity: pwd=***");

    // always cancel the verification code count down
    editVerificationCodeView.cancelCountDown();

    RegisterTask task = new RegisterTask();
    // registerTask is set before the task starts, so the callback's clearing of the field cannot
    // come first and then be overwritten with a finished task.
    registerTask = task;
    task.phone = mobile;
    task.vc = vc;
    task.pwd = pwd;
    task.callback = (_task, _response) -> {
      _task.free();
      registerTask = null;

      // Commit runs on the UI thread and creates progressDialog after start returns. This runnable
      // is queued on that same thread, so it runs after the dialog has been assigned.
      runOnUiThread(() -> {
        progressDialog.dismiss();
        progressDialog = null;

        // success
        if (_response != null && _response.code == 200) {
          // build alert dialog to notify register success, and then ask user to use the account &
          // pwd to login, or just cancel for the time being and register or login later
          AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
          // Non-cancelable, so the user must choose: login returns the credentials through
          // finishWithResult, and cancel just finishes without setting a result.
          builder.setCancelable(false);
          builder.setMessage(R.string.register_success_login_right_now);
          builder.setPositiveButton(R.string.login, (dialog, which) -> runOnUiThread(() -> RegisterActivity.this.finishWithResult()));
          builder.setNegativeButton(R.string.cancel, (dialog, which) -> runOnUiThread(RegisterActivity.this::finish));
          builder.show();
          return;
        }

        // failed, notify user
        ToastUtils.show(getString(R.string.register_failed));
      });
    };
    registerTask.start(App.instance.threadPool);

    progressDialog = new ProgressDialog(RegisterActivity.this);
    progressDialog.setCancelable(false);
    progressDialog.setTitle(getString(R.string.register_processing));
    progressDialog.show();
  }

  //--------------------------------------------------------------------------------------------------

  // store the params we've got to the outside caller
  public final void finishWithResult() {
    Intent data = new Intent();
    data.putExtra("mobile", mobile);
    data.putExtra("pwd", pwd);
    // Uses the fixed result code 1000, with the mobile and pwd kept from the last commit as the
    // "mobile" and "pwd" extras.
    setResult(1000, data);
    finish();
  }
}
