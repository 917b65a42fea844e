/*
 * Compound view with three text fields for province, city and district plus two address inputs;
 * the three fields are filled from a cascading options picker. When the view's handler gets
 * message 0 it calls showPicker, which builds the picker over the provinces, cities and districts
 * lists and makes the location row open it at the last chosen positions. Each confirmed choice
 * updates the names, district id and text fields and is reported to the LocationCallback set
 * through setYZReceiveLocationListener. The three lists are parallel: cities.get(i) belongs to
 * provinces.get(i), and districts.get(i).get(j) belongs to that city.
 */
package com.dornevik.pifa.business.location;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.DeleteEditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LocationPickerView extends FrameLayout {

    private TextView provinceView;
    private TextView districtView;
    private TextView cityView;
    private RelativeLayout locationItemLayout;

    private DeleteEditText marketAddressInput;
    private DeleteEditText dangkouAddressInput;
    private View dangkouAddressContainer;
    private View dangkouAddressTip;

    /**
     * Id and names of the last confirmed district. The id is passed on as a decimal string.
     */
    private long districtId = 0;
    private String provinceName = "";
    private String cityName = "";
    private String districtName = "";
    /**
     * Coordinates sent with each report. They start at 0.
     */
    private Double latitude = 0d;
    private Double longitude = 0d;

    /**
     * Positions of the last confirmed choice, used to reopen the picker where the user left it.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int districtIndex = 0;

    /**
     * Lets the first confirmed choice keep the held coordinates; every later choice sets them back
     * to 0.
     */
    private boolean mIsFirstSelection = true;

    private OptionsPickerView<LocationModel.Area> pvOptions;
    private LocationCallback locationCallback;

    private ArrayList<LocationModel.Area> provinces = new ArrayList<>();
    private ArrayList<ArrayList<LocationModel.Area>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<LocationModel.Area>>> districts =
            new ArrayList<>();


    /**
     * The only route to showPicker. The handler holds this view weakly.
     */
    private Handler handler = new LocationPickerHandler(this);


    public LocationPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocationPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }


    /**
     * Returns "" when there is no context instead of looking up the resource.
     */
    private String getStringSafe(@StringRes int resId) {
        return getContext() == null ? "" : getContext().getResources().getString(resId);
    }


    private void initViews() {

        // Inflated without a parent and then added as this view's child, so every lookup below
        // goes through v.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_new_location, null);
        marketAddressInput = (DeleteEditText) v.findViewById(R.id.shop_market_address_input);
        dangkouAddressInput = (DeleteEditText) v.findViewById(R.id.shop_dangkou_address_input);
        locationItemLayout = (RelativeLayout) v.findViewById(R.id.shop_location_item_layout);
        provinceView = (TextView) v.findViewById(R.id.spinner_province);
        cityView = (TextView) v.findViewById(R.id.spinner_city);
        districtView = (TextView) v.findViewById(R.id.spinner_district);
        dangkouAddressContainer = v.findViewById(R.id.shop_dangkou_address);
        dangkouAddressTip = v.findViewById(R.id.shop_dangkou_address_tip);
        addView(v);

    }


    private void notifyLocationChanged(String province, String city, String district, String districtId, String defaultDistrict,
                                       Double latitude, Double longitude) {
        if (locationCallback != null) {
            locationCallback.onLocationSelected(province, city, district, districtId, defaultDistrict, latitude,
                    longitude);
        }

    }

    private void showPicker() {
        if (getContext() != null) {
            // A new picker is built on each call. The click listener reads the pvOptions field, so
            // it opens whichever picker was built last.
            pvOptions = new OptionsPickerView<>(getContext());
//        设置选择器的标题
            pvOptions.a(getStringSafe(R.string.shop_location_picker_title));
            //三级联动效果
            pvOptions.a(provinces, cities, districts, true);
            pvOptions.a(new OptionsPickerView.a_2() {
                @Override
                public void a(int options1, int options2, int options3) {
                    //返回的分别是三个级别的选中位置
                    provinceIndex = options1;
                    cityIndex = options2;
                    districtIndex = options3;

                    // The three positions index into the parallel lists. For example, 2, 0, 3
                    // names province 2, that province's first city and that city's fourth
                    // district.
                    provinceName = provinces.get(options1).name;
                    cityName = cities.get(options1).get(options2).name;
                    districtName = districts.get(options1).get(options2).get(options3).name;
                    districtId = districts.get(options1).get(options2).get(options3).areaId;
                    // Coordinates only fit the place they came with, so any choice after the first
                    // reports 0 for both.
                    if (!mIsFirstSelection) {
                        latitude = 0D;
                        longitude = 0D;
                    }
                    mIsFirstSelection = false;
                    provinceView.setText(provinceName);
                    cityView.setText(cityName);
                    districtView.setText(districtName);
                    // The district id goes out as text (42 becomes "42"), and the default-district
                    // argument is left empty.
                    notifyLocationChanged(provinceName, cityName, districtName, districtId + "", "", latitude, longitude);

                }
            });
            pvOptions.a(false, false, false);
            //点击弹出选项选择器
            locationItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pvOptions.d();
                    pvOptions.a(provinceIndex, cityIndex, districtIndex);
                }
            });
        }

    }


    public String getShopDangkouAddress() {
        return dangkouAddressInput.getEditableText().toString();
    }

    public String getShopMarketAddress() {
        return marketAddressInput.getEditableText().toString();
    }

    public void setShopDangkouAddress(String address) {
        dangkouAddressInput.setText(address);
    }

    /**
     * One flag shows or hides the stall address input together with its tip.
     */
    public void setShopDangkouAddressVisible(boolean visible) {
        int visibility = visible ? VISIBLE : GONE;
        dangkouAddressContainer.setVisibility(visibility);
        dangkouAddressTip.setVisibility(visibility);

    }

    public void setShopMarketAddress(String address) {
        marketAddressInput.setText(address);
    }

    /**
     * Only one callback is kept. A later call replaces it, and null stops the reports.
     */
    public void setYZReceiveLocationListener(LocationCallback ybReceiveLocationListener) {
        this.locationCallback = ybReceiveLocationListener;
    }


    /**
     * Static, with a weak reference, so a queued message does not keep a detached view alive. Once
     * the view is collected the message is ignored.
     */
    static class LocationPickerHandler extends Handler {
        private final WeakReference<LocationPickerView> viewRef;

        LocationPickerHandler(LocationPickerView v) {
            viewRef = new WeakReference<>(v);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only code 0 has an effect; every other code is ignored.
            switch (msg.what) {
                case 0:
                    LocationPickerView v = viewRef.get();
                    if (v != null) {
                        v.showPicker();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
