/*
 * Robolectric tests drive the AmberAds singleton through interstitial, banner, native and
 * cached-ad flows against a real Activity. They check results through the latest shown dialog, the
 * manager maps and messages logged under the StatisticalManager tag. Each test gets a fresh
 * singleton and registers itself on the default EventBus, so close-related events land in posted
 * in arrival order. Tests that swap an entry of the AdConfigManager table or of the SDK's platform
 * creators put the old value back in a finally block, because those objects outlive a single test.
 * Between an init call and its checks the tests idle the main looper so posted work has run.
 */
package com.pririvo.app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;
import com.dorroto.sdk.amberadsdk.AdPlatformCreator;
import com.dorroto.sdk.amberadsdk.AmberAdSdk;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter;
import com.dorroto.sdk.amberadsdk.config.AdConfigManager;
import com.dorroto.sdk.amberadsdk.data.AdData;
import com.dorroto.sdk.amberadsdk.data.ControllerData;
import com.dorroto.sdk.amberadsdk.excetion.AdException;
import com.pririvo.R;
import com.pririvo.app.event.AdCloseStartAnimEvent;
import com.pririvo.app.event.InterstitialAdChoseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** AmberAds as the app uses it, with the stand-in ad platforms the app registers. */
@RunWith(RobolectricTestRunner.class)
public class AmberAdsTest {

    /**
     * 41 * 60 * 1000 = 2,460,000 ms, one minute past the 40-minute age after which the cache tests
     * expect a stored ad to be refused.
     */
    private static final long MINUTES_41 = 41 * 60 * 1000L;

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the two subscriber methods; order matters because one test compares the whole
     * list.
     */
    private final List<String> posted = new ArrayList<>();
    /**
     * Kept so a test can push the activity out of the foreground with pause and stop and bring it
     * back with start and resume.
     */
    private ActivityController<Activity> front;
    private Activity activity;
    private AmberAds ads;

    @Before
    public void setUp() throws Exception {
        // Nulling the private static instance before getInstance gives every test its own AmberAds
        // instead of one whose maps and caches were filled by an earlier test.
        field(AmberAds.class, "instance").set(null, null);
        ads = AmberAds.getInstance();
        front = Robolectric.buildActivity(Activity.class).setup();
        activity = front.get();
        // JUnit makes a new test object per test, so registration pairs with the unregister in
        // tearDown; otherwise the bus would keep delivering to objects from finished tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onAnim(AdCloseStartAnimEvent event) {
        posted.add(event.getAdStatus());
    }

    @Subscribe
    public void onChose(InterstitialAdChoseEvent event) {
        posted.add("chose");
    }

