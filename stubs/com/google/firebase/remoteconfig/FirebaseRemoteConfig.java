// Stand-in for Firebase Remote Config (not served). Its "server" is the properties file named by the
// system property remote.config.file; h() (fetch and activate) reads it off the main thread.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

import config.RemoteConfigSettings;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private volatile Properties active = new Properties();
    private RemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(RemoteConfigSettings settings) {
        // Stored but never read, so no minimum fetch interval limits h() here, unlike Firebase,
        // which enforces it when fetching.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Fetches and activates; the Task fails when no file is named or it can't be read. */
    public Task<Boolean> h() {
        return Tasks.call(command -> new Thread(command).start(), () -> {
            String file = System.getProperty("remote.config.file");
            if (file == null) {
                throw new IOException("remote.config.file is not set");
            }
            Properties fetched = new Properties();
            try (Reader reader = new FileReader(file)) {
                fetched.load(reader);
            }
            active = fetched;
            return true;
        });
    }

    public String getString(String key) {
        return active.getProperty(key, "");
    }
}
