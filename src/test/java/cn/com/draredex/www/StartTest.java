/*
 * Checks only that launching MainActivity and letting five seconds of main-looper time pass leads
 * to LoginActivity being started next.
 */
package cn.com.draredex.www;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.com.draredex.www.app.account.login.LoginActivity;
import cn.com.draredex.www.app.launch.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashGoesOnToLogin() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling advances Robolectric's clock, so delayed steps of the launch screen run without
        // the test actually waiting.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
