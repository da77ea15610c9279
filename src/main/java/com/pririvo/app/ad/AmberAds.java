/*
 * Singleton that requests, stores, checks and shows interstitial and native ads through the ad
 * SDK's managers, keyed by Android string-resource ids. initInterstitialAd and
 * initBannerAndNativeAd each build a manager, start its request and attach a listener. The
 * listener's load callbacks place the ad in one of two places: a single time-stamped cache object
 * when needCacheAd is true, or a per-unit map otherwise. canShowInterstitialAd, showInterstitialAd
 * and getNativeBannerAd later read those same slots. Every request, load, impression and click is
 * reported through TrackEvent, and an interstitial close posts EventBus events that other screens
 * react to. destoryAdManager releases the managers.
 */
package com.pririvo.app.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.manager.AmberInterstitialManager;
import com.dorroto.sdk.amberadsdk.manager.AmberMultiNativeManager;
import com.dorroto.sdk.amberadsdk.manager.IAmberMultiNativeManager;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAd;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAdListener;
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeAd;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.pririvo.CleanApplication;
import com.pririvo.R;
import com.pririvo.app.event.AdCloseCheckShortIconEvent;
import com.pririvo.app.event.AdCloseStartAnimEvent;
import com.pririvo.app.event.InterstitialAdChoseEvent;
import com.pririvo.cleaner.utils.ProcessStatusUtil;
import com.pririvo.constant.TrackEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * All state lives on the one instance returned by getInstance, so these maps, caches and flags are
 * shared by every caller that requests or shows ads.
 */
public class AmberAds {
    public static final String TAG = "BoosterAds";

    /**
     * 插屏广告是否已加载
     */
    public boolean isLoadedInTerstial;
    /**
     * 插屏缓存广告
     */
    private InterstitialCacheAd interstitialCacheAd;
    /**
     * 合并广告的缓存
     */
    public HashMap<Integer, View> amberCombineAdMap = new HashMap<>();
    /**
     * 插屏广告的缓存
     */
    public HashMap<Integer, AmberInterstitialAd> amberInterstitialAdMap = new HashMap<>();

    /**
     * 原生缓存
     */
    private NativeCacheAd nativeCacheAd;
    /**
     * amber原生广告View
     */
    public AmberNativeAd amberNativeAd;

    /**
     * amber banner广告返回view
     */
    public View mBannerAds;
    /**
     * Native managers created by initBannerAndNativeAd. Before each add the list is trimmed to its
     * newest entry, so after any init it holds at most two managers.
     */
    public List<AmberMultiNativeManager> amberBannerManagerList = new ArrayList<>();
    /**
     * Holds one live interstitial manager per unit resource id. A re-init for the same unit
     * replaces the entry, and a close of that unit's ad removes and destroys it.
     */
    public HashMap<Integer, AmberInterstitialManager> interstitalManagerMap = new HashMap<>();
    private static AmberAds instance;
    public AmberMultiNativeManager mAmberBannerManager;

    private AmberAds() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AmberAds getInstance() {
        if (instance == null) {
            instance = new AmberAds();
        }
        return instance;
    }

