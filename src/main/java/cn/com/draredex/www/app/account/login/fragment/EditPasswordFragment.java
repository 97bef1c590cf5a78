/*
 * Fragment for password mode. It exposes its EditPasswordView to LoginActivity and keeps a
 * LoginActivity reference while attached to one.
 */
package cn.com.draredex.www.app.account.login.fragment;

import android.content.Context;

import butterknife.BindView;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.account.login.LoginActivity;
import cn.com.draredex.www.app.account.login.view.EditPasswordView;

import app.ui.base.BaseFragment;

public class EditPasswordFragment extends BaseFragment {

    public LoginActivity loginActivity;

    @BindView(R.id.editPasswordView_EditPasswordFragment)
    public EditPasswordView editPasswordView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_password_for_login;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts other than LoginActivity leave loginActivity null. The click handlers in the
        // binding class read this field.
        if (context instanceof LoginActivity){
            loginActivity = (LoginActivity)context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        loginActivity = null;
    }
}
