package com.ixvoro.filemaster;

import com.amber.lib.config.GlobalConfig;
import com.dorroto.sdk.amberadsdk.AmberAdSdk;
import com.dorroto.sdk.amberadsdk.AdPlatformCreator;
import com.dorroto.sdk.amberadsdk.admixer.AdMixerAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.applovin.AppLovinAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter;
import com.dorroto.sdk.amberadsdk.mopub.MoPubAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.tt_international.TTAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.utils.FirebaseEventNameManager;
import com.dorroto.sdk.amberadsdk.value.v3.UAC3EventManager;
import com.pririvo.CleanApplication;

import java.util.Map;

/**
 * The app's Application: the main screen for the cleaner module, the global context, the ad SDK
 * with each platform, and the always-sent events and ad value events.
 */
public class DocumentsApplication extends CleanApplication {

    public static DocumentsApplication getInstance() {
        return (DocumentsApplication) CleanApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMainClass = DocumentsActivity.class;
        // Set before any UAC3 class is touched: their singletons read it when first built.
        GlobalConfig.getInstance().setGlobalContext(this);

        AmberAdSdk.getInstance().init(this);
        Map<Integer, AdPlatformCreator> creators = AmberAdSdk.getInstance().getAdPlatformCreators();
        creators.put(AdPlatformNameGetter.ADMIXER, new AdMixerAdPlatformCreator());
        creators.put(AdPlatformNameGetter.APPLOVIN, AppLovinAdPlatformCreator.get());
        creators.put(AdPlatformNameGetter.MOPUB, new MoPubAdPlatformCreator());
        creators.put(AdPlatformNameGetter.TT, new TTAdPlatformCreator());

        FirebaseEventNameManager.init();
        UAC3EventManager.getInstance().start();
    }
}