    /**
     * 加载插屏广告
     */
    public void initInterstitialAd(Context context, int unitId, boolean needCacheAd) {
        // With caching on, a fresh empty cache object replaces any earlier one, so a previously
        // cached interstitial is dropped before the new request starts.
        if (needCacheAd) {
            interstitialCacheAd = new InterstitialCacheAd();
        }

        // unitId is a string resource id. The resolved text is the unit id given to the SDK and to
        // every tracking event, while the int stays the key for the maps.
        final String adUnitID = context.getResources().getString(unitId);

        TrackEvent.sendSensitivityEvent(context, "ad_interstitial", "case", adUnitID);
        // The listener captures unitId, adUnitID, needCacheAd and context, so each manager's
        // callbacks touch only the slots and events for its own unit.
        AmberInterstitialManager interstitialManager = new AmberInterstitialManager(
                context, (context.getString(R.string.amber_ad_app_id))
                , adUnitID, new AmberInterstitialAdListener() {
            // Shared by this listener's callbacks and cleared before each fill, so a loaded event
            // never carries keys left over from an earlier one.
            private HashMap<String, String> hashMap = new HashMap<>();

            /**
             * 加载错误
             */
            @Override
            public void onError(String error) {
                // A load error resets the global loaded flag. For cached requests, only the
                // clean-result unit drops its cache object. Other units keep the empty cache made
                // at request time, and canShowInterstitialAd treats that as no ad because it holds
                // none.
                isLoadedInTerstial = false;
                Log.d(TAG, "onInterSLoadError: " + adUnitID + "error=" + error);
                hashMap.clear();
                hashMap.put("loaded", String.valueOf(false));
                hashMap.put("case", adUnitID);
                TrackEvent.sendSensitivityEvent(context, "ad_interstitial_loaded", hashMap);
                if (needCacheAd) {
                    if (unitId == R.string.FM_Clean_Result_Interstitial_New) {
                        interstitialCacheAd = null;
                    }
                }
            }

            /**
             * 加载成功的回调
             */
            @Override
            public void onAdLoaded(AmberInterstitialAd ad) {
                // The flag is shared across units, so a load for any unit sets it.
                isLoadedInTerstial = true;
                Log.d(TAG, "onAdLoaded: unitID=" + adUnitID);
                if (needCacheAd) {
                    // The cache is rebuilt if an error or a close set it to null between the
                    // request and this load.
                    if (interstitialCacheAd == null) {
                        interstitialCacheAd = new InterstitialCacheAd();
                    }
                    interstitialCacheAd.setAmberInterstitialAd(ad);
                } else {
                    // Non-cached ads are keyed by the resource id, so canShowInterstitialAd and
                    // showInterstitialAd must be called with the same id to find them.
                    amberInterstitialAdMap.put(unitId, ad);
                }

                hashMap.clear();
                hashMap.put("loaded", String.valueOf(true));
                hashMap.put("case", adUnitID);
                TrackEvent.sendSensitivityEvent(context, "ad_interstitial_loaded", hashMap);

                // getAdNameFormat gives the base event name for the unit. When it is empty,
                // neither the per-unit event nor the per-type event is sent. Request, click and
                // show use the same pattern with their own suffixes.
                String format = TrackEvent.getAdNameFormat(unitId);
                String type = TrackEvent.getAdTypeNameFormat(unitId, "_loaded");
                if (!TextUtils.isEmpty(format)) {
                    format = format + "_loaded";
                    HashMap<String, String> params = new HashMap<>();
                    params.put("ads_id", adUnitID);
                    TrackEvent.sendNewEvent(context, format, params);
                    TrackEvent.sendNewEvent(context, type, params);
                }
            }

            /**
             * 插屏广告点击时的回调
             */
            @Override
            public void onAdClicked(AmberInterstitialAd ad) {

                String format = TrackEvent.getAdNameFormat(unitId);
                String type = TrackEvent.getAdTypeNameFormat(unitId, "_click");
                if (!TextUtils.isEmpty(format)) {
                    format = format + "_click";
                    HashMap<String, String> params = new HashMap<>();
                    params.put("ads_id", adUnitID);
                    TrackEvent.sendNewEvent(context, format, params);
                    TrackEvent.sendNewEvent(context, type, params);
                }

                TrackEvent.sendSensitivityEvent(context, "ad_interstitial_click", "case"
                        , context.getResources().getString(unitId));

                // The guide-page units checked by isFirOpenAd get an extra first-open click event.
                if (isFirOpenAd(adUnitID, context)) {
                    TrackEvent.sendSensitivityEvent(context, "first_open_1st_interstitial_click");
                }
            }

            /**
             * 插屏广告展示时的回调
             */
            @Override
            public void onLoggingImpression(AmberInterstitialAd ad) {
                String format = TrackEvent.getAdNameFormat(unitId);
                String type = TrackEvent.getAdTypeNameFormat(unitId, "_show");
                if (!TextUtils.isEmpty(format)) {
                    format = format + "_show";
                    HashMap<String, String> params = new HashMap<>();
                    params.put("ads_id", adUnitID);
                    TrackEvent.sendNewEvent(context, format, params);
                    TrackEvent.sendNewEvent(context, type, params);
                }

                TrackEvent.sendSensitivityEvent(context, "ad_interstitial_show", "case"
                        , context.getResources().getString(unitId));
                TrackEvent.sendSensitivityEvent(context, "ad_interstitial_logging", "case"
                        , context.getResources().getString(unitId));

                // For guide-page units, an impression posts AdCloseStartAnimEvent with "logging",
                // and the close callback posts the same event with "close".
                if (isFirOpenAd(adUnitID, context)) {
                    EventBus.getDefault().post(new AdCloseStartAnimEvent("logging"));
                    TrackEvent.sendSensitivityEvent(context, "first_open_1st_interstitial_show");
                }
                Log.d(TAG, "onLoggingImpression: " + adUnitID);
            }

            @Override
            public void onAdClose(AmberInterstitialAd ad) {
                // On close, the non-cached ad for this unit is destroyed and its map entry
                // cleared. The unit's manager is then destroyed and removed, so showing again
                // needs a new initInterstitialAd. A cached ad is not destroyed here.
                AmberInterstitialAd amberInterstitialAd = amberInterstitialAdMap.get(unitId);
                if (amberInterstitialAd != null) {
                    amberInterstitialAd.destroy();
                    amberInterstitialAdMap.put(unitId, null);
                }
                if (amberInterstitialAdMap != null && amberInterstitialAdMap.get(unitId) != null) {
                    amberInterstitialAdMap.remove(unitId);
                }
                //关闭之后直接销毁交互插屏的Manager
                if (interstitalManagerMap != null && interstitalManagerMap.get(unitId) != null) {
                    AmberInterstitialManager intertitialManager = interstitalManagerMap.get(unitId);
                    interstitalManagerMap.remove(unitId);
                    if (intertitialManager != null) {
                        intertitialManager.destroy();
                        Log.d(TAG, "onAdClose: intertitalManager执行Destory方法");
                    }
                }

                // Closes of the clean-result and boost-result units both post
                // AdCloseCheckShortIconEvent. Only the clean-result unit also drops the
                // interstitial cache.
                if (adUnitID.equals(context.getString(R.string.FM_Clean_Result_Interstitial_New))) {
                    if (interstitialCacheAd != null) {
                        interstitialCacheAd = null;
                    }
                    EventBus.getDefault().post(new AdCloseCheckShortIconEvent());
                }

                if (adUnitID.equals(context.getString(R.string.FM_Boost_Result_Interstitial_New))) {
                    EventBus.getDefault().post(new AdCloseCheckShortIconEvent());
                }
                if (isFirOpenAd(adUnitID, context)) {
                    EventBus.getDefault().post(new AdCloseStartAnimEvent("close"));
                }

                // Every close posts InterstitialAdChoseEvent with the unit text and resets the
                // shared loaded flag.
                EventBus.getDefault().post(new InterstitialAdChoseEvent(adUnitID));
                isLoadedInTerstial = false;
            }

            @Override
            public void onAdRequest(AmberInterstitialAd amberInterstitialAd) {

            }

        });
        // The new manager's request starts before any previous manager for the same unit is
        // destroyed and replaced below.
        interstitialManager.requestAd();

        if (null == interstitalManagerMap) {
            interstitalManagerMap = new HashMap<>();
        }
        // Keeps one manager per unit. For example, calling this twice for unit X destroys the
        // first manager and stores the second.
        AmberInterstitialManager intertitialManager = interstitalManagerMap.get(unitId);
        if (intertitialManager != null) {
            interstitalManagerMap.remove(unitId);
            intertitialManager.destroy();
            Log.d(TAG, "initInterstitialAd:原来interstitialManager不为空，进行destory ");
        }
        interstitalManagerMap.put(unitId, interstitialManager);
        Log.d(TAG, "initInterstitialAd: " + adUnitID);

        String format = TrackEvent.getAdNameFormat(unitId);
        String type = TrackEvent.getAdTypeNameFormat(unitId, "_request");
        if (!TextUtils.isEmpty(format)) {
            format = format + "_request";
            HashMap<String, String> params = new HashMap<>();
            params.put("ads_id", adUnitID);
            TrackEvent.sendNewEvent(context, format, params);
            TrackEvent.sendNewEvent(context, type, params);
        }
        TrackEvent.sendSensitivityEvent(context, "ad_interstitial_request", "case", adUnitID);
    }


