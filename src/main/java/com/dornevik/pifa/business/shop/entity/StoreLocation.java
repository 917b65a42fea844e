package com.dornevik.pifa.business.shop.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A store's place as the location picker (YZLocationView) reports it and as store certification
 * sends it: region names, the district id (county_id), the located place and its coordinates.
 * county is the district's name and countyId its id; name is the place sent as "location": the
 * located place, then "county location address market" once the market address is typed.
 */
public class StoreLocation implements Parcelable {
    public String province;
    public String city;
    public String county;
    public String district;
    public long countyId;
    public String location;
    public String address;
    public String name;
    public double latitude;
    public double longitude;

    public StoreLocation() {
    }

    /**
     * Takes the arguments in the order LocationCallback.onLocationSelected hands them on: the
     * fourth is the district id as text ("0" while it is not matched yet).
     */
    public StoreLocation(String province, String city, String county, String countyId, String address,
                         Double latitude, Double longitude) {
        this.province = province;
        this.city = city;
        this.county = county;
        this.district = county;
        try {
            this.countyId = countyId == null ? 0 : Long.parseLong(countyId);
        } catch (NumberFormatException e) {
            this.countyId = 0;
        }
        this.location = address;
        this.address = address;
        // The region picked by hand (no located place) names the store's place.
        this.name = address == null || address.isEmpty() ? province + " " + city + " " + county : address;
        this.latitude = latitude == null ? 0 : latitude;
        this.longitude = longitude == null ? 0 : longitude;
    }

    protected StoreLocation(Parcel in) {
        province = in.readString();
        city = in.readString();
        county = in.readString();
        district = in.readString();
        countyId = in.readLong();
        location = in.readString();
        address = in.readString();
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
        dest.writeString(district);
        dest.writeLong(countyId);
        dest.writeString(location);
        dest.writeString(address);
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StoreLocation> CREATOR = new Creator<StoreLocation>() {
        @Override
        public StoreLocation createFromParcel(Parcel in) {
            return new StoreLocation(in);
        }

        @Override
        public StoreLocation[] newArray(int size) {
            return new StoreLocation[size];
        }
    };
}
