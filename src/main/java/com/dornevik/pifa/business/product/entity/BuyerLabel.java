/*
 * Carries a buyer label group read from JSON by Gson: a title, a selection limit, a weight, and
 * the list of label names under "data", plus a separate string list of names. The class and its
 * nested name type implement Parcelable so they can be passed between Android components. In each,
 * the parcel constructor reads the fields in exactly the order writeToParcel writes them.
 */
package com.dornevik.pifa.business.product.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuyerLabel implements Parcelable {

    @SerializedName("title")
    public String title;
    @SerializedName("max_select")
    public int maxSelect;
    @SerializedName("weight")
    public int weight;
    @SerializedName("data")
    public List<LabelName> labelList;
    /**
     * Has no JSON key mapping of its own; in the parcel it travels as a plain string list after
     * labelList.
     */
    @Expose
    public List<String> nameList;


    public static class LabelName implements Parcelable{

        @SerializedName("name")
        public String name;

        public LabelName() {
        }

        protected LabelName(Parcel in) {
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<LabelName> CREATOR = new Creator<LabelName>() {
            @Override
            public LabelName createFromParcel(Parcel in) {
                return new LabelName(in);
            }

            @Override
            public LabelName[] newArray(int size) {
                return new LabelName[size];
            }
        };
    }

    public static final Creator<BuyerLabel> CREATOR = new Creator<BuyerLabel>() {
        @Override
        public BuyerLabel createFromParcel(Parcel in) {
            return new BuyerLabel(in);
        }

        @Override
        public BuyerLabel[] newArray(int size) {
            return new BuyerLabel[size];
        }
    };

    public BuyerLabel() {
    }

    protected BuyerLabel(Parcel in) {
        title = in.readString();
        maxSelect = in.readInt();
        weight = in.readInt();
        // Must stay in step with writeToParcel: title, maxSelect, weight, labelList, nameList. A
        // null list written by writeTypedList comes back as null here.
        labelList = in.createTypedArrayList(LabelName.CREATOR);
        nameList = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(maxSelect);
        dest.writeInt(weight);
        dest.writeTypedList(labelList);
        dest.writeStringList(nameList);
    }
}
