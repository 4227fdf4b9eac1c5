/*
 * Loads config.properties and server.properties from the app's assets into two separate Properties
 * objects held by one instance. getInstance returns null until init has run. HttpConfig reads the
 * config set through getConfigProperties.
 */
package com.huawei.hedex.mobile.common.component.http;

import android.app.Application;

import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Properties Config
 */
public class PropertiesConfig {
    private static final String logTag = PropertiesConfig.class.getSimpleName();

    /**
     * Null until init; each init replaces it with a freshly loaded instance.
     */
    private static PropertiesConfig instance = null;

    private Properties configProperties = new Properties();

    private Properties serverProperties = new Properties();

    /**
     * private Default Constructor
     */
    private PropertiesConfig() {
    }

    /**
     * get Singleton Instance
     */
    public static PropertiesConfig getInstance() {
        return instance;
    }

    /**
     * init
     */
    public static void init(Application app) {
        instance = new PropertiesConfig();
        String configFile = "config.properties";

        instance.loadProperties(app, instance.configProperties, configFile);
        configFile = "server.properties";
        instance.loadProperties(app, instance.serverProperties, configFile);
    }

    /**
     * A missing or unreadable asset is logged and leaves that Properties empty or partly filled,
     * so callers see their defaults rather than an exception.
     */
    private void loadProperties(Application app, Properties properties, String configFile) {
        InputStream is = null;
        try {
            is = app.getAssets().open(configFile);
            properties.load(is);
        }
        catch (IOException e) {
            Logger.logThrowable(logTag, e);
        }
        finally {
            // Closing in finally releases the stream whether loading succeeded or failed.
            if (null != is) {
                try {
                    is.close();
                }
                catch (IOException e) {
                    Logger.logThrowable(logTag, e);
                }
            }
        }
    }

    public Properties getConfigProperties() {
        return configProperties;
    }
}
