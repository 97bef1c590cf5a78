/*
 * Robolectric tests of the account screens against the shared local API server from
 * AppTestSupport, which setUp resets prefs for and points the network config at. Each test takes a
 * fresh phone from newPhone, so accounts on the shared server never clash. Screens are built with
 * setup(); clicks go through helpers that idle the main looper. waitUntil advances the looper
 * clock until work done on the app's threads has shown. A screen's next step is followed by
 * reading the shadow's next started intent and building that activity from it.
 */
package cn.com.draredex.www;

import static cn.com.draredex.www.AppTestSupport.click;
import static cn.com.draredex.www.AppTestSupport.newPhone;
import static cn.com.draredex.www.AppTestSupport.next;
import static cn.com.draredex.www.AppTestSupport.register;
import static cn.com.draredex.www.AppTestSupport.server;
import static cn.com.draredex.www.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.prefs.UserPrefs;
import cn.com.draredex.www.app.account.login.LoginActivity;
import cn.com.draredex.www.app.account.login.view.EditVerificationCodeView;
import cn.com.draredex.www.app.account.others.UserPrivacyAgreementActivity;
import cn.com.draredex.www.app.account.others.UserServerAgreementActivity;
import cn.com.draredex.www.app.account.password.ModifyPwdActivity;
import cn.com.draredex.www.app.account.register.RegisterActivity;
import cn.com.draredex.www.app.home.HomeActivity;
import cn.com.draredex.www.app.launch.MainActivity;
import cn.com.draredex.www.app.mine.MySettingsActivity;
import cn.com.draredex.www.network.user.UserPwdLoginTask;
import cn.com.salestaff.www.R;

