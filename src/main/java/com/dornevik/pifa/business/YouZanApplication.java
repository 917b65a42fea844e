/*
 * Application object that sets up the app only in its main process: onCreate compares the current
 * process name with the package name and, on a match, stores the singleton, builds the image
 * loader and runs the setup steps in a fixed order. Push setup waits until the seller home calls
 * onMainActivityCreate, and the buyer home calls initSession to copy the stored session into web
 * cookies. A static flag, set once the splash passes, tells the homes whether a cold start must go
 * back to the launcher. In any other process getInstance stays null.
 */
package com.dornevik.pifa.business;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.image.loader.ImageLoader;
import com.image.loader.ImageLoaderFactory;
import com.igexin.sdk.PushManager;
import com.dornevik.imsdk.ImSdk;
import com.dornevik.imsdk.interfaces.ConnectionStateListener;
import com.dornevik.pifa.business.im.client.ImSdkListenerImpl;
import com.dornevik.pifa.business.account.session.SessionHelper;
import com.dornevik.pifa.business.location.LocationService;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.config.ApiKeys;
import com.dornevik.pifa.medium.network.NetworkConfigurator;
import com.dornevik.pifa.medium.route.NoopRouteFilter;
import com.dornevik.pifa.medium.route.NoopRouteMapper;
import com.dornevik.pifa.medium.route.NotFoundRouteHandler;
import com.youzan.config.SdkConfigLoader;
import com.youzan.eason.Eason;
import com.youzan.mobile.config.ConfigCenter;
import com.youzan.mobile.core.nav.ZanRouter;
import com.youzan.mobile.core.utils.FileUtils;
import com.youzan.mobile.core.utils.KeyboardUtils;
import com.youzan.mobile.core.utils.Logger;
import com.youzan.mobile.remote.RemoteClient;
import com.youzan.ovulaovum.ShareDispatcher;
import com.youzan.ovulaovum.model.SharePlatform;
import com.youzan.yzimg.ImageFactory;

import java.util.HashMap;
import java.util.Map;

public class YouZanApplication extends MultiDexApplication {
    /**
     * Set only by onCreate in the main process, so it is null before that and in every other
     * process.
     */
    private static YouZanApplication instance = null;

    /**
     * Static, so it lasts for the life of the process; onSplashStart and markInitialized set it
     * and nothing in this class resets it.
     */
    private static boolean initialized = false;

    private ImageLoader imageLoader;

    public static YouZanApplication getInstance() {
        return YouZanApplication.instance;
    }

