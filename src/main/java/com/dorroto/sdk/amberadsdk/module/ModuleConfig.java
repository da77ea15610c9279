package com.dorroto.sdk.amberadsdk.module;

/**
 * Version of the ad SDK, sent with the tracking events.
 */
public class ModuleConfig {

    private static final String MAX_VERSION_CODE = "1";

    private static final ModuleConfig sInstance = new ModuleConfig();

    private ModuleConfig() {
    }

    public static ModuleConfig getInstance() {
        return sInstance;
    }

    public String getMaxVersionCodeStr() {
        return MAX_VERSION_CODE;
    }
}
