/*
 * Fragment for verification-code mode that registers itself as its EditVerificationCodeView's
 * callback. When that view asks for a code, it starts a countdown, shows LoginActivity's progress
 * dialog and sends a login-type GetVerifyCodeTask for the entered mobile. The result goes back to
 * LoginActivity.onGetVerifyCodeResult, and the countdown is cancelled whenever the fragment stops.
 */
package cn.com.draredex.www.app.account.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.account.login.LoginActivity;
import cn.com.draredex.www.app.account.login.view.EditVerificationCodeView;
import cn.com.draredex.www.app.app.App;
import cn.com.draredex.www.network.user.GetVerifyCodeTask;

import app.ui.base.BaseFragment;

public class EditVerificationCodeFragment extends BaseFragment implements EditVerificationCodeView.Callback {

    public LoginActivity loginActivity;

    @BindView(R.id.editVerificationCodeView_EditVerificationCodeFragment)
    public EditVerificationCodeView editVerificationCodeView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_verification_code_for_login;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginActivity){
            loginActivity = (LoginActivity)context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        loginActivity = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registering here, once the bound view exists, is what lets the view call
        // onRequestVerificationCode.
        editVerificationCodeView.setCallback(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        editVerificationCodeView.cancelCountDown();
    }

    @Override
    public void onRequestVerificationCode() {
        // The local copy keeps the task callback pointing at the activity even if onDetach nulls
        // the field before the result arrives.
        final LoginActivity loginActivity = this.loginActivity;
        final String mobile = loginActivity.editMobileView.getMobile();
        if (mobile != null){
            Log.d(loginActivity.TAG, "onGetVcViewClicked: mobile=" + mobile);

            // 60000 ms is a 60 second countdown. It starts before the request, so it runs whether
            // or not sending succeeds.
            loginActivity.editVerificationCodeFragment.editVerificationCodeView.startCountDown(60000L);
            loginActivity.showProgressDialog(false);
            final GetVerifyCodeTask getVcTask = new GetVerifyCodeTask();
            getVcTask.type = GetVerifyCodeTask.CODE_TYPE_LOGIN;
            getVcTask.phone = loginActivity.editMobileView.getMobile();
            getVcTask.callback = (doneTask, entity) -> loginActivity.onGetVerifyCodeResult(doneTask,entity);
            getVcTask.start(App.instance.threadPool);
        }
    }
}
