/*
 * Keeps a remote JSON configuration in step with a local store and serves lookups into it. install
 * creates the singleton and registers it with ForegroundTracker, so each move to the foreground
 * runs fetchConfig; setAppId must be called first or fetches are skipped. An answer with a newer
 * version carries patches, which applyConfig applies to the stored config string and writes back,
 * saving the version in shared preferences. getConfig, getConfigAs and getPrimitive parse the
 * stored string lazily into a cached JsonObject, which a newer answer clears.
 */
package com.youzan.mobile.config;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.youzan.app.util.AccountPrefs;
import com.youzan.app.util.ApiSigner;
import com.youzan.mobile.DatabaseHolder;
import com.youzan.mobile.lifecycle.ForegroundListener;
import com.youzan.mobile.lifecycle.ForegroundTracker;
import com.youzan.mobile.config.internal.ConfigPatcher;
import com.youzan.mobile.config2.ConfigResponse;
import com.youzan.mobile.config2.ConfigService;
import com.youzan.mobile.remote.RemoteFactory;
import com.youzan.mobile.remote.rx.adapter.RxCallAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ConfigCenter implements ForegroundListener {

    private static ConfigCenter instance;
    private String uri;
    private String appId;

    /**
     * Last applied config version; 0 means not read yet, so fetchConfig loads it from preferences
     * before sending a request.
     */
    private int version;
    private Context context;
    /**
     * Parsed cache of the stored config; null means the next read parses it again from the
     * database.
     */
    private JsonObject config;
    private ConfigService service;

    private ConfigCenter (Context context) {

        this.context = context;
    }

    /**
     * Replaces any earlier instance; getInstance returns null until this has run.
     */
    public static ConfigCenter install(Application application) {

        instance = new ConfigCenter(application.getApplicationContext());

        // ForegroundTracker.install builds a new tracker on each call, so listeners added to an
        // earlier tracker stop getting events.
        ForegroundTracker.install(application).addListener(instance);
        // getDatabase, used by applyConfig and ensureConfigLoaded, relies on this context being
        // set.
        DatabaseHolder.setContext(application);

        return instance;
    }

    public static ConfigCenter getInstance() {
        return instance;
    }

    private void fetchConfig() {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // After a restart a stored version of 5 is loaded here, so the request sends 5 rather than
        // 0.
        if (version == 0) {
            version = loadStoredVersion();
        }

        Observable<retrofit2.Response<ConfigResponse>> observable;
        // With no access token the parameters are signed with ApiSigner and sent through
        // fetchSigned; otherwise a lazily created default service is reused for fetch.
        if (TextUtils.isEmpty(AccountPrefs.getAccessToken(context))) {
            HashMap<String, String> params = new HashMap<>();
            params.put("app_id", appId);
            params.put("uri", uri);
            params.put("version", String.valueOf(version));
            observable = RemoteFactory.create(ConfigService.class).fetchSigned(ApiSigner.signedParams(context, params));
        } else {
            if (service == null) {
                service = RemoteFactory.createDefault(ConfigService.class);
            }
            observable = service.fetch(appId, uri, version);
        }

        // RxCallAdapter turns the stream of retrofit responses into ConfigResponse values, and the
        // map keeps only their config object.
        observable
                .compose(new RxCallAdapter(context))
                .map(new Func1<ConfigResponse, JsonObject>() {
                    @Override
                    public JsonObject call(ConfigResponse response) {
                        return response.config;
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {

                        // Answers not above the local version are ignored: with local 5, remote 5
                        // changes nothing and remote 7 applies patches and stores 7.
                        int remoteVersion = jsonObject.get("version").getAsInt();
                        if (remoteVersion > version) {
                            // The answer holds patches: the patched config is read again from the store.
                            config = null;
                            applyConfig(jsonObject, remoteVersion);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged; the next foreground transition tries again.
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {

                            Log.e("ZanConfigCenter", throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Saves the new version first, then applies every element of the answer's patches array, in
     * order, to the stored config string.
     */
    private void applyConfig(JsonObject configs, int version) {

        int previousVersion = this.version;
        this.version = version;
        context.getSharedPreferences("com.youzan.mobile.configcenter", Context.MODE_PRIVATE)
                .edit()
                .putInt("version", version)
                .apply();

        String oldConfig = DatabaseHolder.getDatabase().getValue("wsc_config_data", "");

        if (oldConfig != null) {
            ConfigPatcher patcher = new ConfigPatcher();
            LinkedList patches = new LinkedList<>();
            JsonArray patchArray = configs.getAsJsonArray("patches");

            // Each array element is patch text that may expand into several entries; all are
            // gathered into one list so they are applied in a single pass.
            for (int i = 0, len = patchArray.size(); i < len; i++) {
                patches.addAll(patcher.parsePatch(patchArray.get(i).getAsString()));
            }

            // Only the first element of the result, the patched text, is used.
            Object[] finalConfig = patcher.applyPatches(patches, oldConfig);

            String data = (String) finalConfig[0];
            try {
                DatabaseHolder.getDatabase().putValue("wsc_config_data", data);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed write restores the previous version in memory and in preferences, so
                // the next fetch asks again from the old version.
                this.version = previousVersion;
                context.getSharedPreferences("com.youzan.mobile.configcenter", Context.MODE_PRIVATE)
                        .edit()
                        .putInt("version", previousVersion)
                        .apply();
            }
        }
    }

    private int loadStoredVersion() {
        return context.getSharedPreferences("com.youzan.mobile.configcenter", Context.MODE_PRIVATE)
                .getInt("version", 0);
    }

    private void ensureConfigLoaded() {
        if (config == null) {
            String configString = DatabaseHolder.getDatabase().getValue("wsc_config_data", null);
            // Gson returns null for a null string, so a missing stored value leaves config null
            // and readers return null.
            config = new Gson().fromJson(configString, JsonObject.class);
        }
    }

    @Nullable
    public JsonObject getConfig(String... path) {
        ensureConfigLoaded();

        if (config == null) {
            return null;
        }

        // Walks one nested object per path element: getConfig("a", "b") returns config.a.b, a
        // missing key yields null, and an empty path returns the whole config.
        JsonObject config = this.config;
        for (String item : path) {
            if (config == null) {
                return null;
            }
            config = config.getAsJsonObject(item);
        }

        return config;
    }

    /**
     * Sent as the uri parameter of each fetch; returning this lets setUri and setAppId be chained.
     */
    public ConfigCenter setUri(@NonNull String uri) {
        this.uri = uri;
        return this;
    }

    @Nullable
    public <T> T getConfigAs(Class<T> clazz, String... path) {

        // Deserializes the object found at path into clazz; null when nothing is found there.
        JsonObject config = getConfig(path);

        return config != null ? new Gson().fromJson(config, clazz) : null;
    }

    @Override
    public void onForeground() {
        // Each foreground notification starts a fetch; onBackground does nothing.
        fetchConfig();
    }

    @Override
    public void onBackground() {

    }

    @Nullable
    public JsonPrimitive getPrimitive(String... path) {

        JsonPrimitive primitive = null;
        // With no path there is no primitive name, so null is returned before the store is read.
        if (path == null || path.length == 0) {
            return primitive;
        }
        ensureConfigLoaded();

        if (config != null) {
            // The last element names the primitive and the earlier ones select nested objects:
            // ("a", "b", "c") reads primitive c inside a.b.
            String name = path[path.length - 1];
            JsonObject jsonObject = config;
            for (int i = 0, len = path.length - 1; i < len; i++) {
                jsonObject = jsonObject.getAsJsonObject(path[i]);
                if (jsonObject == null) {
                    return null;
                }
            }
            primitive = jsonObject.getAsJsonPrimitive(name);
        }

        return primitive;
    }

    public ConfigCenter setAppId(@NonNull String appId) {
        this.appId = appId;
        return this;
    }
}
