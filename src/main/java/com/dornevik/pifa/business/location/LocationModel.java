/*
 * Gson-mapped area record (id and name) whose a() returns the name, so picker code can show an
 * Area by its name.
 */
package com.dornevik.pifa.business.location;

import com.bigkoo.pickerview.c.a_2;
import com.google.gson.annotations.SerializedName;

public class LocationModel {


    public static class Area implements a_2 {
        @SerializedName("id")
        public int areaId;

        @SerializedName("name")
        public String name;

        @Override
        public String a() {
            return name;
        }
    }
}
