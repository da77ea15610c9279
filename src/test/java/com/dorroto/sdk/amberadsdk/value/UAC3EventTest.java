/*
 * Exercises UAC3EventManager's ad value events. Each show() hands an impression to the manager,
 * whose work runs on its own HandlerThread and is drained by idle(). events() then reads what was
 * logged under the StatisticalManager tag, and storedValues() reads the ad_impression_info rows
 * back. Event rules are JSON strings set in RemoteConfig before the impressions they should count.
 * Counts and start indexes are kept in UAC3Preference.
 */
package com.dorroto.sdk.amberadsdk.value;

import static com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter.APPLOVIN;
import static com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter.TT;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.config.RemoteConfig;
import com.dorroto.sdk.amberadsdk.config.db.AdsDatabase;
import com.dorroto.sdk.amberadsdk.config.db.bean.AdImpressionInfo;
import com.dorroto.sdk.amberadsdk.value.v3.UAC3EventManager;
import com.dorroto.sdk.amberadsdk.value.v3.UAC3Preference;
import com.dorroto.sdk.amberadsdk.value.v3.UAC3Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Ad value events and the always-sent names, through the app's real start. */
@RunWith(RobolectricTestRunner.class)
public class UAC3EventTest {

    private static final String START_PAGE = "tt_start_page";
    private static final String UNKNOWN_UNIT = "unknown_unit";

    private final UAC3EventManager manager = UAC3EventManager.getInstance();
    private AdsDatabase db;

    @Before
    public void setUp() {
        // The manager, its preferences and database outlive one test: start each from empty.
        idle();
        db = AdsDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.getWritableDatabase().delete("ad_impression_info", null, null);
        manager.getDataList().clear();
        UAC3Preference.get().getEditor().clear().commit();
        ShadowLog.clear();
    }

