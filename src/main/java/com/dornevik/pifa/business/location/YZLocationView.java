/*
 * Compound view where the user picks province, city and district from three linked spinners and
 * enters a market address, a stall address and a stall number. loadLocation or setLocation clears
 * the region list and map and may first ask the shared LocationService for the device position. It
 * then runs a RegionLoader that is handed that same list and map along with the held names. When
 * the loader reports completion, message 0 reaches the handler, which builds the province spinner
 * and selects the held place. Spinner selections cascade from province to city to district and end
 * in a report to the LocationCallback.
 */
package com.dornevik.pifa.business.location;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.YouZanApplication;
import com.dornevik.pifa.medium.view.DeleteEditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class YZLocationView extends FrameLayout {

    private Spinner provinceSpinner;
    private Spinner districtSpinner;
    private Spinner cityspinner;

    private DeleteEditText marketAddressInput;
    private DeleteEditText dangkouAddressInput;
    private View dangkouAddressContainer;

    private DeleteEditText dangkouNumberInput;
    private View dangkouNumberContainer;

    /**
     * Current place. The names come from setLocation, the device position, the region loader or
     * spinner choices. The district id stays 0 until a region match or a district selection
     * supplies one.
     */
    private long districtId = 0;
    private String provinceName = "";
    private String cityName = "";
    private String districtName = "";
    /**
     * Coordinates from setLocation or the device position. They are cleared to 0 once a district
     * is chosen after the first selection.
     */
    private Double latitude = 0d;
    private Double longitude = 0d;

    /**
     * Positions that the next city and district selections jump to. selectCurrentLocation sets
     * them, and the province and city listeners reset them when the place changes.
     */
    private int cityIndex = 0;
    private int districtIndex = 0;
    /**
     * Province names in spinner order. The same list object is handed to RegionLoader and read by
     * the spinners.
     */
    private List<String> provinceNames;

    //用来保存省市区关联性得自定义hashmap
    private HashMap<String, LinkedHashMap<String, LinkedHashMap<String, Long>>> locationMap;

    private ArrayAdapter<String> cityAdapter;
    private ArrayAdapter<String> districtAdapter;

    /**
     * True until the first district report. That first report keeps the held coordinates.
     */
    private boolean mIsFirstSelection = true;

    /**
     * Passes the loader's completion on to setupProvinceSpinner and selectCurrentLocation.
     */
    private Handler handler = new YZLocationHandler(this);

    private LocationService locationService;
    private LocationCallback locationCallback;

    public YZLocationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZLocationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }


    /**
     * 此处要用方法，重复构造适配器（adapter）
     *
     * @param ViewRes 下拉框条目布局
     */
    private void setupProvinceSpinner(final int ViewRes) {
        //要用这个对象去做省的适配器啊
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), ViewRes, provinceNames);
        // Each level is rebuilt on selection. Choosing a province makes a new city adapter and
        // listener, and choosing a city makes a new district adapter and listener, so each inner
        // listener captures its own level's name list and map.
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        provinceSpinner.setAdapter(adapter);
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Another province starts at its first city and district. The spinner may deliver
                // the same province twice (a relayout), and that keeps the located place.
                if (!provinceNames.get(position).equals(provinceName)) {
                    cityIndex = 0;
                    districtIndex = 0;
                }
                // The name is stored before the map lookup. A province missing from locationMap
                // leaves the city and district spinners as they were.
                provinceName = provinceNames.get(position);
                final LinkedHashMap<String, LinkedHashMap<String, Long>> cities =
                        locationMap.get(provinceName);
                if (cities != null) {
                    final List<String> cityNames = new ArrayList<>();
                    // LinkedHashMap keys come out in insertion order, so spinner positions line up
                    // with cityIndex and districtIndex.
                    for (String city : cities.keySet()) {
                        cityNames.add(city);
                    }
                    cityAdapter = new ArrayAdapter<>(getContext(), ViewRes, cityNames);
                    cityAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    cityspinner.setAdapter(cityAdapter);
                    cityspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Another city starts at its first district; the index set by
                            // selectCurrentLocation holds while the place stays the same.
                            if (!cityNames.get(position).equals(cityName)) {
                                districtIndex = 0;
                            }
                            cityIndex = position;
                            cityName = cityNames.get(position);
                            final LinkedHashMap<String, Long> districts = cities.get(cityNames.get(position));
                            final List<String> districtNames = new ArrayList<>();
                            for (String district : districts.keySet()) {
                                districtNames.add(district);
                            }
                            districtAdapter = new ArrayAdapter<>(getContext(), ViewRes, districtNames);
                            districtAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                            districtSpinner.setAdapter(districtAdapter);
                            districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    districtIndex = position;
                                    districtName = districtNames.get(position);
                                    // Reads the Long id stored under this district name in the
                                    // chosen city's map.
                                    districtId = districts.get(districtName);
                                    // Coordinates belong to the place they were loaded with, so
                                    // every district report after the first sends 0 for both.
                                    if (!mIsFirstSelection) {
                                        latitude = 0D;
                                        longitude = 0D;
                                    }
                                    mIsFirstSelection = false;
                                    // The id is sent as text (1234 becomes "1234") with an empty
                                    // default-district argument.
                                    notifyLocationChanged(provinceName, cityName, districtName, districtId + "", "", latitude, longitude);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            districtSpinner.setSelection(districtIndex);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    // Selecting cityIndex (0 for a newly chosen province) drives the city
                    // listener, which builds and selects the district level the same way.
                    cityspinner.setSelection(cityIndex);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    private void notifyLocationChanged(String province, String city, String district, String districtId, String defaultDistrict,
                                       Double latitude, Double longitude) {
        if (locationCallback != null) {
            locationCallback.onLocationSelected(province, city, district, districtId, defaultDistrict, latitude, longitude);
        }

    }

    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_common_location, null);
        marketAddressInput = (DeleteEditText) v.findViewById(R.id.shop_market_address_input);
        dangkouAddressInput = (DeleteEditText) v.findViewById(R.id.shop_dangkou_address_input);
        dangkouNumberInput = (DeleteEditText) v.findViewById(R.id.shop_dangkou_number_input);
        provinceSpinner = (Spinner) v.findViewById(R.id.spinner_province);
        cityspinner = (Spinner) v.findViewById(R.id.spinner_city);
        districtSpinner = (Spinner) v.findViewById(R.id.spinner_district);
        dangkouAddressContainer = v.findViewById(R.id.shop_dangkou_address);
        dangkouNumberContainer = v.findViewById(R.id.shop_dangkou_number);
        addView(v);

    }

    private void requestLocation() {
        // Uses the application-wide LocationService. Without one, the regions load at once with
        // the names already held.
        locationService = YouZanApplication.getInstance().locationService;
        if (null == locationService) {
            fetchLocationData();
        } else {
            // This callback replaces any earlier one on the shared service.
            locationService.setLocationCallback(new LocationCallback() {
                @Override
                public void onLocationSelected(String province, String city, String district, String districtId,
                                               String addr, Double latitude, Double longitude) {
                    // The located names are stored before fetchLocationData so the region loader
                    // receives them. districtId is 0 because the location carries no region id.
                    provinceName = province;
                    cityName = city;
                    districtName = district;
                    YZLocationView.this.latitude = latitude;
                    YZLocationView.this.longitude = longitude;
                    YZLocationView.this.districtId = 0L;

                    // Reports the located place at once with id "0" and the address string in the
                    // default-district slot. A later onRegionMatched call reports again with the
                    // matched id.
                    notifyLocationChanged(province, city, district, "0", addr, latitude, longitude);
                    fetchLocationData();
                }

                @Override
                public void onLocationError() {
                    // A failed location still loads the regions, using whatever names were already
                    // held.
                    fetchLocationData();
                }
            });

            locationService.startLocation();
        }
    }

    private void fetchLocationData() {
        // Passes the current names and id plus the live list and map that the spinners later read.
        // onRegionMatched overwrites the names with the matched ones and reports them with the
        // kept coordinates.
        new RegionLoader(getContext(), districtId, provinceName, cityName, districtName,
                provinceNames, locationMap, new RegionLoader.RegionMatchListener() {
            @Override
            public void onRegionMatched(long districtId, String provinceName, String cityName, String districtName) {
                YZLocationView.this.districtId = districtId;
                YZLocationView.this.cityName = cityName;
                YZLocationView.this.provinceName = provinceName;
                YZLocationView.this.districtName = districtName;

                notifyLocationChanged(provinceName, cityName, districtName, districtId + "", "",
                        latitude, longitude);

            }
        }, new RegionLoader.RegionsLoadedListener() {
            @Override
            public void onRegionsLoaded() {
                // Completion is handed to the handler as message 0 instead of touching the
                // spinners here.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Finds the held province, city and district in the loaded data and stores their positions
     * before selecting the province, so the cascading listeners land on them.
     */
    private void selectCurrentLocation() {
        for (int lo = 0; lo < provinceNames.size(); lo++) {
            // Provinces and cities match on the exact name. A null name matches nothing, so this
            // method selects no province.
            if (provinceName != null && provinceNames.get(lo).equals(provinceName)) {
                //如果这个省被eq了，进入这个省的循环
                final LinkedHashMap<String, LinkedHashMap<String, Long>> cities =
                        locationMap.get(provinceName);
                // A matched province with no city map ends the search before any spinner
                // selection.
                if (null == cities) return;
                final List<String> cityNames = new ArrayList<>();
                for (String city : cities.keySet()) {
                    cityNames.add(city);
                }
                for (int c = 0; c < cityNames.size(); c++) {
                    if (cityName != null &&
                            cityNames.get(c).equals(cityName)) {
                        //如果这个city被eq了，进入city的循环
                        final LinkedHashMap<String, Long> districts = cities.get(cityName);
                        final List<String> districtNames = new ArrayList<>();
                        for (String district : districts.keySet()) {
                            districtNames.add(district);
                        }
                        for (int d = 0; d < districtNames.size(); d++) {
                            // A district also matches when its name is contained in the held one:
                            // a held "Xihu District" matches the entry "Xihu". With several
                            // matches the last position wins; with none, districtIndex keeps its
                            // earlier value.
                            if (districtName != null &&
                                    (districtNames.get(d).equals(districtName)
                                            || districtName.contains(districtNames.get(d)))) {
                                //如果这个qu被eq了
                                districtIndex = d;
                            }
                        }
                        // Set only when a city matches; otherwise cityIndex keeps its earlier
                        // value.
                        cityIndex = c;
                    }
                }

                // Selecting the province last fires its listener. That listener keeps cityIndex
                // and districtIndex because the province name is unchanged.
                provinceSpinner.setSelection(lo);
            }

        }
    }


    public void stopLocation() {
        // LocationService.stopLocation also clears the callback set in requestLocation.
        if (locationService != null) {
            locationService.stopLocation();
        }
    }

    public void setLocation(String provinceName, String cityName, String districtName, long districtId,
                            Double latitude, Double longitude) {
        // Takes a known place, resets the region data and loads it without asking for the device
        // position. The given coordinates are kept for the first district report.
        locationMap = new HashMap<>();
        provinceNames = new ArrayList<>();
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.districtName = districtName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.districtId = districtId;
        fetchLocationData();
    }

    public void loadLocation(boolean needRequest) {
        // A fresh list and map on each call, so data from an earlier load is not reused.
        // needRequest decides whether the device position is asked for first.
        locationMap = new HashMap<>();
        provinceNames = new ArrayList<>();
        if (needRequest) {
            requestLocation();
        } else {
            fetchLocationData();
        }
    }

    public String getShopDangkouAddress() {
        return dangkouAddressInput.getEditableText().toString();
    }

    public String getShopDangkouNumber() {
        return dangkouNumberInput.getEditableText().toString();
    }

    public String getShopMarketAddress() {
        return marketAddressInput.getEditableText().toString();
    }

    public void setShopDangkouAddress(String address) {
        dangkouAddressInput.setText(address);
    }

    public void setShopDangkouAddressVisible(boolean visible) {
        // One flag shows or hides both the stall address and the stall number containers.
        int visibility = visible ? VISIBLE : GONE;
        dangkouAddressContainer.setVisibility(visibility);
        dangkouNumberContainer.setVisibility(visibility);
    }

    public void setShopMarketAddress(String address) {
        marketAddressInput.setText(address);
    }

    public void setYZReceiveLocationListener(LocationCallback ybReceiveLocationListener) {
        // Only one callback is kept. A later call replaces it, and null stops the reports.
        this.locationCallback = ybReceiveLocationListener;
    }


    /**
     * Static, with a weak reference, so a queued message does not keep the view alive. Messages
     * that arrive after the view is collected are dropped.
     */
    static class YZLocationHandler extends Handler {
        private final WeakReference<YZLocationView> viewRef;

        YZLocationHandler(YZLocationView v) {
            viewRef = new WeakReference<>(v);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    YZLocationView v = viewRef.get();
                    if (v != null) {
                        // The spinner and its listener must exist before selectCurrentLocation
                        // calls setSelection, so the selection reaches the listener chain.
                        v.setupProvinceSpinner(R.layout.location_spinner_item);

                        v.selectCurrentLocation();
                    }
                    break;
                default:
                    break;

            }
        }
    }


}
