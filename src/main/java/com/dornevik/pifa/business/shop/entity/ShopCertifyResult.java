package com.dornevik.pifa.business.shop.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

/**
 * The shop's identity certification as youni.shop.certification.group/get answers it: the status,
 * the certification type and the data last submitted (under the keys the submit sends). The pages
 * read the same value under several names, so each name is filled from its key.
 */
@JsonAdapter(ShopCertifyResult.Reader.class)
public class ShopCertifyResult {
    public int status;
    public int certType;
    public int certifyType;
    /** ID card type of a manual personal certification. */
    public int type;
    public String name;
    public String ownerName;
    public String link;
    public String phone;
    public String idNumber;
    public String province;
    public String idFrontUrl;
    public String identityFrontUrl;
    public String frontUrl;
    public String image;
    public String idBackUrl;
    public String identityBackUrl;
    public String holdUrl;
    public String slogan;
    public String licenseUrl;
    public String theme;
    public String licenseNumber;
    public String banner;
    public String companyName;
    public String title;
    public String subtitle;
    public String city;
    /** Why the certification failed, and the reasons in detail (JSON). */
    public String qrCode;
    public String description;

    static class Reader implements JsonDeserializer<ShopCertifyResult> {
        @Override
        public ShopCertifyResult deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject o = json.getAsJsonObject();
            ShopCertifyResult r = new ShopCertifyResult();
            r.status = number(o, "status");
            r.certType = r.certifyType = number(o, "cert_type");
            r.type = number(o, "id_card_type");
            r.name = r.ownerName = r.link = text(o, "id_card_name");
            r.phone = r.idNumber = r.province = text(o, "id_card_no");
            r.idFrontUrl = r.identityFrontUrl = r.frontUrl = r.image = text(o, "id_card_front_photo_uri");
            r.idBackUrl = r.identityBackUrl = r.holdUrl = r.slogan = text(o, "id_card_back_photo_uri");
            r.licenseUrl = r.theme = text(o, "business_license_photo_uri");
            r.licenseNumber = r.banner = text(o, "business_license");
            r.companyName = text(o, "company_name");
            r.title = text(o, "business_name");
            r.subtitle = text(o, "business_address");
            r.city = text(o, "business");
            if (r.certType == 12) { // the individual-business form reads its shop name, licence no. and owner so
                r.ownerName = r.title;
                r.idNumber = r.licenseNumber;
                r.licenseNumber = r.link;
            }
            r.qrCode = text(o, "status_desc");
            r.description = text(o, "check_result");
            return r;
        }

        private static String text(JsonObject o, String key) {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        private static int number(JsonObject o, String key) {
            String s = text(o, key);
            try {
                return s == null ? 0 : Integer.parseInt(s);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