    /**
     * Finds this process's name by matching its pid against the running-process list; if no entry
     * matches it returns an empty string, which never equals the package name, so onCreate skips
     * setup.
     */
    private String getProcessName(Context context){
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
            if (runningAppProcessInfo.pid == pid) {
                return runningAppProcessInfo.processName;
            }
        }
        return "";
    }

    public static void markInitialized() {
        YouZanApplication.initialized = true;
    }

    public static boolean isInitialized() {
        return YouZanApplication.initialized;
    }

    /**
     * The splash has passed its permission gate: the homes, which send a cold start back to the
     * launcher, may now open.
     */
    public static void onSplashStart() {
        markInitialized();
    }

    /**
     * A guest goes to the guide; no session or push is set up for it.
     */
    public void onGuestLaunch() {
    }

    /**
     * The buyer home needs the session cookie before its web pages and IM connection.
     */
    public void initSession() {
        SessionHelper.syncSessionCookie();
    }

    /**
     * The seller home starts the deferred setup (push).
     */
    public void onMainActivityCreate() {
        initDeferred();
    }

    /**
     * Nothing is held per fragment.
     */
    public void onFragmentDestroyed(BaseFragment fragment) {
    }

    /**
     * Goes through the singleton, so it only works after the main process's onCreate has run.
     */
    public static ImageLoader getImageLoader() {
        return YouZanApplication.getInstance().imageLoader;
    }

    private void initEason() {
        Eason.setDebugMode(false);
        Eason.init(this);
        Eason.initTalkingData(this);
        Eason.openCrashReport();
    }

    /**
     * Collects the four ApiKeys values and the device id from Eason under fixed keys and passes
     * them to SdkConfigLoader.
     */
    private void initStatistics() {
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("app_id", ApiKeys.keyPrimary);
        extraParams.put("app_secret", ApiKeys.keySecondary);
        extraParams.put("client_id", ApiKeys.keyTertiary);
        extraParams.put("client_secret", ApiKeys.keyQuaternary);
        extraParams.put("device_id", Eason.getDeviceId(this));
        SdkConfigLoader.load(this, extraParams);
    }

    private void initShare() {
        // WX_SESSION and WX_TIMELINE share one value, as do QQ and QZONE; registration uses the
        // application context.
        HashMap<SharePlatform, String> platforms = new HashMap<>();
        platforms.put(SharePlatform.WX_SESSION, "YOUR_WECHAT_APP_ID");
        platforms.put(SharePlatform.WX_TIMELINE, "YOUR_WECHAT_APP_ID");
        platforms.put(SharePlatform.WEIBO, "YOUR_WEIBO_APP_KEY");
        platforms.put(SharePlatform.QQ, "YOUR_QQ_APP_ID");
        platforms.put(SharePlatform.QZONE, "YOUR_QQ_APP_ID");

        ShareDispatcher.INSTANCE.registerSdks(getApplicationContext(), platforms);
    }

    private void initUnused() {
    }

    private void initPush() {
        Logger.e("GeTuiSdk", "initializing getui sdk...");
        PushManager.getInstance().initialize(getApplicationContext());
    }

    private void initReserved() {
    }

    private void initNetwork() {
        // The remote client is configured before ConfigCenter is installed with URI "pf" and the
        // primary app id.
        RemoteClient.configure(new NetworkConfigurator());

        ConfigCenter.install(this)
                .setUri("pf")
                .setAppId(ApiKeys.keyPrimary);
    }

    private void initImSdk() {
        // The callback, auto-connect and debug mode are set inside the listener, so they take
        // effect on each connection-state change and not before the first one.
        ImSdk.getInstance().setStateListener(new ConnectionStateListener() {
            @Override
            public void onStateChanged(boolean isConnected) {
                ImSdk.getInstance().setConnectionCallback(ImSdkListenerImpl.getInstance());
                ImSdk.getInstance().setAutoConnect(true);
                ImSdk.getInstance().setDebugMode(true);
            }
        });
        // The listener is set before initialize, so any state change that initialize reports
        // already finds it.
        ImSdk.getInstance().initialize(this);
    }

    private void registerRoutes() {
        ZanRouter.register(new NoopRouteMapper());
        ZanRouter.register(new NoopRouteFilter());
        ZanRouter.register(new NotFoundRouteHandler());
    }

    private void initLocation() {
        locationService = new LocationService(getApplicationContext());
    }

    /**
     * Null until initLocation runs in the main process's onCreate.
     */
    public LocationService locationService;

    public String getChannel() {
        return KeyboardUtils.getChannel(this);
    }

    /**
     * Push setup runs here instead of in onCreate; onMainActivityCreate calls it, and nothing here
     * stops a second call from initializing again.
     */
    public void initDeferred() {
        initPush();
        initReserved();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the main process runs the application setup
        if (getPackageName().equals(getProcessName(this))) {
            // The singleton is stored before any other step because later code, such as
            // UserStorage, reaches the application through getInstance.
            YouZanApplication.instance = this;
            imageLoader = ImageLoaderFactory.create(this);

            ImageFactory.createConfig().init(this);

            // Directories are created before the SDK and network steps that follow.
            FileUtils.createDirs();
            initUnused();

            initStatistics();
            initShare();
            initEason();
            initImSdk();
            initNetwork();

            // Location and route registration come last, after the network has been configured.
            initLocation();
            registerRoutes();
        }
    }
}