    /**
     * 判断是否需要加载插屏缓存广告
     */
    public boolean needLoadInterstitialAd() {
        // Returns false only for an unexpired cache that holds an ad reporting isAdLoad. It
        // returns true when there is no cache, when the cache has expired (which also drops it),
        // or when the cache is empty or its ad is not loaded. Right after a caching
        // initInterstitialAd, the empty cache object makes this return true while the request is
        // still pending.
        boolean isNeed = true;
        if (interstitialCacheAd != null) {
            if (interstitialCacheAd.isOutTime()) {
                isNeed = true;
                interstitialCacheAd = null;
                Log.d(TAG, "插屏缓存广告已超过40分钟重新加载: ");
            } else {
                AmberInterstitialAd amberInterstitialAd = interstitialCacheAd.getAmberInterstitialAd();
                isNeed = amberInterstitialAd == null || !amberInterstitialAd.isAdLoad();
            }
        }
        Log.d(TAG, "needLoadInterstitialAd: " + isNeed);
        return isNeed;
    }

    /**
     * 清理原生缓存
     */
    public void cleanNativeCacheAd() {
        // Dropping the reference makes the next needLoadNativeAd return true.
        if (nativeCacheAd != null) {
            nativeCacheAd = null;
        }
    }

    /**
     * 判断是否需要加载原生缓存
     */
    public boolean needLoadNativeAd() {
        // Expired or errored caches are dropped and force a reload. Unlike the interstitial check,
        // an unexpired cache without a view counts as a pending request and returns false, so no
        // second request is made.
        boolean isNeed = true;
        if (nativeCacheAd != null) {
            if (nativeCacheAd.isLoadError() || nativeCacheAd.isOutTime()) {
                isNeed = true;
                Log.d(TAG, "Native缓存广告加载失败或者已超过40分钟重新加载: ");
                nativeCacheAd = null;
            } else if (nativeCacheAd.getAmberNativeAd() != null) {
                isNeed = false;
                Log.d(TAG, "缓存原生广告已请求成功不需要重新加载");
            } else {
                //  正在请求中
                isNeed = false;
                Log.d(TAG, "缓存原生广告在请求中不需要重新加载");
            }
        }

        if (isNeed) {
            Log.d(TAG, "没有缓存原生广告需要重新加载: ");
        }

        return isNeed;
    }

