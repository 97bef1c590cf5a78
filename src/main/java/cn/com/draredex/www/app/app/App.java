/*
 * Sets up process-wide state when the application starts: it stores itself in a static instance,
 * starts crash reporting, creates a shared thread pool, hands itself as context to the toast and
 * prefs helpers, and builds an ObjectBox store whose model is declared by hand here. Other code
 * reaches these through App.instance, so they can be used only after onCreate has run.
 * getAppVersionName reads the version name from the package manager and returns null if the lookup
 * throws.
 */
package cn.com.draredex.www.app.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import app.prefs.UserPrefs;
import app.util.ToastUtils;

import com.tencent.bugly.crashreport.CrashReport;

import androidx.multidex.MultiDexApplication;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import user.login.dao.UserLoginInfoProperties;

public class App extends MultiDexApplication {
    public static final String TAG = App.class.getSimpleName();
    public static App instance;

    /**
     * 用于execute异步任务
     */
    public ExecutorService threadPool;

    /**
     * The ObjectBox store of UserLoginInfo, built in onCreate.
     */
    public BoxStore boxStore;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so that any code reading App.instance during the rest of startup finds it
        // non-null.
        instance = this;

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // A cached pool makes threads on demand and reuses idle ones; HomeActivity starts its
        // network task on it.
        threadPool = Executors.newCachedThreadPool();
        ToastUtils.context = this;

        // ObjectBox model with the UserLoginInfo entity
        ModelBuilder modelBuilder = new ModelBuilder();
        // Each call takes an (id, uid) pair; the entity pair on the next builder and the phone
        // indexId repeat these exactly, and lastRelationId of 0 records that no relations exist.
        modelBuilder.lastEntityId(1, 3455966290549430591L);
        modelBuilder.lastIndexId(1, 4286579082372874500L);
        modelBuilder.lastRelationId(0, 0L);

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserLoginInfo");
        // lastPropertyId repeats the pair of lastUpdateDateTime, the highest property id (5)
        // declared below.
        entityBuilder.id(1, 3455966290549430591L).lastPropertyId(5, 5785699914049372440L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 3954310285327099694L).flags(PropertyFlags.ID);
        // The index flags together with indexId give phone the index that lastIndexId above points to.
        entityBuilder.property("phone", PropertyType.String).id(2, 4545309830505891909L)
                .flags(PropertyFlags.INDEX_HASH | PropertyFlags.UNIQUE)
                .indexId(1, 4286579082372874500L);
        entityBuilder.property("userID", PropertyType.String).id(3, 7441376036421400554L);
        entityBuilder.property("token", PropertyType.String).id(4, 2285382037080535653L);
        entityBuilder.property("lastUpdateDateTime", PropertyType.Long).id(5, 5785699914049372440L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();

        // entity(UserLoginInfoProperties.dao) registers the info that ties the UserLoginInfo class
        // to the entity built above, and build opens the store with the Android context.
        BoxStoreBuilder builder = new BoxStoreBuilder(modelBuilder.build());
        builder.entity(UserLoginInfoProperties.dao);
        boxStore = builder.androidContext(this).build();

        UserPrefs.appContext = instance;
    }

    /**
     * 获取VersionName
     * @return versionName
     */
    public static String getAppVersionName() {
        try {
            PackageInfo pi = instance.getPackageManager().getPackageInfo(instance.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            return pi.versionName;

        } catch (Exception e) {
            Log.e(TAG, "getAppVersionNumber: ",e);
        }
        // Reached only when the lookup throws, so callers must handle null.
        return null;
    }
}
