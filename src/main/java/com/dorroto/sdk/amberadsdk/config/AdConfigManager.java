/*
 * Loads the ad unit table from the app's assets on the first getAdMap call and keeps it for the
 * process. read streams the asset into a string, parses each unit's array into AdData entries in
 * file order and wraps them in a ControllerData. getAdMap is synchronized, so concurrent first
 * callers read the asset once. A read or parse failure is logged and leaves only the units put
 * into the map before it.
 */
package com.dorroto.sdk.amberadsdk.config;

import android.content.Context;

import com.amber.lib.config.GlobalConfig;
import com.dorroto.sdk.amberadsdk.data.AdData;
import com.dorroto.sdk.amberadsdk.data.ControllerData;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad unit table, read once from the asset ad_config.json:
 * {"unit id": [{"platform": 50021, "adType": 3, "appId": "...", "placementId": "...", "ecpm": 1.5}]};
 * a native entry may add "refresh" (ms).
 */
public class AdConfigManager {

    private static final String ASSET = "ad_config.json";

    private static final AdConfigManager sInstance = new AdConfigManager();

    private Map<String, ControllerData> mAdMap;

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return sInstance;
    }

    /** Unit id -> its chain; empty when the asset cannot be read. */
    public synchronized Map<String, ControllerData> getAdMap() {
        if (mAdMap == null) {
            // Even an empty or partial result is cached, so a failed read is not retried in this
            // process.
            mAdMap = read(GlobalConfig.getInstance().getGlobalContext());
        }
        return mAdMap;
    }

    private static Map<String, ControllerData> read(Context context) {
        Map<String, ControllerData> map = new ConcurrentHashMap<>();
        try (InputStream in = context.getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream; the loop also stops on 0, which
            // InputStream.read returns only for a zero-length buffer.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject units = new JSONObject(out.toString("UTF-8"));
            for (Iterator<String> it = units.keys(); it.hasNext(); ) {
                String unitId = it.next();
                JSONArray entries = units.getJSONArray(unitId);
                List<AdData> adList = new ArrayList<>();
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    // platform, adType, appId, placementId and ecpm are required, because getInt,
                    // getString and getDouble throw on a missing key; optLong turns a missing
                    // refresh into 0, meaning no refresh.
                    adList.add(new AdData(entry.getInt("platform"), entry.getInt("adType"),
                            entry.getString("appId"), entry.getString("placementId"),
                            entry.getDouble("ecpm"), entry.optLong("refresh")));
                }
                map.put(unitId, new ControllerData(adList));
            }
        } catch (IOException | JSONException e) {
            AmberAdLog.w("AdConfigManager: cannot read " + ASSET + ": " + e);
        }
        return map;
    }
}
