package cn.com.draredex.www;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.com.draredex.www.app.account.login.LoginActivity;
import cn.com.draredex.www.app.launch.MainActivity;

/**
 * The start (README): the replacement server on this machine, then the app from its launcher
 * activity under Robolectric; prints each screen it reaches. Not a test: surefire runs it only
 * when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppTestSupport.server();
        System.out.println("app pointed at " + System.getProperty("salestaff.rootUrl"));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(main);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Activity next = AppTestSupport.next(main, LoginActivity.class);
        print(next);
    }

    static void print(Activity activity) {
        System.out.println("=== screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String line = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) line += " \"" + text.getText() + "\"";
            else if (view instanceof EditText && text.getHint() != null) line += " (" + text.getHint() + ")";
        }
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
