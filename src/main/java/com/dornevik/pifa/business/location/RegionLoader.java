/*
 * Parses a bundled JSON region list on its own thread into a caller-supplied province list and a
 * province → city → district → id map, both filled in place. The constructor first seeds both with
 * one placeholder chain. run() walks each province, city and district in file order. For each
 * district that matches the target id or the given names, it posts a match callback to the main
 * thread. After a full parse it posts a loaded callback there too. Because both go through the
 * same main-looper handler, any match callbacks run before the loaded callback.
 */
package com.dornevik.pifa.business.location;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.dornevik.pifa.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads region list; to be run in one dedicated thread!
 */
public class RegionLoader extends Thread {

    /**
     * Filled in place: the placeholder province from the constructor comes first, then each
     * province name in file order. A repeated name is added twice.
     */
    private List<String> provinceNames;

    /**
     * Keyed province → city → district name → id. The inner LinkedHashMaps keep the file's order
     * of cities and districts, but the outer HashMap does not keep province order; provinceNames
     * holds that.
     */
    private HashMap<String, LinkedHashMap<String, LinkedHashMap<String, Long>>> regionMap;

    /**
     * A district whose id equals this value is reported through matchListener, whatever the name
     * fields hold.
     */
    private long targetId;

    private String regionCity = "";
    private String regionDistrict = "";
    private String regionProvince = "";

    private RegionMatchListener matchListener;
    private RegionsLoadedListener loadedListener;

    /**
     * Created on the main looper, so both listeners run on the UI thread instead of this loader
     * thread.
     */
    private Handler handler;

    private Context context;

    public RegionLoader(Context context, long targetId, String regionCity, String regionDistrict,
                        String regionProvince,
                        List<String> provinceNames,
                        HashMap<String, LinkedHashMap<String, LinkedHashMap<String, Long>>> regionMap,
                        RegionMatchListener matchListener,
                        RegionsLoadedListener loadedListener
    ) {
        this.context = context;
        this.provinceNames = provinceNames;
        this.regionMap = regionMap;
        this.targetId = targetId;

        this.regionCity = regionCity;
        this.regionDistrict = regionDistrict;
        this.regionProvince = regionProvince;

        this.matchListener = matchListener;
        this.loadedListener = loadedListener;

        // The placeholder province, city and area strings form one chain ending at id -1000. It is
        // added before any loaded data, so it sits first in provinceNames.
        provinceNames.add(context.getString(R.string.kdt_province));

        LinkedHashMap<String, Long> district = new LinkedHashMap<>();
        district.put(context.getString(R.string.kdt_area), -1000L);

        LinkedHashMap<String, LinkedHashMap<String, Long>> city = new LinkedHashMap<>();
        city.put(context.getString(R.string.kdt_city), district);

        this.regionMap.put(context.getString(R.string.kdt_province), city);

        this.handler = new Handler(context.getMainLooper());
    }

    public interface RegionsLoadedListener {
        void onRegionsLoaded();
    }

    public interface RegionMatchListener {
        /**
         * 匹配到对应区域
         */
        void onRegionMatched(long regionCode, String provinceName, String cityName, String districtName);
    }

    @Override
    public void run() {
        // The raw resource is read one byte at a time into memory. The whole file is then decoded
        // with the platform default charset, since ByteArrayOutputStream.toString() uses it, and
        // parsed as a single JSONObject.
        Resources ress = context.getResources();
        InputStream instream = ress.openRawResource(R.raw.regions);
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        int c;
        try {
            c = instream.read();
            while (c != -1) {
                arrayOutputStream.write(c);
                c = instream.read();
            }
            JSONObject allObject = new JSONObject(arrayOutputStream.toString());
            JSONArray provinceArray = allObject.getJSONArray("list");
            // Each level is an object with a "name" and a nested "list". Only the innermost
            // district objects carry an "id", read as a long.
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject province = provinceArray.getJSONObject(i);
                final String provinceName = province.getString("name");
                JSONArray cities = province.getJSONArray("list");
                provinceNames.add(provinceName);
                LinkedHashMap<String, LinkedHashMap<String, Long>> city = new LinkedHashMap<>();
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject cityObject = cities.getJSONObject(j);
                    final String cityName = cityObject.getString("name");
                    JSONArray districts = cityObject.getJSONArray("list");
                    LinkedHashMap<String, Long> district = new LinkedHashMap<>();
                    for (int k = 0; k < districts.length(); k++) {
                        final long id = districts.getJSONObject(k).getLong("id");
                        final String districtName = districts.getJSONObject(k).getString("name");
                        // A district name that repeats within one city overwrites the earlier id,
                        // keeping the last one.
                        district.put(districtName, id);

                        // find if selected region is present
                        if (id == targetId
                                || (
                                provinceName.equals(regionCity)
                                        && cityName.equals(regionDistrict)
                                        && districtName.equals(regionProvince)
                        )
                                ) {
                            if (matchListener != null) {
                                handler.post(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                matchListener.onRegionMatched(id, provinceName, cityName, districtName);
                                            }
                                        }
                                );
                            }
                        }


                    }
                    city.put(cityName, district);
                }
                // A province name that repeats replaces the earlier city map here, even though
                // provinceNames now holds that name twice.
                regionMap.put(provinceName, city);
            }

            // This is reached only when the whole file parsed. On an IOException or JSONException
            // no loaded callback fires, and the collections keep whatever was added before the
            // failure.
            if (loadedListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadedListener.onRegionsLoaded();
                    }
                });
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the raw resource stream is closed either way.
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