/** Start, register, password and code login, change password, agreements. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Runs before each test: it clears the cached prefs objects and other static flags, and
     * creates the server only the first time.
     */
    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    /**
     * Text of the latest toast, or null if none was shown since the last reset.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Resource text, so the expected messages follow the app's strings.
     */
    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Idles the looper after setup so work posted during creation has run before the test acts.
     */
    static LoginActivity login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return login;
    }

    /**
     * Calls the login task directly on the test thread, bypassing any screen; code 200 means the
     * server accepted the pair.
     */
    static boolean loginWorks(String phone, String password) {
        UserPwdLoginTask task = new UserPwdLoginTask();
        task.phone = phone;
        task.pwd = password;
        return task.call().code == 200;
    }

    @Test
    public void savedPhoneLogsInSilentlyAndGoesStraightHome() {
        String phone = newPhone();
        register(phone, "secret1");
        UserPrefs.putString("PHONE", phone).apply();
        // One permission held is not all: the start asks for the three and logs in once they are granted.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Only the camera is granted, so the start screen asks for all three permissions, as
        // asserted next.
        ActivityController<MainActivity> asking = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(asking.get()).getLastRequestedPermission();
        assertEquals(3, request.requestedPermissions.length);
        // An int[3] holds zeros, which equal PackageManager.PERMISSION_GRANTED, so all three are
        // reported granted.
        asking.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[3]);
        // The token task is cleared once the silent login ends, so the result can be read.
        waitUntil(() -> asking.get().updateUserTokenTask == null);
        assertTrue(asking.get().loginSucceeded);
        // The first start screen leaves the foreground before the second is built.
        asking.pause();

        // With all three granted, the second start screen needs no request answer and logs in on
        // its own.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.updateUserTokenTask == null);
        assertTrue(main.loginSucceeded);
        // Advances the clock 5 s so posts delayed that long run before the started intent is read.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent toLogin = Shadows.shadowOf(main).getNextStartedActivity();
        assertTrue(toLogin.getBooleanExtra("update_user_token_success", false));

        // A login screen started with update_user_token_success goes straight to home.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertEquals(HomeActivity.class.getName(),
                Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerThenTheDialogLogsInWithTheNewAccount() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        // The agreement is ticked first; the register button is clicked only after that.
        login.agreeAgreementsCheckBox.setChecked(true);
        click(login, R.id.register_Button_LoginActivity);
        Intent toRegister = Shadows.shadowOf(login).getNextStartedActivity();
        // The login screen is paused while the register screen runs, and resumed once the result
        // is handed back.
        controller.pause();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();

        String phone = newPhone();
        reg.editMobileView.mobileEditText.setText(phone);
        // The code button is disabled as soon as it is clicked, before the server answers.
        click(reg, R.id.getVc_TextView_EditVerificationCodeView);
        assertFalse(reg.editVerificationCodeView.getVcView.isEnabled());
        waitUntil(() -> text(R.string.send_vc_success).equals(toast()));
        // After 2 s of clock the button shows a countdown in seconds rather than its label.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(reg.editVerificationCodeView.getVcView.getText().toString().contains("秒"));

        // The second argument to codeSentTo picks the code type; 1 is also the type register() in
        // AppTestSupport asks for.
        reg.editVerificationCodeView.vcEdit.setText(server().codeSentTo(phone, 1));
        reg.editPasswordView.pwdEditText.setText("secret1");
        // With the agreement unticked, commit stops at a toast and sends nothing.
        reg.commit_Button_OnClicked_RegisterActivity(null);
        assertEquals(text(R.string.pls_read_agree_service_protocol_privacy_protocol), toast());
        reg.agreeAgreementsCheckBox.setChecked(true);
        reg.commit_Button_OnClicked_RegisterActivity(null);
        // Registration succeeds with a dialog; its positive button finishes the register screen
        // with a result.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(reg.isFinishing());

        // Robolectric passes no result between separately built activities, so the register result
        // is handed to the login screen by hand.
        Shadows.shadowOf(login).receiveResult(toRegister, Shadows.shadowOf(reg).getResultCode(),
                Shadows.shadowOf(reg).getResultIntent());
        // On resume the login screen logs in with the new account and opens home.
        controller.resume();
        waitUntil(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(),
                Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, UserPrefs.getString("PHONE"));
        // A token is saved only by a login that reached the server.
        assertFalse(UserPrefs.getString("TOKEN").isEmpty());
    }

    @Test
    public void passwordLoginSavesTheAccountAndOpensHome() {
        String phone = newPhone();
        String userId = register(phone, "secret1");
        LoginActivity login = login();
        login.editMobileView.mobileEditText.setText(phone);
        // A wrong password first, to see the failure toast before the working login.
        login.editPasswordFragment.editPasswordView.pwdEditText.setText("wrong-1");
        login.agreeAgreementsCheckBox.setChecked(true);
        click(login, R.id.login_Button_LoginActivity);
        waitUntil(() -> text(R.string.login_failed).equals(toast()));

        login.editPasswordFragment.editPasswordView.pwdEditText.setText("secret1");
        click(login, R.id.login_Button_LoginActivity);
        waitUntil(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        // next checks the started screen is HomeActivity and builds it.
        next(login, HomeActivity.class);
        assertEquals(phone, UserPrefs.getString("PHONE"));
        // The saved user id is the one the server returned at registration.
        assertEquals(userId, UserPrefs.getString("USER_ID"));
        assertFalse(UserPrefs.getString("TOKEN").isEmpty());
    }

    @Test
    public void loginInputRulesToast() {
        LoginActivity login = login();
        // Each row holds phone, password, agreement flag ("1" ticked) and expected toast. For
        // example, "1390000000" has ten digits and fails on length, "12345" is too short and the
        // 22-character password too long, while "secret1" with eleven digits passes every check
        // but the unticked agreement.
        String[][] cases = {
                {"", "secret1", "1", text(R.string.mobile_number_cannot_be_empty)},
                {"1390000000", "secret1", "1", text(R.string.mobile_number_len_error)},
                {"13900000000", "", "1", text(R.string.password_cannot_be_empty)},
                {"13900000000", "12345", "1", text(R.string.password_len_error)},
                {"13900000000", "1234567890123456789012", "1", text(R.string.password_len_error)},
                {"13900000000", "secret1", "0", text(R.string.pls_read_agree_service_protocol_privacy_protocol)},
        };
        for (String[] c : cases) {
            // Cleared so that a case raising no toast reads null, not the last case's text.
            ShadowToast.reset();
            login.editMobileView.mobileEditText.setText(c[0]);
            login.editPasswordFragment.editPasswordView.pwdEditText.setText(c[1]);
            login.agreeAgreementsCheckBox.setChecked(c[2].equals("1"));
            click(login, R.id.login_Button_LoginActivity);
            // The failure message names the phone and password of the row.
            assertEquals(c[0] + "/" + c[1], c[3], toast());
            // No progress dialog means no request was started.
            assertFalse(login.progressDialogIsShowing());
        }
    }

    @Test
    public void codeLoginAndSwitchingBackKeepsThePassword() {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = login();
        login.editMobileView.mobileEditText.setText(phone);
        login.editPasswordFragment.editPasswordView.pwdEditText.setText("typed-pw");
        login.agreeAgreementsCheckBox.setChecked(true);

        click(login, R.id.vcLogin_Button_EditPasswordFragment);
        // loginType reads 1 on the code panel and 0 on the password panel.
        assertEquals(1, login.loginType);
        click(login, R.id.getVc_TextView_EditVerificationCodeView);
        waitUntil(() -> text(R.string.send_vc_success).equals(toast()));
        click(login, R.id.pwdLogin_Button_EditVerificationCodeFragment);
        assertEquals(0, login.loginType);
        // Switching panels keeps what was typed in the password field.
        assertEquals("typed-pw", login.editPasswordFragment.editPasswordView.pwdEditText.getText().toString());

        click(login, R.id.vcLogin_Button_EditPasswordFragment);
        // Code type 2 is the one this login asks for.
        login.editVerificationCodeFragment.editVerificationCodeView.vcEdit.setText(server().codeSentTo(phone, 2));
        click(login, R.id.login_Button_LoginActivity);
        waitUntil(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        next(login, HomeActivity.class);
        assertEquals(phone, UserPrefs.getString("PHONE"));

        // A countdown ends and frees the button on a view that no screen listens to as well.
        EditVerificationCodeView unheard = new EditVerificationCodeView(login);
        unheard.startCountDown(1000);
        // Two seconds of clock must cover the countdown for the button to be enabled again.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(unheard.getVcView.isEnabled());
    }

    @Test
    public void changePasswordFromLoginAndFromSettings() {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = login();
        // The change-password screen opens from the login screen's button.
        click(login, R.id.modifyPwd_Button_EditPasswordFragment);
        ModifyPwdActivity modify = next(login, ModifyPwdActivity.class);

        modify.editMobileView.mobileEditText.setText(phone);
        click(modify, R.id.getVc_TextView_EditVerificationCodeView);
        waitUntil(() -> text(R.string.send_vc_success).equals(toast()));
        // Code type 3 is the one the change-password screen asks for.
        modify.editVerificationCodeView.vcEdit.setText(server().codeSentTo(phone, 3));
        modify.editPasswordView.pwdEditText.setText("newpass2");
        modify.commit_Button_OnClicked_ModifyPwdActivity(null);
        waitUntil(() -> text(R.string.modify_pwd_success).equals(toast()));
        // Checked against the server directly: the new password works and the old one no longer
        // does.
        assertTrue(loginWorks(phone, "newpass2"));
        assertFalse(loginWorks(phone, "secret1"));

        // The settings screen shows the saved phone as the current login.
        UserPrefs.putString("PHONE", phone).apply();
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        assertEquals(phone, settings.curtLoginMenuItemView.secondTitleView.getText().toString());
        // The settings menu item opens the same change-password screen.
        settings.modifyPwdMenuItemView.touchView.performClick();
        next(settings, ModifyPwdActivity.class);
    }

    @Test
    public void agreementsOpenFromLoginAndRegister() {
        LoginActivity login = login();
        login.gotoUserServerAgreement_OnClick_LoginActivity(null);
        UserServerAgreementActivity service = next(login, UserServerAgreementActivity.class);
        // The agreement pages are asset HTML files loaded into each screen's web view; the URL is
        // compared exactly as loaded.
        assertEquals("file:////android_asset/html/user_service_agreement.html",
                Shadows.shadowOf(service.webView).getLastLoadedUrl());
        login.gotoUserPrivacyAgreement_OnClick_LoginActivity(null);
        next(login, UserPrivacyAgreementActivity.class);

        // The register screen opens the same two agreement screens.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        reg.gotoUserServerAgreement_OnClick_RegisterActivity(null);
        next(reg, UserServerAgreementActivity.class);
        reg.gotoUserPrivacyAgreement_OnClick_RegisterActivity(null);
        UserPrivacyAgreementActivity privacy = next(reg, UserPrivacyAgreementActivity.class);
        assertEquals("file:////android_asset/html/user_privacy_agreement.html",
                Shadows.shadowOf(privacy.webView).getLastLoadedUrl());
    }
}
