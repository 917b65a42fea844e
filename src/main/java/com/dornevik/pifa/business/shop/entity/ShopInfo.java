/*
 * Holds shop profile data read from JSON by Gson: logo, names, contacts, links and ids, plus
 * nested entities for wholesale, certification, qualification, advertisement and purchase
 * settings. The whole tree is Parcelable. Each class pairs a protected Parcel constructor with
 * writeToParcel, and the two must handle the same fields in the same order with matching read and
 * write methods. Nested objects go through writeParcelable and readParcelable, which carry null
 * across. The qualification entity's two free-form JSON values travel as text and are parsed back
 * when read.
 */
package com.dornevik.pifa.business.shop.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * defined:店铺信息
 */

public class ShopInfo implements Parcelable {

    /**
     * logo
     */
    @SerializedName("logo")
    public String logo;
    /**
     * team_name
     */
    @SerializedName("team_name")
    public String teamName;
    /**
     * business
     */
    @SerializedName("business")
    public String business;
    /**
     * business_id
     */
    @SerializedName("business_id")
    public long businessId;
    /**
     * intro
     */
    @SerializedName("intro")
    public String intro;
    /**
     * contact_name
     */
    @SerializedName("contact_name")
    public String contactName;
    /**
     * mobile
     */
    @SerializedName("mobile")
    public String mobile;
    /**
     * weixin
     */
    @SerializedName("weixin")
    public String weixin;
    /**
     * shop_url
     */
    @SerializedName("shop_url")
    public String shopUrl;
    /**
     * merchant_number
     */
    @SerializedName("merchant_number")
    public String merchantNumber;
    /**
     * parent_business
     */
    @SerializedName("parent_business")
    public String parentBusiness;

    /**
     * wholesale_setting
     */
    @SerializedName("wholesale_setting")
    public WholesaleSettingEntity wholesaleSetting;

    /**
     * Gson binds this field to the key backgroud_img exactly as written there, whatever the Java
     * field is called.
     */
    @SerializedName("backgroud_img")
    public String backgroundImg;

    @SerializedName("team_sub_name")
    public String teamSubName;
    /**
     * cert_entity
     */
    @SerializedName("cert_entity")
    public CertEntityEntity certEntity;
    /**
     * qualification_entity
     */
    @SerializedName("qualification_entity")
    public QualificationEntityEntity qualificationEntity;
    /**
     * store_banner_example
     */
    @SerializedName("store_banner_example")
    public String storeBannerExample;

    /**
     * An int flag taken from hide_wx_quick_cert. Nothing in this class gives its values a meaning.
     */
    @SerializedName("hide_wx_quick_cert")
    public int hideWxQuickCert;
    /**
     * This is ShopInfo's own advertisement shape, with is_open, a string is_display and word. It
     * differs from the Advertisement model, whose is_display is an int.
     */
    @SerializedName("advertisement")
    public AdvertisementEntity advertisement;

    // 批量订货设置
    @SerializedName(value = "purchase_setting")
    public PurchaseSettingEntity purchaseSetting;

    /**
     * The public no-arg constructor lets Gson and callers build an empty instance, with every
     * field starting as null, 0 or false.
     */
    public ShopInfo() {
    }

    /**
     * Qualification state whose check_result and cert_data stay raw JsonElement trees, so they
     * accept any JSON shape without a typed model.
     */
    public static class QualificationEntityEntity implements Parcelable {
        /**
         * cert_type
         */
        @SerializedName("cert_type")
        public int certType;
        /**
         * status_desc
         */
        @SerializedName("status_desc")
        public String statusDesc;
        /**
         * status
         */
        @SerializedName("status")
        public int status;
        /**
         * check_result
         */
        @SerializedName("check_result")
        public JsonElement checkResult;
        /**
         * cert_data
         */
        @SerializedName("cert_data")
        public JsonElement certData;

        /**
         * No-arg constructor for Gson and callers. Both JsonElement fields stay null until Gson
         * fills them.
         */
        public QualificationEntityEntity() {
        }

        /**
         * Reads in the order writeToParcel writes: statusDesc, status, the two JSON texts, then
         * certType last even though it is declared first.
         */
        protected QualificationEntityEntity(Parcel in) {
            statusDesc = in.readString();
            status = in.readInt();
            String checkResultJson = in.readString();
            // Parses the text written by String.valueOf back into a tree. A field that was null
            // was written as the text null, so it returns as JsonNull rather than a Java null.
            checkResult = new JsonParser().parse(checkResultJson);
            String certDataJson = in.readString();
            // certData takes the same text round trip as checkResult, including the JsonNull
            // result for a null field.
            certData = new JsonParser().parse(certDataJson);
            certType = in.readInt();

        }