    /**
     * 插屏的ManagerReturn
     */
    public void returnAdImmediately(int unitId) {
        // Asks this unit's manager to return its ad now. Nothing happens when the unit has no
        // manager, for example after its ad was closed.
        if (interstitalManagerMap != null && interstitalManagerMap.get(unitId) != null) {
            interstitalManagerMap.get(unitId).returnAdImmediately();
        }
    }

    /**
     * 插屏广告是否可以展示
     */
    public boolean canShowInterstitialAd(int unitId) {
        // Defaults to checking the cached slot first.
        return canShowInterstitialAd(unitId, true);
    }

    /**
     * @param needCacheAd 是否是缓存插屏
     */
    public boolean canShowInterstitialAd(int unitId, boolean needCacheAd) {
        //预先调用AmberInterstitialManager的returnAdImmediately()方法
        returnAdImmediately(unitId);

        // The cached path is used only when needCacheAd is true and the cache holds an ad. In that
        // case the result is true only if the cache is unexpired and the ad reports isAdLoad. In
        // every other case, including needCacheAd true with an empty cache, the per-unit map is
        // checked instead, and unit 0 always yields false.
        boolean isInterstitialLoaded = false;
        if (needCacheAd && interstitialCacheAd != null
                && interstitialCacheAd.getAmberInterstitialAd() != null) {
            AmberInterstitialAd amberInterstitialAd = interstitialCacheAd.getAmberInterstitialAd();
            isInterstitialLoaded = !interstitialCacheAd.isOutTime() &&
                    amberInterstitialAd != null
                    && amberInterstitialAd.isAdLoad();
            if (isInterstitialLoaded) {
                // The shared flag is only raised here and never cleared, so a failed check leaves
                // it unchanged.
                isLoadedInTerstial = true;
            }
        } else {
            if (unitId != 0) {
                if (amberInterstitialAdMap != null) {
                    isInterstitialLoaded = amberInterstitialAdMap.get(unitId) != null
                            && amberInterstitialAdMap.get(unitId).isAdLoad();
                }
            }
        }

        Log.d(TAG, "canShowInterstitialAd: " + isInterstitialLoaded);
        return isInterstitialLoaded;
    }


