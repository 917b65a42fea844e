/*
 * Gson mapping of an account rank: "my" holds the current account's own stats and "list" the
 * ranked accounts.
 */
package com.dornevik.pifa.business.statistics.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountRankResponse {
    @SerializedName("my")
    public AccountStats myAccount;
    @SerializedName("list")
    public List<AccountStats> accounts;
    public static class AccountStats {
        @SerializedName("account_id")
        public int accountId;
        @SerializedName("nick_name")
        public String nickName;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("sort")
        public int sort;
        @SerializedName("pv")
        public int pv;
        @SerializedName("uv")
        public int uv;
        /**
         * sale arrives as a string while pv and uv are ints, so sums or sorting by sale need
         * parsing first.
         */
        @SerializedName("sale")
        public String sale;
        @SerializedName("url")
        public String url;
    }
}