    @Test
    public void interstitialShowsOnlyInFrontAndItsCloseCleansUp() {
        int unit = R.string.FM_GuidePage_1st_New;
        ads.initInterstitialAd(activity, unit, false);
        idle();
        // After init and idle the unit is reported ready while the activity is in front.
        assertTrue(ads.canShowInterstitialAd(unit, false));

        // Paused and stopped, the show call is expected to open nothing, so no dialog has been
        // shown at all yet.
        front.pause().stop();
        ads.showInterstitialAd(unit, false);
        assertNull(ShadowDialog.getLatestDialog());

        front.start().resume();
        // Back in front the same call shows the ad dialog, and tapping its positive button closes
        // the ad.
        ads.showInterstitialAd(unit, false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The close leaves the unit unshowable and removes its manager entry; the events come as
        // two close-animation statuses, logging then close, followed by the choice event.
        assertFalse(ads.canShowInterstitialAd(unit, false));
        assertNull(ads.interstitalManagerMap.get(unit));
        assertEquals(Arrays.asList("logging", "close", "chose"), posted);
    }

    @Test
    public void cachedInterstitialIsOutOfTimeAfter40Minutes() throws Exception {
        int unit = R.string.FM_Clean_Result_Interstitial_New;
        // With the true flag the loaded ad goes to the shared interstitial cache; the one-argument
        // canShow then reads that cache, and needLoad stays false while it holds a fresh ad.
        ads.initInterstitialAd(activity, unit, true);
        idle();
        assertTrue(ads.canShowInterstitialAd(unit));
        assertFalse(ads.needLoadInterstitialAd());

        Object cache = field(AmberAds.class, "interstitialCacheAd").get(ads);
        // Backdating the cache's private time field by 41 minutes makes the same ad count as
        // expired without waiting, so canShow turns false and needLoad true.
        field(InterstitialCacheAd.class, "time").setLong(cache, System.currentTimeMillis() - MINUTES_41);
        assertFalse(ads.canShowInterstitialAd(unit));
        assertTrue(ads.needLoadInterstitialAd());
    }

    @Test
    public void chainHandsOutALoadedAdAtOnceAndFailsOnlyWithNoEntryLeft() {
        // Platform 1 never answers, so the chain keeps waiting for it.
        AmberAdSdk.getInstance().getAdPlatformCreators().put(1, new AdPlatformCreator() {
            @Override
            public BaseAdController createController(Context context, BaseAdConfig config) throws AdException {
                return new BaseAdController(context, config) {
                    @Override
                    public void loadAd() {
                    }
                };
            }
        });
        int unit = R.string.FM_StartPage_New;
        Map<String, ControllerData> table = AdConfigManager.getInstance().getAdMap();
        // The unit's entry is swapped for three: a TT entry with an empty fourth argument, a TT
        // entry naming tt_start_page, and one for platform 1, whose controller never loads; put
        // returns the old entry, kept in saved for the finally block.
        ControllerData saved = table.put(app.getString(unit), new ControllerData(Arrays.asList(
                new AdData(AdPlatformNameGetter.TT, 3, "tt_app", "", 3.0, 0),
                new AdData(AdPlatformNameGetter.TT, 3, "tt_app", "tt_start_page", 2.0, 0),
                new AdData(1, 3, "", "never", 9.0, 0))));
        try {
            ads.initInterstitialAd(activity, unit, false);
            ads.initInterstitialAd(activity, R.string.app_name, false);
            idle();
            // With platform 1 still pending the chain has not finished, so nothing is stored under
            // the unit in amberInterstitialAdMap yet.
            assertNull(ads.amberInterstitialAdMap.get(unit));
            // canShow asks the manager to return its ad at once: the loaded TT ad
            assertTrue(ads.canShowInterstitialAd(unit, false));
            // Only ad_interstitial_loaded lines are compared, in log order: one with loaded=false,
            // then the fm_start_page one with loaded=true.
            assertEquals(Arrays.asList("ad_interstitial_loaded {case=File Master, loaded=false}",
                    "ad_interstitial_loaded {case=fm_start_page, loaded=true}"), events("ad_interstitial_loaded"));
        } finally {
            // Restores the saved config entry and drops creator 1 even when an assertion fails,
            // since both tables are shared with later tests.
            table.put(app.getString(unit), saved);
            AmberAdSdk.getInstance().getAdPlatformCreators().remove(1);
        }
    }

    @Test
    public void bannerEntryGivesTheBannersView() {
        int unit = R.string.FM_HomePage_New;
        Map<String, ControllerData> table = AdConfigManager.getInstance().getAdMap();
        // A single APPLOVIN entry replaces the home-page config, so the returned view must come
        // from that banner.
        ControllerData saved = table.put(app.getString(unit), new ControllerData(Arrays.asList(
                new AdData(AdPlatformNameGetter.APPLOVIN, 2, "applovin_app", "applovin_home_banner", 1.0, 0))));
        try {
            ads.initBannerAndNativeAd(app, unit, false);
            idle();
            View view = ads.getNativeBannerAd(app, unit, false);
            // The banner comes wrapped: the returned view is a ViewGroup whose first child is the
            // AppLovinAdView.
            assertTrue(((ViewGroup) view).getChildAt(0) instanceof AppLovinAdView);
        } finally {
            table.put(app.getString(unit), saved);
        }
    }

    @Test
    public void nativeViewShowsIsClickedAndGoesWithTheManagers() {
        int unit = R.string.FM_HomePage_New;
        // The layout argument selects the native view, whose headline is expected to read Ad 1.
        ads.initBannerAndNativeAd(app, unit, false, R.layout.ad_layout_finish_native);
        idle();
        View view = ads.getNativeBannerAd(app, unit, false);
        assertEquals("Ad 1", ((TextView) view.findViewById(R.id.tv_head_line)).getText().toString());

        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        // The view is attached to the activity's content and the clock advanced one second before
        // the click; the log must then hold exactly one logging line and one click line for
        // fm_home_page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.findViewById(R.id.btn_ad_learn_more).performClick();
        assertEquals(1, events("ad_native_logging {case=fm_home_page}").size());
        assertEquals(1, events("ad_native_click {case=fm_home_page}").size());

        // Destroying the managers empties amberBannerManagerList, after which the same unit yields
        // no view.
        ads.destoryAdManager();
        assertNull(ads.getNativeBannerAd(app, unit, false));
        assertTrue(ads.amberBannerManagerList.isEmpty());
    }

    @Test
    public void cachedNativeViewIsGivenOnceAndNotAfter40Minutes() throws Exception {
        int unit = R.string.FM_HomePage_New;
        ads.initBannerAndNativeAd(app, unit, true);
        idle();
        // With the cache flag the loaded native ad goes to the native cache, so needLoad is false.
        assertFalse(ads.needLoadNativeAd());
        assertNotNull(ads.getNativeBannerAd(app, unit));
        // The cached view is handed out once; the second call returns null.
        assertNull(ads.getNativeBannerAd(app, unit));

        // After a second cached load, its request time is moved 41 minutes back so the next call
        // treats it as expired and returns null.
        ads.initBannerAndNativeAd(app, unit, true);
        idle();
        ((NativeCacheAd) field(AmberAds.class, "nativeCacheAd").get(ads))
                .setRequestTime(System.currentTimeMillis() - MINUTES_41);
        assertNull(ads.getNativeBannerAd(app, unit));
    }

    @Test
    public void shownAndClickedAdLogBiEventsWithCounts() {
        int unit = R.string.FM_Boost_Result_Interstitial_New;
        ads.initInterstitialAd(activity, unit, false);
        idle();
        // The message view of the shown dialog serves as the clickable ad body and is tapped
        // twice.
        ads.showInterstitialAd(unit, false);
        View body = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        body.performClick();
        body.performClick();

        // Expected: one bi_ad_impression line, then two bi_ad_click lines, in log order.
        List<String> bi = events("bi_ad_");
        assertEquals(3, bi.size());
        // Values that vary per run, the two time spans, the network name and the unique id, are
        // matched with \d+ or \w+; all other values are fixed.
        assertTrue(bi.get(0), bi.get(0).matches("bi_ad_impression \\{ad_type=3, app_id=filemaster_app, "
                + "day_count=1, fill_imp_time=\\d+, life_count=1, load_method=1, net=\\w+, "
                + "placement_id=fm_boost_result_interstitial, platform_id=50021, req_fill_time=\\d+, "
                + "sdk_version_code=1, step=1, unique_id=\\w+, unit_id=tt_boost_result}"));
        // clicks have their own counts
        assertTrue(bi.get(1), bi.get(1).matches("bi_ad_click \\{.*day_count=1, .*life_count=1, .*"));
        // The second click raises both counts to 2, while the impression line kept 1.
        assertTrue(bi.get(2), bi.get(2).matches("bi_ad_click \\{.*day_count=2, .*life_count=2, .*"));
    }

    private static void idle() {
        // Runs the tasks due now on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> events(String prefix) {
        // Keeps log order and matches by prefix, so a full message can be passed to count exact
        // lines.
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatisticalManager")) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField sees only fields declared on that class itself; setAccessible lets
        // private ones be read and written.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