    /**
     * 获取原生广告View
     */
    public View getNativeBannerAd(Context context, int unitId) {
        // Defaults to trying the native cache first.
        return getNativeBannerAd(context, unitId, true);
    }

    /**
     * 获取注册好的原生广告
     */
    public View getNativeBannerAd(Context context, int unitId, boolean needCacheAd) {
        // Reading the cache is one-shot. Whenever a cache exists and needCacheAd is true, the
        // cache is cleared whether or not a view was returned. An expired cache therefore gives
        // null, and the next call reads the map instead.
        View bannerAd = null;
        if (null != nativeCacheAd && needCacheAd) {
            if (!nativeCacheAd.isOutTime() && nativeCacheAd.getAmberNativeAd() != null) {
                // 没有过期进行展示
                bannerAd = nativeCacheAd.getAmberNativeAd();
                if (bannerAd != null) {
                    Log.d(TAG, "有原生缓存广告可以展示: ");
                }
            }
            nativeCacheAd = null;
        } else {
            if (amberCombineAdMap != null) {
                bannerAd = amberCombineAdMap.get(unitId);
            }
        }
        return bannerAd;
    }

    /**
     * 显示缓存插屏广告
     */
    public void showInterstitialAd(int unitId) {
        // Defaults to showing the cached interstitial when one exists.
        showInterstitialAd(unitId, true);
    }

    public void showInterstitialAd(int unitId, boolean needCacheAd) {
        Context context = CleanApplication.getContext();
        String adUnitID = null;
        if (context != null) {
            adUnitID = context.getResources().getString(unitId);
        }
        // When the cache holds an ad, this path always returns. An expired or unloaded cached ad,
        // or an app in the background, shows nothing and never falls back to the per-unit map.
        if (needCacheAd && interstitialCacheAd != null && interstitialCacheAd.getAmberInterstitialAd() != null) {
            AmberInterstitialAd amberInterstitialAd = interstitialCacheAd.getAmberInterstitialAd();
            if (!interstitialCacheAd.isOutTime() && amberInterstitialAd != null && amberInterstitialAd.isAdLoad() && ProcessStatusUtil.isForeground(CleanApplication.getContext())) {
                Log.e(TAG, "showInterstitialAd: 展示缓存的插屏广告");
                amberInterstitialAd.showAd();
            }
            return;
        }

        // The map path shows only for a nonzero unit whose ad reports isAdLoad, and only while
        // ProcessStatusUtil reports the app in the foreground.
        if (unitId != 0) {
            if (amberInterstitialAdMap != null && amberInterstitialAdMap.get(unitId) != null
                    && amberInterstitialAdMap.get(unitId).isAdLoad()) {
                if (ProcessStatusUtil.isForeground(CleanApplication.getContext())) {
                    amberInterstitialAdMap.get(unitId).showAd();
                }
            }
        }
    }


    /**
     * 创建原生动态广告
     *
     * @param needCacheAd 是否为缓存
     */
    public void initBannerAndNativeAd(final Context context, final int unitId,
                                      final boolean needCacheAd) {
        // Uses ad_layout_finish_native as the layout.
        initBannerAndNativeAd(context, unitId, needCacheAd, R.layout.ad_layout_finish_native);
    }

    /**
     * Forwards with the same default layout as the three-argument form.
     */
    public void initBannerAndNativeAd(final Context context, final int unitId, final boolean needCacheAd, boolean isShow) {
        initBannerAndNativeAd(context, unitId, needCacheAd, R.layout.ad_layout_finish_native);
    }

