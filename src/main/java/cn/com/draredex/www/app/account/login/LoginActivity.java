/*
 * Login screen that switches between password and verification-code modes by swapping one of two
 * fragments into the fmc container, with loginType recording which mode is shown. The login button
 * takes the mobile number from editMobileView and the password or code from the active fragment,
 * then runs a UserPwdLoginTask or UserVcLoginTask on the app thread pool. On success it stores
 * PHONE, USER_ID and TOKEN in UserPrefs and opens HomeActivity. A registration that returns with
 * request and result code 1000 leaves its credentials here, and onResume uses them to log in once
 * without any typing.
 */
package cn.com.draredex.www.app.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.account.login.fragment.EditPasswordFragment;
import cn.com.draredex.www.app.account.login.fragment.EditVerificationCodeFragment;
import cn.com.draredex.www.app.account.login.view.EditMobileView;
import cn.com.draredex.www.app.account.others.UserPrivacyAgreementActivity;
import cn.com.draredex.www.app.account.others.UserServerAgreementActivity;
import cn.com.draredex.www.app.account.register.RegisterActivity;
import cn.com.draredex.www.app.app.App;
import cn.com.draredex.www.app.home.HomeActivity;
import cn.com.draredex.www.network.user.GetVerifyCodeTask;
import cn.com.draredex.www.network.user.UserPwdLoginTask;
import cn.com.draredex.www.network.user.UserVcLoginTask;

