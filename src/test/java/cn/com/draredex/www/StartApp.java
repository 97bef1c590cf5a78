/*
 * Launches the app as a user would and prints the visible labelled views of each screen reached,
 * asserting nothing. start goes from the launcher activity to login; registerAndLogIn, run only
 * when a phone is given, carries on through registration and login to home. The print methods walk
 * each view tree depth first, showing ids, texts and hints indented by labelled nesting.
 */
package cn.com.draredex.www;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.com.draredex.www.app.account.login.LoginActivity;
import cn.com.draredex.www.app.account.register.RegisterActivity;
import cn.com.draredex.www.app.home.HomeActivity;
import cn.com.draredex.www.app.launch.MainActivity;
import cn.com.salestaff.www.R;

/**
 * The start (README): the replacement server on this machine, then the app from its launcher
 * activity under Robolectric; prints each screen it reaches. Not a test: surefire runs it only
 * when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppTestSupport.setUp();
        System.out.println("app pointed at " + System.getProperty("salestaff.rootUrl"));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(main);
        // The launch screen moves on only as main-looper time passes, so five seconds of it run
        // before the login screen is taken.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        LoginActivity login = AppTestSupport.next(main, LoginActivity.class);
        print(login);
        String phone = System.getProperty("phone");
        // Without -Dphone the run ends at the login screen; the password defaults to "secret1".
        if (phone != null) registerAndLogIn(login, phone, System.getProperty("password", "secret1"));
    }

    /** With -Dphone=...: registers the phone on the register screen with the code the server
     * printed, logs in with it from the success dialog and prints the home screen. */
    static void registerAndLogIn(LoginActivity login, String phone, String password) {
        login.agreeAgreementsCheckBox.setChecked(true);
        AppTestSupport.click(login, R.id.register_Button_LoginActivity);
        Intent toRegister = Shadows.shadowOf(login).getNextStartedActivity();
        // The register screen is built from the intent login started, since Robolectric records
        // the start but does not carry it out.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        register.editMobileView.mobileEditText.setText(phone);
        AppTestSupport.click(register, R.id.getVc_TextView_EditVerificationCodeView);
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        print(register);
        // The verification code is read back from the test server, which keeps the codes it sends
        // to each number.
        register.editVerificationCodeView.vcEdit.setText(AppTestSupport.server().codeSentTo(phone, 1));
        register.editPasswordView.pwdEditText.setText(password);
        register.agreeAgreementsCheckBox.setChecked(true);
        register.commit_Button_OnClicked_RegisterActivity(null);
        // Either registration succeeded and shows its dialog, or the task was cleared with a
        // failure toast; the earlier wait for a toast keeps the toast text non-null when equals is
        // called.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                || register.registerTask == null && ShadowToast.getTextOfLatestToast().equals("注册失败"));
        if (!(ShadowDialog.getLatestDialog() instanceof AlertDialog)) {
            System.out.println("=== toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The register screen's result is handed back to login by hand and onResume called, so
        // login continues as after a real return.
        Shadows.shadowOf(login).receiveResult(toRegister, Shadows.shadowOf(register).getResultCode(),
                Shadows.shadowOf(register).getResultIntent());
        login.onResume();
        AppTestSupport.waitUntil(() -> Shadows.shadowOf(login).peekNextStartedActivity().getComponent() != null);
        HomeActivity home = AppTestSupport.next(login, HomeActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        print(home);
    }

    static void print(Activity activity) {
        System.out.println("=== screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    static void print(View view, String indent) {
        // An invisible or gone view is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        String line = view.getClass().getSimpleName();
        // Only ids in the app's own 0x7f package range get their entry name; framework and
        // generated ids are left out.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) line += " \"" + text.getText() + "\"";
            else if (view instanceof EditText && text.getHint() != null) line += " (" + text.getHint() + ")";
        }
        // Only views with an id, text or hint get a line and push their children one level deeper;
        // unlabelled containers are passed through at the same indent.
        if (line.contains("#") || line.contains("\"") || line.contains("(")) {
            System.out.println(indent + line);
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
