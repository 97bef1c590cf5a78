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
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.prefs.UserPrefs;
import cn.com.draredex.www.network.ad.PublishAdTask;
import cn.com.draredex.www.network.ad.UploadImagesTask;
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

    /** Before each test: the app's static state as a new process has it, and the server. */
    public static void setUp() {
        UserPrefs.prefs = null;
        UserPrefs.editor = null;
        app.discover.DiscoverFragment.reloadOnResume = true;
        ui.debounce.DebouncedClickListener.enabled = true;
        server();
    }

    public static synchronized ApiServer server() {
        return server == null ? freshServer() : pointAt(server);
    }

    /** A new, empty server with two banners, which later calls of server() return too. */
    public static synchronized ApiServer freshServer() {
        try {
            Path banners = Files.createTempDirectory("banners");
            Files.copy(picture("a"), banners.resolve("a.png"));
            Files.copy(picture("b"), banners.resolve("b.png"));
            server = ApiServer.start(0, banners);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.setProperty("salestaff.rootUrl", "http://127.0.0.1:" + server.port() + "/v1");
        return pointAt(server);
    }

    static ApiServer pointAt(ApiServer server) {
        NetworkConfig.ROOT_URL = System.getProperty("salestaff.rootUrl");
        return server;
    }

    /** A picture file as the device's gallery would hold it. */
    public static Path picture(String name) throws IOException {
        Path file = Files.createTempFile(name, ".png");
        Files.copy(Path.of("src/main/res/drawable-xxhdpi/img_launch_logo.png"), file,
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** Uploads pictures with the app's own task and returns their ids. */
    public static String[] upload(int count) {
        UploadImagesTask task = new UploadImagesTask();
        task.token = UserPrefs.getString("TOKEN");
        List<String>[] ids = new List[1];
        task.callback = (t, list) -> ids[0] = list;
        try {
            for (int i = 0; i < count; i++) task.imgLocalPathList.add(picture("p" + i).toString());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        task.run();
        return ids[0].toArray(new String[0]);
    }

    /** Publishes an ad as the saved user with the app's own task. */
    public static void publish(String content, int reward, int maxReward, String... pictureIds) {
        PublishAdTask task = new PublishAdTask();
        task.token = UserPrefs.getString("TOKEN");
        task.userId = UserPrefs.getString("USER_ID");
        task.location = UserPrefs.getString("LOCATION");
        task.industry = UserPrefs.getString("LABEL");
        task.adContent = content;
        task.searchKeywordSet = "销售";
        task.companyWebsite = "www.example.com";
        task.commissionLower = reward;
        task.commissionUpper = maxReward;
        task.adImagesArray = pictureIds.length == 0 ? null : pictureIds;
        assertEquals(200, task.call().code);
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

    /**
     * Waits, leaving the main looper alone, until the condition holds and no worker of the app
     * runs (10 s at most): what a worker did shows, what it posted has not run yet.
     */
    public static void workersDone(BooleanSupplier condition) {
        java.util.concurrent.ThreadPoolExecutor pool =
                (java.util.concurrent.ThreadPoolExecutor) cn.com.draredex.www.app.app.App.instance.threadPool;
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean() && pool.getActiveCount() == 0) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("workers still busy");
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
            update.location = "深圳市";
            update.weChatID = "zhangsan";
            update.label = "软件";
            update.callPhone = "075512345678";
            assertEquals(200, update.call().code);
            UserPrefs.putString("USER_NAME", "张三").putString("COMPANY", "示例公司")
                    .putString("LOCATION", "深圳市").putString("WE_CHAT_ID", "zhangsan")
                    .putString("LABEL", "软件").apply();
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
