package cn.com.draredex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.prefs.UserPrefs;
import cn.com.draredex.www.network.config.NetworkConfig;
import cn.com.draredex.www.network.user.GetVerifyCodeTask;
import cn.com.draredex.www.network.user.RegisterTask;
import cn.com.draredex.www.network.user.UpdateMyBaseInfoTask;
import cn.com.draredex.www.network.user.UserPwdLoginTask;

/**
 * One replacement server on a free port for the whole run, the app pointed at it, and waits that
 * let the app's worker threads and main looper run.
 */
public final class AppTestSupport {
    public static ApiServer server;
    static int phones = 0;

    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                Path banners = Files.createTempDirectory("banners");
                Files.copy(Path.of("src/main/res/drawable-xxhdpi/img_launch_logo.png"), banners.resolve("a.png"));
                Files.copy(Path.of("src/main/res/drawable-xxhdpi/icon_publish.png"), banners.resolve("b.png"));
                server = ApiServer.start(0, banners);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            System.setProperty("salestaff.rootUrl", "http://127.0.0.1:" + server.port() + "/v1");
        }
        NetworkConfig.ROOT_URL = System.getProperty("salestaff.rootUrl");
        return server;
    }

    /** Runs the main looper, 50 ms of clock at a time, until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    public static String newPhone() {
        return String.format("139%08d", ++phones + (int) (System.nanoTime() % 1000) * 10000);
    }

    /** Registers a phone through the app's own tasks and the server's printed code. */
    public static String register(String phone, String password) {
        server();
        GetVerifyCodeTask codeTask = new GetVerifyCodeTask();
        codeTask.phone = phone;
        codeTask.type = 1;
        assertEquals(200, codeTask.call().code);
        RegisterTask registerTask = new RegisterTask();
        registerTask.phone = phone;
        registerTask.vc = server.codeSentTo(phone, 1);
        registerTask.pwd = password;
        RegisterTask.Entity entity = registerTask.call();
        assertEquals(200, entity.code);
        return entity.data.userId;
    }

    /** A registered, logged-in user saved in prefs as the login screen saves one; returns its id. */
    public static String loggedInUser(boolean completeProfile) {
        String phone = newPhone();
        register(phone, "secret1");
        UserPwdLoginTask login = new UserPwdLoginTask();
        login.phone = phone;
        login.pwd = "secret1";
        UserPwdLoginTask.Entity entity = login.call();
        UserPrefs.putString("PHONE", phone).putString("USER_ID", entity.data.userID)
                .putString("TOKEN", entity.data.token).apply();
        if (completeProfile) {
            UpdateMyBaseInfoTask update = new UpdateMyBaseInfoTask();
            update.token = entity.data.token;
            update.userID = entity.data.userID;
            update.userName = "张三";
            update.company = "示例公司";
            update.location = "广东省.深圳市";
            update.weChatID = "zhangsan";
            update.label = "互联网.软件";
            assertEquals(200, update.call().code);
            UserPrefs.putString("USER_NAME", "张三").putString("COMPANY", "示例公司")
                    .putString("LOCATION", "广东省.深圳市").putString("WE_CHAT_ID", "zhangsan")
                    .putString("LABEL", "互联网.软件").apply();
        }
        return entity.data.userID;
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The next activity the given one started, checked by class, then launched. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