    /**
     * The manager's thread is found by its name among all live threads; if none is running,
     * nothing is idled.
     */
    private static void idle() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof HandlerThread && t.getName().equals("UAC3EventManager")) {
                shadowOf(((HandlerThread) t).getLooper()).idle();
            }
        }
    }

    /** An impression of an ad of the type; TT's tt_start_page has eCPM 2 in ad_config.json. */
    private void show(int type, int platform, String unit) {
        // Only the platform, type and unit vary between calls; the other arguments are fixed
        // strings.
        BaseAdConfig config = new BaseAdConfig(platform, type, "amber", "unit", "tt_app", unit, null);
        // The anonymous AbstractAd has empty lifecycle methods, since the manager only reads its
        // config.
        manager.tryAddAdImpressionInfo(new AbstractAd(RuntimeEnvironment.getApplication(), config) {
            protected void initAd() {
            }

            public void loadAd() {
            }

            protected void destroyAd() {
            }
        });
        idle();
    }

    private static List<String> events() {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatisticalManager")) {
            list.add(item.msg);
        }
        // Clearing after reading makes each call return only the events sent since the previous
        // call.
        ShadowLog.clear();
        return list;
    }

    private List<Double> storedValues() {
        db.close(); // as after a restart: the rows are read back from the file
        List<Double> values = new ArrayList<>();
        for (AdImpressionInfo info : db.getAdImpressionInfoDao().getAdImpressionInfoList()) {
            values.add(info.getValue());
        }
        return values;
    }

    @Test
    public void impressionsAreStoredAndValueEventSentAtThreshold() {
        show(1, TT, START_PAGE);
        show(2, TT, UNKNOWN_UNIT);
        show(4, TT, START_PAGE); // rewarded: not counted
        assertEquals(Arrays.asList(), events()); // no config: nothing sent
        // An eCPM of 2 per thousand gives 0.002 for the start page, and the unknown unit is stored
        // as 0.0. The rewarded impression is not stored at all.
        assertEquals(Arrays.asList(0.002, 0.0), storedValues());

        RemoteConfig.setString("ecpm_user_ad_value_ac30", "{\"value_threshold\":0.0035,\"multi_shots_rate\":-2}");
        // The sum 0.002 + 0.0 + 0.002 = 0.004 passes the 0.0035 threshold; with multi_shots_rate
        // -2 the test expects two identical events, each carrying -0.004.
        show(1, TT, START_PAGE);
        String sent = "ecpm_user_ad_value_ac30 {currency=USD, value=-0.004}";
        assertEquals(Arrays.asList(sent, sent), events());
        // The next sum starts after the three rows already counted.
        assertEquals(3, UAC3Preference.get().getStartCalculateValueIndex());
        show(1, TT, START_PAGE);
        assertEquals(Arrays.asList(), events()); // 0.002 since the index
    }

    @Test
    public void weightedImpCountReachesThresholdThenResets() {
        RemoteConfig.setString("ecpm_user_ad_imp_ac30", "{\"imp_threshold\":5,\"native_coefficient\":1,"
                + "\"interstitial_coefficient\":2,\"multi_shots_rate\":1}");
        show(1, TT, UNKNOWN_UNIT);
        show(3, TT, START_PAGE);
        assertEquals(Arrays.asList(), events()); // weighted 1 + 2
        show(3, TT, START_PAGE);
        // The second interstitial brings the weight to 1 + 2 + 2 = 5, which is the threshold. The
        // value sent is 0.0 + 0.002 + 0.002 = 0.004, and the interstitial count resets.
        assertEquals(Arrays.asList("ecpm_user_ad_imp_ac30 {currency=USD, value=0.004}"), events());
        assertEquals(0, UAC3Preference.get().getInterstitialImpCount());
        assertEquals(3, UAC3Preference.get().getStartCalculateImpIndex());

        // Five banner impressions count 1 each toward the non-interstitial count, and the index
        // moves from 3 to 3 + 5 = 8.
        for (int i = 0; i < 5; i++) {
            show(2, TT, UNKNOWN_UNIT);
        }
        assertEquals(Arrays.asList(), events()); // reached, but no value since the index
        assertEquals(0, UAC3Preference.get().getNotInterstitialImpCount());
        assertEquals(8, UAC3Preference.get().getStartCalculateImpIndex());
    }

    @Test
    public void newEventsKeepTheirOwnCountsAndIndexes() {
        RemoteConfig.setString("ecpm_user_ad_value_ac30_new", "{\"value_threshold\":0.0035,\"multi_shots_rate\":1}");
        RemoteConfig.setString("ecpm_user_ad_imp_ac30_new", "{\"imp_threshold\":3,\"native_coefficient\":1,"
                + "\"interstitial_coefficient\":2,\"multi_shots_rate\":1}");
        show(1, TT, START_PAGE);
        assertEquals(Arrays.asList(), events());
        // The interstitial raises the value to 0.004, past 0.0035, and the weight to 1 + 2 = 3, so
        // both new events are sent in one step.
        show(3, TT, START_PAGE);
        assertEquals(Arrays.asList("ecpm_user_ad_value_ac30_new {currency=USD, value=0.004}",
                "ecpm_user_ad_imp_ac30_new {currency=USD, value=0.004}"), events());
        // the v3 events had no config: their index stayed, their counts went on
        assertEquals(0, UAC3Preference.get().getStartCalculateValueIndex());
        assertEquals(1, UAC3Preference.get().getInterstitialImpCount());
        show(3, TT, START_PAGE);
        // Both new events restarted counting at the latest row, so one more interstitial reaches
        // neither threshold.
        assertEquals(Arrays.asList(), events());
    }

    @Test
    public void totalValueWithinAccumulatedDaysSentOnce() throws InterruptedException {
        RemoteConfig.setString("ecpm_user_ad_total_value_enough", "{\"value_threshold\":0.003,\"accumulated_days\":30}");
        // a window of under 1 ms after the first open: later impressions fall outside it
        RemoteConfig.setString("ecpm_user_ad_total_value_high", "{\"value_threshold\":0.001,\"accumulated_days\":1e-9}");
        // 1e-9 days is about 0.09 ms, so after a 5 ms pause the window of the high event has
        // already closed for every impression.
        Thread.sleep(5);
        show(1, TT, START_PAGE);
        assertEquals(Arrays.asList(), events());
        show(1, TT, START_PAGE);
        // 0.002 + 0.002 = 0.004 passes 0.003 within 30 days; the third impression sends nothing
        // more, because the event goes out once.
        assertEquals(Arrays.asList("ecpm_user_ad_total_value_enough {}"), events());
        show(1, TT, START_PAGE);
        assertEquals(Arrays.asList(), events());
    }

    @Test
    public void updateFillsUnknownValuesFromConfig() {
        show(1, APPLOVIN, START_PAGE); // other platform: eCPM unknown when shown
        show(1, TT, UNKNOWN_UNIT);
        assertEquals(Arrays.asList(0.0, 0.0), storedValues());
        // The update looks up the eCPM of stored rows again: the AppLovin start page row gets
        // 0.002 both in memory and on disk, while the unknown unit stays at 0.0.
        manager.tryUpdateAllAdImpressionInfo();
        idle();
        assertEquals(0.002, manager.getDataList().get(0).getValue(), 0);
        assertEquals(Arrays.asList(0.002, 0.0), storedValues());
    }

    @Test
    public void firebaseGateLetsRegisteredNamesThrough() {
        // the app start ran FirebaseEventNameManager.init()
        UAC3Util.sendEvent2Firebase("ecpm_user_ad_total_value_high");
        // An unregistered name logs nothing.
        UAC3Util.sendEvent2Firebase("not_listed");
        assertEquals(Arrays.asList("ecpm_user_ad_total_value_high {}"), events());
    }
}
