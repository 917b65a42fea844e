package com.dornevik.pifa.business.account.data;

import com.google.gson.annotations.SerializedName;

/**
 * Store phone visibility information.
 */

public class PhoneVisibility {
    /**
     * Gson leaves an absent key at 0, so a missing hidePhone reads as visible and a missing switch
     * reads as off.
     */
    @SerializedName("hidePhone")
    private int hidePhone;

    @SerializedName("hidePhoneSwitch")
    private int hidePhoneSwitch;


    /**
     * @return true if the hidePhone flag is 0
     */
    public boolean isPhoneVisible() {
        return hidePhone == 0;
    }

    /**
     * @return true if the hidePhoneSwitch flag is 1
     */
    public boolean isPhoneSwitchOn() {
        return hidePhoneSwitch == 1;
    }


}