    /**
     * 创建原生动态广告
     *
     * @param needCacheAd 是否为缓存
     * @param layoutId    需要加载的布局
     */
    public void initBannerAndNativeAd(final Context context, final int unitId,
                                      final boolean needCacheAd, int layoutId) {
        // Resources and tracking use the application context, while the manager itself is built
        // with the context that was passed in.
        final Context applicationContext = context.getApplicationContext();
        String adUnitID = applicationContext.getResources().getString(unitId);

        TrackEvent.sendSensitivityEvent(applicationContext, "ad_native", "case",
                adUnitID);

        // Binds each ad field to a view id inside the layoutId layout.
        AmberViewBinder viewBinder = new AmberViewBinder.Builder(layoutId)
                .mainImageId(R.id.iv_ad_main_img)
                .iconImageId(R.id.iv_ad_logo)
                .privacyInformationIconImageId(R.id.iv_ad_privacy_line)
                .callToActionId(R.id.btn_ad_learn_more)
                .textId(R.id.tv_des)
                .titleId(R.id.tv_head_line)
                .build();

        // 设置广告点击区域
        List<Integer> clickableViews = new ArrayList<>();
        // Only the button, the main image and the logo are registered for clicks. The title and
        // description text are not.
        clickableViews.add(R.id.btn_ad_learn_more);
        clickableViews.add(R.id.iv_ad_main_img);
        clickableViews.add(R.id.iv_ad_logo);
        viewBinder.registerViewForInteraction(clickableViews);


        if (amberBannerManagerList == null) {
            amberBannerManagerList = new ArrayList<>();
        }
        //只保留最后生成的1个manager, 其他destory, 并remove
        if (amberBannerManagerList.size() >= 2) {
            // Walks backward from the second-to-last entry so removals don't shift indexes still
            // to be visited. With three managers, indexes 1 and 0 are destroyed and removed,
            // leaving only the newest.
            for (int i = amberBannerManagerList.size() - 2; i >= 0; i--) {
                amberBannerManagerList.get(i).destroy();
                amberBannerManagerList.remove(i);
            }
        }
        // The map is cleared on every native init, so a non-cached view stored for any earlier
        // unit is gone once a new native request starts, even for a different unit.
        if (amberCombineAdMap != null) {
            amberCombineAdMap.clear();
        }
        AmberMultiNativeManager amberBannerManager = new AmberMultiNativeManager(context,
                (applicationContext.getString(R.string.amber_ad_app_id)),
                adUnitID,
                viewBinder, new AmberMultiNativeAdListener() {
            private HashMap<String, String> hashMap = new HashMap<>();

            @Override
            public void onAdLoaded(AmberMultiNativeAd nativeAd) {
                Log.d(TAG, "原生缓存广告加载成功" + adUnitID);
                // A null view ignores the load entirely: no cache, no map entry and no loaded
                // event.
                View adView = nativeAd.getAdView(null);
                if (adView != null) {
                    if (needCacheAd) {
                        if (nativeCacheAd == null) {
                            nativeCacheAd = new NativeCacheAd();
                        }
                        // The timestamp is set when the view arrives, not when the request began.
                        nativeCacheAd.setRequestTime(System.currentTimeMillis());
                        nativeCacheAd.setAmberNativeAd(adView);
                    } else {
                        amberCombineAdMap.put(unitId, adView);
                    }

                    // Both keys are rewritten on every callback, so stale values can't remain even
                    // though the map is not cleared.
                    hashMap.put("loaded", String.valueOf(true));
                    hashMap.put("case", adUnitID);
                    TrackEvent.sendSensitivityEvent(applicationContext, "ad_native_loaded", hashMap);

                    String format = TrackEvent.getAdNameFormat(unitId);
                    String type = TrackEvent.getAdTypeNameFormat(unitId, "_loaded");
                    if (!TextUtils.isEmpty(format)) {
                        format = format + "_loaded";
                        HashMap<String, String> params = new HashMap<>();
                        params.put("ads_id", adUnitID);

                        TrackEvent.sendNewEvent(applicationContext, format, params);
                        TrackEvent.sendNewEvent(applicationContext, type, params);
                    }
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                Log.d(TAG, "onNativeAdLoadFailed: " + adUnitID + "errorMsg=" + errorMsg);
                // Any failure drops the shared native cache, including a view cached by an earlier
                // request.
                nativeCacheAd = null;
                hashMap.put("loaded", String.valueOf(false));
                hashMap.put("case", adUnitID);
                TrackEvent.sendSensitivityEvent(applicationContext, "ad_native_loaded", hashMap);
            }

            @Override
            public void onAdClick(AmberMultiNativeAd adData) {

                String format = TrackEvent.getAdNameFormat(unitId);
                String type = TrackEvent.getAdTypeNameFormat(unitId, "_click");

                if (!TextUtils.isEmpty(format)) {
                    format = format + "_click";
                    HashMap<String, String> params = new HashMap<>();

                    params.put("ads_id", adUnitID);
                    TrackEvent.sendNewEvent(applicationContext, format, params);
                    TrackEvent.sendNewEvent(applicationContext, type, params);
                }
                TrackEvent.sendSensitivityEvent(applicationContext, "ad_native_click", "case",
                        adUnitID);

            }

            @Override
            public void onAdImpression(AmberMultiNativeAd adData) {
                String format = TrackEvent.getAdNameFormat(unitId);
                String type = TrackEvent.getAdTypeNameFormat(unitId, "_show");

                if (!TextUtils.isEmpty(format)) {
                    format = format + "_show";
                    HashMap<String, String> params = new HashMap<>();

                    params.put("ads_id", adUnitID);
                    TrackEvent.sendNewEvent(applicationContext, format, params);
                    TrackEvent.sendNewEvent(applicationContext, type, params);
                }

                TrackEvent.sendSensitivityEvent(applicationContext, "ad_native_logging", "case", adUnitID);
                Log.d(TAG, "onNativeAdShow: " + adUnitID);
            }

            @Override
            public void onAdClose(AmberMultiNativeAd adData) {

            }

            @Override
            public void onAdRequest(AmberMultiNativeAd amberMultiNativeAd) {

            }

            @Override
            public void onMultiNativeAdChainBeginRun(IAmberMultiNativeManager iAmberMultiNativeManager) {

            }


        }, 1003);

        // A cache without a view marks the request as pending for needLoadNativeAd.
        if (needCacheAd) {
            nativeCacheAd = new NativeCacheAd();
            nativeCacheAd.setRequestTime(System.currentTimeMillis());
        }
        // The manager is added only after the trim above, so the trim never destroys the manager
        // created in this call.
        amberBannerManager.requestAd();
        amberBannerManagerList.add(amberBannerManager);

        Log.d(TAG, "initBannerAndNativeAd: " + adUnitID);

        String format = TrackEvent.getAdNameFormat(unitId);
        String type = TrackEvent.getAdTypeNameFormat(unitId, "_request");

        if (!TextUtils.isEmpty(format)) {
            format = format + "_request";
            HashMap<String, String> params = new HashMap<>();
            params.put("ads_id", adUnitID);
            TrackEvent.sendNewEvent(applicationContext, format, params);
            TrackEvent.sendNewEvent(applicationContext, type, params);
        }

        TrackEvent.sendSensitivityEvent(applicationContext, "ad_native_request", "case",
                adUnitID);
    }

    /**
     * 销毁所有的Manager包括插屏和原生
     */
    public void destoryAdManager() {
        // Destroys every native and interstitial manager and clears the non-cached native views
        // and the native cache. The interstitial cache and the interstitial ad map are left as
        // they are.
        if (amberBannerManagerList != null) {
            for (AmberMultiNativeManager amberBannerManager : amberBannerManagerList) {
                amberBannerManager.destroy();
            }

            Log.d(TAG, "destory AmberBannerManager " + amberBannerManagerList.size());
            amberBannerManagerList.clear();
        }
        if (amberCombineAdMap != null) {
            amberCombineAdMap.clear();
        }
        if (interstitalManagerMap != null) {
            for (AmberInterstitialManager interstitialManager : interstitalManagerMap.values()) {
                if (interstitialManager != null) {
                    interstitialManager.destroy();
                }

            }
            Log.d(TAG, "destory AmberInterstitialManager");
            interstitalManagerMap.clear();
        }
        nativeCacheAd = null;
    }


    /**
     * 判断当前的广告否是首次广告
     */

    public boolean isFirOpenAd(String adUnitId, Context context) {
        // Compares the unit text against the three guide-page unit strings. The click, impression
        // and close callbacks use the result to add first-open events.
        String guidePage_1st_new = context.getString(R.string.FM_GuidePage_1st_New);
        String guidePage_1st_new_A = context.getString(R.string.FM_GuidePage_1st_New_A);
        String guidePage_1st_new_B = context.getString(R.string.FM_GuidePage_1st_New_B);

        if (adUnitId.equals(guidePage_1st_new)) {
            return true;
        }

        if (adUnitId.equals(guidePage_1st_new_A)) {
            return true;
        }
        if (adUnitId.equals(guidePage_1st_new_B)) {
            return true;
        }
        return false;
    }

}
