// Stand-in for the Baidu location SDK's BDLocation (the SDK is not served): the members the app reads.
package com.baidu.location;

public class BDLocation {

    /** No fix could be made (server error). */
    public static final int TypeServerError = 167;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final String province;
    private final String city;
    private final String district;
    private final String address;
    private final double latitude;
    private final double longitude;

    /**
     * Unlike the Baidu SDK's class, which is filled through setters, this stub takes every value
     * once here and keeps it fixed.
     */
    public BDLocation(int locType, String province, String city, String district, String address,
                      double latitude, double longitude) {
        this.locType = locType;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
