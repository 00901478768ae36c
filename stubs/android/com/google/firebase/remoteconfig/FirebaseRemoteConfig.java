// Stand-in for Firebase Remote Config (FirebaseRemoteConfig). The console is a JSON object file of key/value
// pairs: the system property "remoteconfig.file" names it, else stubs/remote-config.json relative to the working
// directory is used; without such a file there are no values. fetch reads the file, activateFetched makes the
// fetched values visible, and the getters return Firebase's defaults ("", 0, false) for keys without a value.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        configSettings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(configSettings);
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        try {
            Map<String, String> values = new HashMap<>();
            File file = new File(System.getProperty("remoteconfig.file", "stubs/remote-config.json"));
            if (file.isFile()) {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, String.valueOf(json.get(key)));
                }
            }
            synchronized (this) {
                fetched = values;
            }
            return Task.forResult(null);
        } catch (Exception e) {
            return Task.forException(e);
        }
    }

    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value != null ? value : "";
    }

    public synchronized long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public synchronized boolean getBoolean(String key) {
        return TRUE.matcher(getString(key).trim()).matches();
    }
}
