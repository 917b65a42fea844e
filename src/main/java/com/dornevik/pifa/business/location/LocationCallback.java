/*
 * Receives either a selected location, as region names, a street, a poiName and boxed coordinates,
 * or an error signal instead.
 */
package com.dornevik.pifa.business.location;

public interface LocationCallback {
    public void onLocationSelected(String provinceName, String cityName,
                                   String districtName, String streetName,
                                   String poiName, Double latitude, Double longitude);

    public void onLocationError();
}
