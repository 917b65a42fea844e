/*
 * Gson model of the token payload returned by password login. Gson fills the private fields from
 * snake_case JSON keys such as access_token and expires_in. The class exposes only getters, so
 * values are read-only after parsing.
 */
package com.youzan.account.model;

import com.google.gson.annotations.SerializedName;

public class TokenInfo {

    @SerializedName("access_token") private String accessToken;

    @SerializedName("expires_in") private long expiresIn;

    @SerializedName("refresh_token") private String refreshToken;

    @SerializedName("scope") private String scope;

    @SerializedName("session_id") private String sessionId;

    @SerializedName("token_type") private String tokenType;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getScope() {
        return scope;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTokenType() {
        return tokenType;
    }

    /**
     * Output labels such as TokenInfoItem and mRefreshToken do not match the field names or the
     * JSON keys.
     */
    @Override public String toString() {
        return "TokenInfoItem{"
            + "accessToken='"
            + accessToken
            + '\''
            + ", expiresIn="
            + expiresIn
            + ", mRefreshToken='"
            + refreshToken
            + '\''
            + ", mScope='"
            + scope
            + '\''
            + ", mSessionId='"
            + sessionId
            + '\''
            + ", mTokenType='"
            + tokenType
            + '\''
            + '}';
    }
}
