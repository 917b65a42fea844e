/*
 * Models a shop's purchase settings, read from JSON by Gson and carried between Android components
 * as nested Parcelables. ShopCommonSettings wraps a PurchaseSettingEntity, which holds a flag and
 * a DataEntity; the DataEntity groups four rule objects. At each level the children are written
 * with writeParcelable and read back with readParcelable in the same order, so the reading
 * constructor and writeToParcel must stay aligned. copyDataEntity gives a separate, editable copy
 * of the rules, and toJson2 turns rules back into JSON text.
 */
package com.dornevik.pifa.business.shop.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ShopCommonSettings implements Parcelable {
    /**
     * This field may be null. writeParcelable records a null, and readParcelable returns null for
     * it.
     */
    @SerializedName("purchase_setting")
    public PurchaseSettingEntity purchaseSetting;

    public static class PurchaseSettingEntity implements Parcelable {
        @SerializedName("setting_flag")
        public boolean settingFlag;
        @SerializedName("data")
        public DataEntity data;

        public PurchaseSettingEntity() {
        }

        protected PurchaseSettingEntity(Parcel in) {
            // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte
            // reads back as true.
            settingFlag = in.readByte() != 0;
            // Passing the class loader of DataEntity lets Android find the nested class's CREATOR
            // from the class name stored in the parcel.
            data = in.readParcelable(DataEntity.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (settingFlag ? 1 : 0));
            dest.writeParcelable(this.data, flags);
        }

        public static final Creator<PurchaseSettingEntity> CREATOR = new Creator<PurchaseSettingEntity>() {
            @Override
            public PurchaseSettingEntity createFromParcel(Parcel source) {
                return new PurchaseSettingEntity(source);
            }

            @Override
            public PurchaseSettingEntity[] newArray(int size) {
                return new PurchaseSettingEntity[size];
            }
        };
    }

    public ShopCommonSettings() {
    }

    protected ShopCommonSettings(Parcel in) {
        this.purchaseSetting = in.readParcelable(PurchaseSettingEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.purchaseSetting, flags);
    }

    public static final Creator<ShopCommonSettings> CREATOR = new Creator<ShopCommonSettings>() {
        @Override
        public ShopCommonSettings createFromParcel(Parcel source) {
            return new ShopCommonSettings(source);
        }

        @Override
        public ShopCommonSettings[] newArray(int size) {
            return new ShopCommonSettings[size];
        }
    };


    public static String toJson2(DataEntity dataEntity) {
        Gson gson = new Gson();
        return gson.toJson(dataEntity);
    }

    /**
     * Returns a deep copy, so edits to the copy's four rule objects leave the original untouched.
     * The status strings are shared, but Java strings are immutable, so no edit can pass between
     * the two.
     */
    public static DataEntity copyDataEntity(DataEntity data) {
        // A null input gives null. A non-null input must have all four sub-objects set, because
        // their fields are read without checks and a missing one throws NullPointerException.
        if(data == null) {
            return null;
        }
        DataEntity dataEntity = new DataEntity();
        // Each rule object is created fresh, given its copied fields and then attached. The start
        // and mix rules also copy num, because only those two types declare it.
        DataEntity.HandWholesaleEntity handWholesale  = new DataEntity.HandWholesaleEntity();
        handWholesale.status = data.handWholesale.status;
        dataEntity.handWholesale = handWholesale;
        DataEntity.MixWholesaleEntity mixWholesale = new DataEntity.MixWholesaleEntity();
        mixWholesale.status = data.mixWholesale.status;
        mixWholesale.num = data.mixWholesale.num;
        dataEntity.mixWholesale = mixWholesale;
        DataEntity.ResupplyOrderEntity resupplyOrder = new DataEntity.ResupplyOrderEntity();
        resupplyOrder.status = data.resupplyOrder.status;
        dataEntity.resupplyOrder = resupplyOrder;
        DataEntity.StartWholesaleEntity startWholesale = new DataEntity.StartWholesaleEntity();
        startWholesale.status = data.startWholesale.status;
        startWholesale.num = data.startWholesale.num;
        dataEntity.startWholesale = startWholesale;
        return dataEntity;
    }

    /**
     * Groups the four rule objects, each bound to its own JSON key. Gson leaves a rule null when
     * its key is absent.
     */
    public static class DataEntity implements Parcelable {
        @SerializedName("start_wholesale")
        public StartWholesaleEntity startWholesale;
        @SerializedName("mix_wholesale")
        public MixWholesaleEntity mixWholesale;
        @SerializedName("hand_wholesale")
        public HandWholesaleEntity handWholesale;
        @SerializedName("resupply_order")
        public ResupplyOrderEntity resupplyOrder;

        public DataEntity() {
        }

        /**
         * Reads the start, mix, hand and resupply rules in that order, which is the order
         * writeToParcel uses. Reordering one side alone breaks restoring the object.
         */
        protected DataEntity(Parcel in) {
            this.startWholesale = in.readParcelable(StartWholesaleEntity.class.getClassLoader());
            this.mixWholesale = in.readParcelable(MixWholesaleEntity.class.getClassLoader());
            this.handWholesale = in.readParcelable(HandWholesaleEntity.class.getClassLoader());
            this.resupplyOrder = in.readParcelable(ResupplyOrderEntity.class.getClassLoader());
        }

        public static class StartWholesaleEntity implements Parcelable {

            public StartWholesaleEntity() {
            }

            /**
             * Reads status and then num, matching writeToParcel. num has no null state, so it is 0
             * when the JSON omits it.
             */
            protected StartWholesaleEntity(Parcel in) {
                status = in.readString();
                num = in.readInt();
            }

            @SerializedName("status")
            public String status;
            @SerializedName("num")
            public int num;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(status);
                dest.writeInt(num);
            }

            public static final Creator<StartWholesaleEntity> CREATOR = new Creator<StartWholesaleEntity>() {
                @Override
                public StartWholesaleEntity createFromParcel(Parcel source) {
                    return new StartWholesaleEntity(source);
                }

                @Override
                public StartWholesaleEntity[] newArray(int size) {
                    return new StartWholesaleEntity[size];
                }
            };
        }

        /**
         * Has the same fields and parcel layout as StartWholesaleEntity but is a distinct type,
         * bound to the mix_wholesale key.
         */
        public static class MixWholesaleEntity implements Parcelable {

            public MixWholesaleEntity() {
            }

            protected MixWholesaleEntity(Parcel in) {
                status = in.readString();
                num = in.readInt();
            }

            @SerializedName("status")
            public String status;
            @SerializedName("num")
            public int num;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(status);
                dest.writeInt(num);
            }

            public static final Creator<MixWholesaleEntity> CREATOR = new Creator<MixWholesaleEntity>() {
                @Override
                public MixWholesaleEntity createFromParcel(Parcel source) {
                    return new MixWholesaleEntity(source);
                }

                @Override
                public MixWholesaleEntity[] newArray(int size) {
                    return new MixWholesaleEntity[size];
                }
            };
        }

        /**
         * Carries only a status string, so its parcel holds a single string. ResupplyOrderEntity
         * has the same layout.
         */
        public static class HandWholesaleEntity implements Parcelable {

            public HandWholesaleEntity() {
            }

            protected HandWholesaleEntity(Parcel in) {
                status = in.readString();
            }

            @SerializedName("status")
            public String status;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(status);
            }

            public static final Creator<HandWholesaleEntity> CREATOR = new Creator<HandWholesaleEntity>() {
                @Override
                public HandWholesaleEntity createFromParcel(Parcel source) {
                    return new HandWholesaleEntity(source);
                }

                @Override
                public HandWholesaleEntity[] newArray(int size) {
                    return new HandWholesaleEntity[size];
                }
            };
        }

        public static class ResupplyOrderEntity implements Parcelable {

            public ResupplyOrderEntity() {
            }

            protected ResupplyOrderEntity(Parcel in) {
                status = in.readString();
            }

            @SerializedName("status")
            public String status;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(status);
            }

            public static final Creator<ResupplyOrderEntity> CREATOR = new Creator<ResupplyOrderEntity>() {
                @Override
                public ResupplyOrderEntity createFromParcel(Parcel source) {
                    return new ResupplyOrderEntity(source);
                }

                @Override
                public ResupplyOrderEntity[] newArray(int size) {
                    return new ResupplyOrderEntity[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeParcelable stores each child's class name ahead of its fields. The class-loader
         * reads in the Parcel constructor depend on that name to find each CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.startWholesale, flags);
            dest.writeParcelable(this.mixWholesale, flags);
            dest.writeParcelable(this.handWholesale, flags);
            dest.writeParcelable(this.resupplyOrder, flags);
        }

        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };
    }
}