import app.prefs.UserPrefs;
import app.ui.base.BaseActivity;
import app.util.ToastUtils;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.fmc_LoginActivity)
    public FrameLayout fmc;

    @BindView(R.id.editMobileView_LoginActivity)
    public EditMobileView editMobileView;


    @BindView(R.id.agreeAgreements_CheckBox_LoginActivity)
    public CheckBox agreeAgreementsCheckBox;

    /**
     * Credentials handed back by RegisterActivity, read by the automatic login that onResume
     * triggers.
     */
    public String registeredPwd;
    public String registeredMobile;
    /**
     * Set in onActivityResult. While it is true, a call to the login handler with a null view uses
     * registeredMobile and registeredPwd instead of the input fields.
     */
    public boolean registerSuccess = false;

    /**
     * Each fragment is created on first use and then reused, so switching modes back and forth
     * keeps one instance of each.
     */
    public EditPasswordFragment editPasswordFragment;
    public EditVerificationCodeFragment editVerificationCodeFragment;

    //登录方式 0-密码方式 1-验证码方式
    public int loginType = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showPwdLoginFragment();

        final Intent intent = getIntent();
        if (intent != null){
            // A true update_user_token_success extra opens HomeActivity at once, without waiting
            // for a login.
            if (intent.getBooleanExtra("update_user_token_success",false)){
                //跳转到主页面
                startActivity(new Intent(App.instance, HomeActivity.class));
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //完成注册流程，立即执行登录操作
        Log.d(TAG, "onResume: registerSuccess=" + registerSuccess);
        // When returning from registration, onActivityResult runs before onResume, so the flag is
        // already set here. It is cleared after the login, which reads it, so a later resume does
        // not log in again.
        if (registerSuccess){
            login_Button_OnClicked_LoginActivity(null);
            registerSuccess = false;//完成登录操作
        }
    }

    /**
     * 从注册页面返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 is the one register_Button_OnClicked_LoginActivity passes to
        // startActivityForResult. Any other result, or one without data, clears the flag so an
        // older registration is not logged in.
        if (requestCode == 1000 && resultCode == 1000 && data !=null){
            registerSuccess = true;//完成了注册操作
            registeredPwd = data.getStringExtra("pwd");
            registeredMobile = data.getStringExtra("mobile");
        }else{
            registerSuccess = false;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void gotoUserServerAgreement_OnClick_LoginActivity(View view){
        //跳转到《用户服务协议》页面
        startActivity(new Intent(App.instance,UserServerAgreementActivity.class));
    }

    public void gotoUserPrivacyAgreement_OnClick_LoginActivity(View view){
        //跳转到《隐私协议》页面
        startActivity(new Intent(App.instance,UserPrivacyAgreementActivity.class));
    }


    /**
     * 点击登录Button的处理
     */
    public void login_Button_OnClicked_LoginActivity(View view){
        //判断CheckBox是否选择
        if (!agreeAgreementsCheckBox.isChecked()){
            // The agreement box gates every login, including the automatic one after registration.
            // onResume clears the flag afterwards, so that login is not retried.
            ToastUtils.show(getString(R.string.pls_read_agree_service_protocol_privacy_protocol));//请先阅读并同意《服务协议》及《隐私协议》
            return;
        }

        //走注册流程 登录
        if (registerSuccess && view == null){
            //处理用户输入
            handlePwdLogin(registeredMobile,registeredPwd);
            return;
        }
        if (loginType == 0) {
            handlePwdLogin(null, null);
        } else if (loginType == 1) {
            handleVcLogin();
        }
    }


    private void handleVcLogin() {
        // The progress dialog is shown before a request starts and dismissed only in its callback,
        // so this guard stops repeated taps from sending a second request.
        if (progressDialogIsShowing()){
            return;
        }
        final String mobile = editMobileView.getMobile();
        if (mobile != null){
            // editVerificationCodeFragment is created by the verification-code link in
            // EditPasswordFragment_ViewBinding at the same moment that link sets loginType to 1. A
            // null mobile or code ends the method with no request.
            final String vc = editVerificationCodeFragment.editVerificationCodeView.getVcInput();
            if (vc != null){
                Log.d(TAG, "handleVcLoginInput: mobile=" + mobile);

                showProgressDialog(getString(R.string.login_processing), false);
                final UserVcLoginTask task = new UserVcLoginTask();
                task.phone = mobile;
                task.vc = vc;
                // The task is freed and the dialog dismissed before the result is checked, so both
                // happen on failure too.
                task.callback = (doneTask, entity) -> {
                    doneTask.free();
                    dismissProgressDialog();

                    runOnUiThread(() -> {
                        // A null entity, a code other than 200, or missing data all count as
                        // failure and only show a toast.
                        if (entity == null || entity.code != 200 || entity.data == null) {
                            ToastUtils.show(getString(R.string.login_failed));
                            return;
                        }
                        //登录成功
                        UserPrefs.clear();
                        // The phone is read from editMobileView again at callback time, unlike the
                        // password path, which stores the number the task sent.
                        UserPrefs.putString("PHONE", editMobileView.getMobile())
                                .putString("USER_ID", entity.data.userID)
                                .putString("TOKEN", entity.data.token)
                                .apply();
                        editVerificationCodeFragment.editVerificationCodeView.vcEdit.setText("");

                        startActivity(new Intent(App.instance, HomeActivity.class));
                    });
                };
                task.start(App.instance.threadPool);
            }
        }
    }

    /**
     * 处理用户登录
     */
    public final void handlePwdLogin(String mMobile, String mPwd) {
        Log.d(TAG, "handlePwdLoginInput() called with: mobile = [" + mMobile + "]");
        if (progressDialogIsShowing()){
            return;
        }

        // An empty argument falls back to the matching input field. handlePwdLogin(null, null)
        // reads both the mobile view and the password fragment, while the registration path passes
        // both values and reads neither. A null from either field ends the call before any
        // request.
        String mobile = mMobile;
        if (TextUtils.isEmpty(mobile)){
            mobile = editMobileView.getMobile();
            if (mobile == null){
                //无效数据
                return;
            }
        }

        String pwd = mPwd;
        if (TextUtils.isEmpty(pwd)){
            pwd = editPasswordFragment.editPasswordView.getPwdInput();
            if (pwd == null){
                //无效数据
                return;
            }
        }

        // The dialog stays up until the callback dismisses it, and the progressDialogIsShowing
        // guard above relies on that.
        showProgressDialog(getString(R.string.login_processing), false);
        final UserPwdLoginTask task = new UserPwdLoginTask();
        task.phone = mobile;
        task.pwd = pwd;
        task.callback = (doneTask, entity) -> {
            doneTask.free();
            dismissProgressDialog();

            runOnUiThread(() -> {
                if (entity == null || entity.code != 200 || entity.data == null) {
                    ToastUtils.show(getString(R.string.login_failed));
                    return;
                }
                //登录成功
                UserPrefs.clear();
                // doneTask.phone is the number the request was sent with. It is right even when
                // the field was edited meanwhile, or was never filled, as in the registration
                // path.
                UserPrefs.putString("PHONE", doneTask.phone)
                        .putString("USER_ID", entity.data.userID)
                        .putString("TOKEN", entity.data.token)
                        .apply();
                editPasswordFragment.editPasswordView.pwdEditText.setText("");

                startActivity(new Intent(App.instance,HomeActivity.class));
            });
        };
        task.start(App.instance.threadPool);
    }


    /**
     * 点击注册Button的处理
     */
    public void register_Button_OnClicked_LoginActivity(View view){
        //跳转到注册页面
        final Intent intent= new Intent(App.instance,RegisterActivity.class);
        startActivityForResult(intent,1000);
    }

    /**
     * 显示密码登录布局
     */
    public void showPwdLoginFragment() {
        // Resetting loginType here is how the password-login link in the verification-code
        // fragment puts the login button back on the password path.
        loginType = 0;

        if (editPasswordFragment ==null){
            editPasswordFragment = new EditPasswordFragment();
        }
        replaceFragment(fmc.getId(),editPasswordFragment);
    }

    /**
     * Receives GetVerifyCodeTask results routed from EditVerificationCodeFragment. The task is
     * freed and the dialog dismissed in every case, but the toast appears only while the activity
     * is resumed, so a result that arrives after leaving the screen shows nothing.
     */
    public void onGetVerifyCodeResult(GetVerifyCodeTask doneTask, GetVerifyCodeTask.Entity entity) {
        doneTask.free();
        dismissProgressDialog();
        if (getActivityStatus() != ActivityStatus.OnResume) {
            return;
        }
        runOnUiThread(() -> ToastUtils.show(getString((entity != null && entity.code == 200) ? R.string.send_vc_success : R.string.send_vc_failed)));
    }

    /**
     * Super is not called, so back does not finish this activity. The HOME intent moves the user
     * to the launcher instead.
     */
    @Override
    public void onBackPressed() {
        //默认按后退键，回到手机桌面
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    // Always shows the login layout, whatever id is passed in
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_login);
    }
}