        /**
         * Android looks up this public static CREATOR field by reflection when unparcelling.
         * newArray only allocates an array of nulls.
         */
        public static final Creator<QualificationEntityEntity> CREATOR = new Creator<QualificationEntityEntity>() {
            @Override
            public QualificationEntityEntity createFromParcel(Parcel in) {
                return new QualificationEntityEntity(in);
            }

            @Override
            public QualificationEntityEntity[] newArray(int size) {
                return new QualificationEntityEntity[size];
            }
        };

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(statusDesc);
            dest.writeInt(status);
            // JsonElement.toString gives compact JSON text, which the Parcel constructor parses
            // back. This keeps Gson tree objects themselves out of the parcel.
            dest.writeString(String.valueOf(checkResult));
            dest.writeString(String.valueOf(certData));
            // certType goes last to match the read order. Moving this line alone would shift the
            // value the constructor reads for it.
            dest.writeInt(certType);
        }
    }

    /**
     * Certification state with typed nested parts: a CheckResultEntity of per-item error texts and
     * a CertDataEntity of store details.
     */
    public static class CertEntityEntity implements Parcelable {
        /**
         * status_desc
         */
        @SerializedName("status_desc")
        public String statusDesc;
        /**
         * status
         */
        @SerializedName("status")
        public int status;
        /**
         * check_result
         */
        @SerializedName("check_result")
        public CheckResultEntity checkResult;
        /**
         * cert_data
         */
        @SerializedName("cert_data")
        public CertDataEntity certData;

        public CertEntityEntity() {
        }

        /**
         * Reads the status text, the status code and then the two nested entities, in
         * writeToParcel's order. Either nested entity may come back null.
         */
        protected CertEntityEntity(Parcel in) {
            statusDesc = in.readString();
            status = in.readInt();
            // readParcelable returns null when null was written. Otherwise it needs a class loader
            // that can resolve the stored class name, hence the nested class's own loader.
            checkResult = in.readParcelable(CheckResultEntity.class.getClassLoader());
            certData = in.readParcelable(CertDataEntity.class.getClassLoader());
        }

        public static final Creator<CertEntityEntity> CREATOR = new Creator<CertEntityEntity>() {
            @Override
            public CertEntityEntity createFromParcel(Parcel in) {
                return new CertEntityEntity(in);
            }

            @Override
            public CertEntityEntity[] newArray(int size) {
                return new CertEntityEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(statusDesc);
            dest.writeInt(status);
            // writeParcelable records the class name before the contents, or a null marker for a
            // null field. The constructor's readParcelable calls consume these in the same order.
            dest.writeParcelable(checkResult, flags);
            dest.writeParcelable(certData, flags);
        }

        /**
         * Four error strings from check_result, each null when its key is absent. They are
         * parcelled as four strings in declaration order.
         */
        public static class CheckResultEntity implements Parcelable {
            /**
             * address_error
             */
            @SerializedName("address_error")
            public String addressError;
            /**
             * photo_error
             */
            @SerializedName("photo_error")
            public String photoError;
            /**
             * banner_error
             */
            @SerializedName("banner_error")
            public String bannerError;
            /**
             * mobile_error
             */
            @SerializedName("mobile_error")
            public String mobileError;

            public CheckResultEntity() {
            }

            protected CheckResultEntity(Parcel in) {
                addressError = in.readString();
                photoError = in.readString();
                bannerError = in.readString();
                mobileError = in.readString();
            }

            /**
             * CertEntityEntity's readParcelable reaches this CREATOR through the class name stored
             * in the parcel.
             */
            public static final Creator<CheckResultEntity> CREATOR = new Creator<CheckResultEntity>() {
                @Override
                public CheckResultEntity createFromParcel(Parcel in) {
                    return new CheckResultEntity(in);
                }

                @Override
                public CheckResultEntity[] newArray(int size) {
                    return new CheckResultEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Same order as the constructor reads: address, photo, banner, mobile.
                dest.writeString(addressError);
                dest.writeString(photoError);
                dest.writeString(bannerError);
                dest.writeString(mobileError);
            }
        }

        /**
         * Store details from cert_data. lng and lat stay strings as received, and county is the
         * only int.
         */
        public static class CertDataEntity implements Parcelable {
            /**
             * county
             */
            @SerializedName("county")
            public int county;
            /**
             * location
             */
            @SerializedName("location")
            public String location;
            /**
             * address
             */
            @SerializedName("address")
            public String address;
            /**
             * store_banner
             */
            @SerializedName("store_banner")
            public String storeBanner;
            /**
             * store_mobile
             */
            @SerializedName("store_mobile")
            public String storeMobile;
            /**
             * lng
             */
            @SerializedName("lng")
            public String lng;
            /**
             * lat
             */
            @SerializedName("lat")
            public String lat;
            /**
             * team_code
             */
            @SerializedName("team_code")
            public String teamCode;
            /**
             * store_imgs
             */
            @SerializedName("store_imgs")
            public List<String> storeImgs;

            /**
             * No-arg constructor for Gson. storeImgs stays null until a store_imgs key fills it.
             */
            public CertDataEntity() {
            }

            protected CertDataEntity(Parcel in) {
                // county is read first, as an int, because writeToParcel writes it first. The rest
                // are strings in the same order.
                county = in.readInt();
                location = in.readString();
                address = in.readString();
                storeBanner = in.readString();
                storeMobile = in.readString();
                lng = in.readString();
                lat = in.readString();
                teamCode = in.readString();
                // createStringArrayList returns null when writeStringList was given a null list. A
                // missing store_imgs therefore stays null after a round trip instead of becoming
                // empty.
                storeImgs = in.createStringArrayList();
            }

            public static final Creator<CertDataEntity> CREATOR = new Creator<CertDataEntity>() {
                @Override
                public CertDataEntity createFromParcel(Parcel in) {
                    return new CertDataEntity(in);
                }

                @Override
                public CertDataEntity[] newArray(int size) {
                    return new CertDataEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(county);
                dest.writeString(location);
                dest.writeString(address);
                dest.writeString(storeBanner);
                dest.writeString(storeMobile);
                dest.writeString(lng);
                dest.writeString(lat);
                dest.writeString(teamCode);
                // A null storeImgs is written as length -1 and an empty list as 0, so the two stay
                // distinct when read back.
                dest.writeStringList(storeImgs);
            }
        }
    }

    /**
     * Two int settings from wholesale_setting. A missing key leaves 0, both after Gson and after
     * parcelling.
     */
    public static class WholesaleSettingEntity implements Parcelable {
        /**
         * wholesale_price_status
         */
        @SerializedName("wholesale_price_status")
        public int wholesalePriceStatus;
        /**
         * members_total
         */
        @SerializedName("members_total")
        public int membersTotal;

        public WholesaleSettingEntity() {
        }

        /**
         * Two ints in writeToParcel's order. Both are primitives, so nothing here can be null.
         */
        protected WholesaleSettingEntity(Parcel in) {
            wholesalePriceStatus = in.readInt();
            membersTotal = in.readInt();
        }

        public static final Creator<WholesaleSettingEntity> CREATOR = new Creator<WholesaleSettingEntity>() {
            @Override
            public WholesaleSettingEntity createFromParcel(Parcel in) {
                return new WholesaleSettingEntity(in);
            }

            @Override
            public WholesaleSettingEntity[] newArray(int size) {
                return new WholesaleSettingEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order the constructor reads: price status, then member total.
            dest.writeInt(wholesalePriceStatus);
            dest.writeInt(membersTotal);
        }
    }


    /**
     * Mirror of writeToParcel: twenty fields read in the same order and with the same methods. A
     * new field must be added to both at the same position, or every later read shifts onto the
     * wrong value.
     */
    protected ShopInfo(Parcel in) {
        logo = in.readString();
        teamName = in.readString();
        business = in.readString();
        // businessId is a long, so this readLong must sit at the same position as writeLong.
        businessId = in.readLong();
        intro = in.readString();
        contactName = in.readString();
        mobile = in.readString();
        weixin = in.readString();
        shopUrl = in.readString();
        merchantNumber = in.readString();
        parentBusiness = in.readString();
        wholesaleSetting = in.readParcelable(WholesaleSettingEntity.class.getClassLoader());
        backgroundImg = in.readString();
        teamSubName = in.readString();
        certEntity = in.readParcelable(CertEntityEntity.class.getClassLoader());
        qualificationEntity = in.readParcelable(QualificationEntityEntity.class.getClassLoader());
        storeBannerExample = in.readString();
        hideWxQuickCert = in.readInt();
        advertisement = in.readParcelable(AdvertisementEntity.class.getClassLoader());
        // purchaseSetting is last in both methods, so a field appended to ShopInfo goes after it
        // in each.
        purchaseSetting = in.readParcelable(PurchaseSettingEntity.class.getClassLoader());
    }

    /**
     * Entry point for unparcelling a ShopInfo. createFromParcel hands off to the protected
     * constructor, which rebuilds each nested entity through that entity's own CREATOR.
     */
    public static final Creator<ShopInfo> CREATOR = new Creator<ShopInfo>() {
        @Override
        public ShopInfo createFromParcel(Parcel in) {
            return new ShopInfo(in);
        }

        @Override
        public ShopInfo[] newArray(int size) {
            return new ShopInfo[size];
        }
    };

    /**
     * Returns 0 like every nested entity here, since no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // String fields may be null. writeString encodes null so that readString returns null, not
        // an empty string.
        dest.writeString(logo);
        dest.writeString(teamName);
        dest.writeString(business);
        dest.writeLong(businessId);
        dest.writeString(intro);
        dest.writeString(contactName);
        dest.writeString(mobile);
        dest.writeString(weixin);
        dest.writeString(shopUrl);
        dest.writeString(merchantNumber);
        dest.writeString(parentBusiness);
        // Each nested entity is written as its class name followed by the output of its own
        // writeToParcel.
        dest.writeParcelable(wholesaleSetting, flags);
        dest.writeString(backgroundImg);
        dest.writeString(teamSubName);
        dest.writeParcelable(certEntity, flags);
        dest.writeParcelable(qualificationEntity, flags);
        dest.writeString(storeBannerExample);
        dest.writeInt(hideWxQuickCert);
        dest.writeParcelable(advertisement, flags);
        dest.writeParcelable(purchaseSetting, flags);
    }

    /**
     * Parcelled as one byte for open followed by two strings, in the same order in both
     * directions.
     */
    public static class AdvertisementEntity implements Parcelable {

        public AdvertisementEntity() {
        }

        @SerializedName("is_open")
        public boolean open;
        /**
         * Declared as a String, so a numeric is_display value in the JSON is read by Gson as its
         * text form.
         */
        @SerializedName("is_display")
        public String display;
        @SerializedName("word")
        public String word;

        protected AdvertisementEntity(Parcel in) {
            // The boolean comes back from one byte, where nonzero means true, matching the 1 or 0
            // that writeToParcel writes.
            open = in.readByte() != 0;
            display = in.readString();
            word = in.readString();
        }

        public static final Creator<AdvertisementEntity> CREATOR = new Creator<AdvertisementEntity>() {
            @Override
            public AdvertisementEntity createFromParcel(Parcel in) {
                return new AdvertisementEntity(in);
            }

            @Override
            public AdvertisementEntity[] newArray(int size) {
                return new AdvertisementEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The boolean goes out as a single byte, the first value the constructor reads.
            dest.writeByte((byte) (open ? 1 : 0));
            dest.writeString(display);
            dest.writeString(word);
        }
    }

    /**
     * Purchase settings: a setting_flag boolean plus a DataEntity holding four nested groups.
     */
    public static class PurchaseSettingEntity implements Parcelable {

        public PurchaseSettingEntity() {
        }

        @SerializedName("setting_flag")
        public boolean settingFlag;
        @SerializedName("data")
        public DataEntity data;

        protected PurchaseSettingEntity(Parcel in) {
            // Reads the flag byte first and then the nested data entity, in writeToParcel's order.
            // Any nonzero byte counts as true.
            settingFlag = in.readByte() != 0;
            data = in.readParcelable(DataEntity.class.getClassLoader());
        }

        public static final Creator<PurchaseSettingEntity> CREATOR = new Creator<PurchaseSettingEntity>() {
            @Override
            public PurchaseSettingEntity createFromParcel(Parcel in) {
                return new PurchaseSettingEntity(in);
            }

            @Override
            public PurchaseSettingEntity[] newArray(int size) {
                return new PurchaseSettingEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (settingFlag ? 1 : 0));
            dest.writeParcelable(data, flags);
        }

        /**
         * Groups the four nested settings. A group missing from the JSON stays null and is
         * parcelled as null.
         */
        public static class DataEntity implements Parcelable {
            public DataEntity() {
            }

            @SerializedName("start_wholesale")
            public StartWholesaleEntity startWholesale;
            @SerializedName("mix_wholesale")
            public MixWholesaleEntity mixWholesale;
            @SerializedName("hand_wholesale")
            public HandWholesaleEntity handWholesale;
            @SerializedName("resupply_order")
            public ResupplyOrderEntity resupplyOrder;


            /**
             * Reads the four groups in writeToParcel's order: start, mix, hand, resupply.
             */
            protected DataEntity(Parcel in) {
                startWholesale = in.readParcelable(StartWholesaleEntity.class.getClassLoader());
                mixWholesale = in.readParcelable(MixWholesaleEntity.class.getClassLoader());
                handWholesale = in.readParcelable(HandWholesaleEntity.class.getClassLoader());
                resupplyOrder = in.readParcelable(ResupplyOrderEntity.class.getClassLoader());
            }

            public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
                @Override
                public DataEntity createFromParcel(Parcel in) {
                    return new DataEntity(in);
                }

                @Override
                public DataEntity[] newArray(int size) {
                    return new DataEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Each group is written with its class name, so a null group takes only a null
                // marker and reads back as null.
                dest.writeParcelable(startWholesale, flags);
                dest.writeParcelable(mixWholesale, flags);
                dest.writeParcelable(handWholesale, flags);
                dest.writeParcelable(resupplyOrder, flags);
            }

            /**
             * Holds a status string plus an int num. It has the same two fields as
             * MixWholesaleEntity but is a separate class.
             */
            public static class StartWholesaleEntity implements Parcelable {
                public StartWholesaleEntity() {
                }

                /**
                 * status is kept as a string. num defaults to 0 when its key is absent.
                 */
                @SerializedName("status")
                public String status;
                @SerializedName("num")
                public int num;


                protected StartWholesaleEntity(Parcel in) {
                    status = in.readString();
                    num = in.readInt();
                }

                public static final Creator<StartWholesaleEntity> CREATOR = new Creator<StartWholesaleEntity>() {
                    @Override
                    public StartWholesaleEntity createFromParcel(Parcel in) {
                        return new StartWholesaleEntity(in);
                    }

                    @Override
                    public StartWholesaleEntity[] newArray(int size) {
                        return new StartWholesaleEntity[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(status);
                    dest.writeInt(num);
                }
            }

            /**
             * Same fields and parcel layout as StartWholesaleEntity, filled from the mix_wholesale
             * object.
             */
            public static class MixWholesaleEntity implements Parcelable {
                public MixWholesaleEntity() {
                }

                @SerializedName("status")
                public String status;
                @SerializedName("num")
                public int num;


                protected MixWholesaleEntity(Parcel in) {
                    status = in.readString();
                    num = in.readInt();
                }

                public static final Creator<MixWholesaleEntity> CREATOR = new Creator<MixWholesaleEntity>() {
                    @Override
                    public MixWholesaleEntity createFromParcel(Parcel in) {
                        return new MixWholesaleEntity(in);
                    }

                    @Override
                    public MixWholesaleEntity[] newArray(int size) {
                        return new MixWholesaleEntity[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(status);
                    dest.writeInt(num);
                }
            }

            /**
             * Holds only a status string, and its parcel carries that one string.
             */
            public static class HandWholesaleEntity implements Parcelable {
                public HandWholesaleEntity() {
                }

                @SerializedName("status")
                public String status;


                protected HandWholesaleEntity(Parcel in) {
                    status = in.readString();
                }

                public static final Creator<HandWholesaleEntity> CREATOR = new Creator<HandWholesaleEntity>() {
                    @Override
                    public HandWholesaleEntity createFromParcel(Parcel in) {
                        return new HandWholesaleEntity(in);
                    }

                    @Override
                    public HandWholesaleEntity[] newArray(int size) {
                        return new HandWholesaleEntity[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(status);
                }
            }

            /**
             * Holds only a status string, like HandWholesaleEntity. A missing key leaves it null,
             * and it is parcelled as null.
             */
            public static class ResupplyOrderEntity implements Parcelable {
                public ResupplyOrderEntity() {
                }

                @SerializedName("status")
                public String status;

                protected ResupplyOrderEntity(Parcel in) {
                    status = in.readString();
                }

                public static final Creator<ResupplyOrderEntity> CREATOR = new Creator<ResupplyOrderEntity>() {
                    @Override
                    public ResupplyOrderEntity createFromParcel(Parcel in) {
                        return new ResupplyOrderEntity(in);
                    }

                    @Override
                    public ResupplyOrderEntity[] newArray(int size) {
                        return new ResupplyOrderEntity[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(status);
                }
            }
        }
    }
}
