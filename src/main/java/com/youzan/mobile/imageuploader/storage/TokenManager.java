/*
 * Obtains upload tokens over HTTP and keeps each one in a JSON file under the configured cache
 * root, so repeated calls within the cache duration skip the network. getTeamToken posts an
 * ApiSigner-signed request for a team token, and fetchQiniuToken posts the access token for an
 * upload token. Each first tries its own cache file and writes the fetched field back to it. The
 * two cache files hold a timestamp, the token and the id it was fetched for. A cached token is
 * reused only while young enough and only for the same id, and clearCache deletes either file.
 */
package com.youzan.mobile.imageuploader.storage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.youzan.mobile.imageuploader.HttpClientProvider;
import com.youzan.mobile.imageuploader.UploadConfig;
import com.youzan.mobile.imageuploader.UploadUtils;
import com.youzan.mobile.imageuploader.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class TokenManager {
    private UploadConfig config;

    /**
     * Null is rejected because every method reads the cache root, credentials, ids or cache
     * duration from config.
     */
    public TokenManager(UploadConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("config must not null");
        }
        this.config = config;
    }

    private String readTeamTokenCache(String teamId) {
        String token = null;
        File tokenCacheFile = null;
        c.e source = null;
        try {
            tokenCacheFile = cacheFile(true);
            // A cache duration of zero or less turns off reading the cache; fetched tokens are
            // still written.
            if (tokenCacheFile.exists() && config.getTokenCacheDuration() > 0) {
                source = c.n.a(c.n.a(tokenCacheFile));
                String tokenContent = source.p();
                JsonParser jsonParser = new JsonParser();
                JsonObject cacheJsonObject = jsonParser.parse(tokenContent).getAsJsonObject();
                long cacheTime = cacheJsonObject.get("timestamp").getAsLong();
                String cacheTeamId = cacheJsonObject.get("kdt_id").getAsString();
                // With a 3,600,000 ms duration, a token stored 3,000,000 ms ago for the same team
                // id is returned. One stored 4,000,000 ms ago, or stored for another id, has its
                // file deleted and null is returned, which forces a network fetch.
                if (System.currentTimeMillis() - cacheTime <= config.getTokenCacheDuration() && cacheTeamId.equals(teamId)) {
                    token = cacheJsonObject.get("token").getAsString();
                } else {
                    tokenCacheFile.delete();
                }
            }
        } catch (IOException e) {
            // On a read IOException, the error is logged and null is returned, so the caller falls
            // back to a request.
            UploadUtils.logTagged("QiniuTokenTask", "read private token cache file error.");
        } finally {
            UploadUtils.closeQuietly(source);
        }
        return token;
    }

    private String extractField(Response response, String fieldName)
            throws IOException {
        String value = null;
        // Returns null unless the status is 200 and the JSON body holds a "response" object with a
        // non-null fieldName. Reading the body consumes it, so each response is parsed once.
        if (response != null && response.code() == 200) {
            JsonParser parser = new JsonParser();
            JsonObject result = parser.parse(response.body().string()).getAsJsonObject();
            if (result.has("response"))
            {
                JsonObject data = result.get("response").getAsJsonObject();
                if (data.has(fieldName) && !data.get(fieldName).isJsonNull()) {
                    value = data.get(fieldName).getAsString();
                }
            }
        }
        return value;
    }

    private Response postForm(String url, final RequestParams params) throws IOException {
        final FormBody.Builder builder = new FormBody.Builder();
        params.forEach(new RequestParams.Visitor() {
            @Override
            public void visit(String key, Object value) {
                // Each value is added as its toString form.
                builder.add(key, value.toString());
            }
        });
        FormBody requestBody = builder.build();
        Request.Builder requestBuilder = new Request.Builder().url(url).post(requestBody);
        // Runs synchronously on the calling thread, and the caller is left to close the response
        // body.
        return httpClient().newCall(requestBuilder.build()).execute();
    }

    private void writeTeamTokenCache(String teamId, String token) {
        // Stores the token with the current time and the team id that readTeamTokenCache compares
        // against.
        long timestamp = System.currentTimeMillis();
        JsonObject writeJsonObject = new JsonObject();
        writeJsonObject.addProperty("timestamp", timestamp);
        writeJsonObject.addProperty("token", token);
        writeJsonObject.addProperty("kdt_id", teamId);
        File tokenCacheFile = null;
        c.d sink = null;
        try {
            tokenCacheFile = cacheFile(true);
            if (!tokenCacheFile.exists()) {
                tokenCacheFile.createNewFile();
            }
            sink = c.n.a(c.n.b(tokenCacheFile));
            sink.b(writeJsonObject.toString());
        } catch (IOException e) {
            UploadUtils.logTagged("QiniuTokenTask", "write private token cache file error.");
        } finally {
            UploadUtils.closeQuietly(sink);
        }
    }

    private File cacheFile(boolean isTeamToken) throws IOException {
        String path = UploadUtils.getCachePath("qiniu_token_cache", config.getCacheRoot());
        File cacheFile = null;
        File file = new File(path);
        if (!file.exists()) {
            // The mkdirs result is ignored; a failure shows up later when the file is read or
            // created.
            file.mkdirs();
        }
        // true selects the team token file and false the access-token file; both sit in the same
        // directory.
        if (isTeamToken) {
            cacheFile = new File(path + File.separator + "private_token_cache.json");
        } else {
            cacheFile = new File(path + File.separator + "public_token_cache.json");
        }
        return cacheFile;
    }

    private String readAccessTokenCache(String accessToken) {
        String token = null;
        File tokenCacheFile = null;
        c.e source = null;
        try {
            tokenCacheFile = cacheFile(false);
            if (tokenCacheFile.exists() && config.getTokenCacheDuration() > 0) {
                source = c.n.a(c.n.a(tokenCacheFile));
                String tokenContent = source.p();
                JsonParser jsonParser = new JsonParser();
                JsonObject cacheJsonObject = jsonParser.parse(tokenContent).getAsJsonObject();
                long cacheTime = cacheJsonObject.get("timestamp").getAsLong();

                // Unlike the team cache, this file is also deleted when access_token is missing or
                // null, or when the stored token is null. A token is returned only for a fresh
                // entry matching the given access token.
                if (cacheJsonObject.has("access_token") && !cacheJsonObject.get("access_token").isJsonNull()) {
                    String cacheAccessToken = cacheJsonObject.get("access_token").getAsString();

                    if (System.currentTimeMillis() - cacheTime <= config.getTokenCacheDuration() && cacheAccessToken.equals(accessToken)) {
                        if (!cacheJsonObject.get("token").isJsonNull()) {
                            token = cacheJsonObject.get("token").getAsString();
                        } else {
                            tokenCacheFile.delete();
                        }
                    } else {
                        tokenCacheFile.delete();
                    }
                } else {
                    tokenCacheFile.delete();
                }
            }
        } catch (IOException e) {
            UploadUtils.logTagged("QiniuTokenTask", "read private token cache file error.");
        } finally {
            UploadUtils.closeQuietly(source);
        }
        return token;
    }

    private void writeAccessTokenCache(String accessToken, String token) {
        long timestamp = System.currentTimeMillis();
        JsonObject writeJsonObject = new JsonObject();
        writeJsonObject.addProperty("timestamp", timestamp);
        writeJsonObject.addProperty("token", token);
        writeJsonObject.addProperty("access_token", accessToken);
        File tokenCacheFile = null;
        c.d sink = null;
        try {
            tokenCacheFile = cacheFile(false);
            if (!tokenCacheFile.exists()) {
                tokenCacheFile.createNewFile();
            }
            sink = c.n.a(c.n.b(tokenCacheFile));
            sink.b(writeJsonObject.toString());
        } catch (IOException e) {
            UploadUtils.logTagged("QiniuTokenTask", "write private token cache file error.");
        } finally {
            UploadUtils.closeQuietly(sink);
        }
    }

    private OkHttpClient httpClient() {
        // The client comes from the shared provider for this config and is fetched again on each
        // request.
        return HttpClientProvider.getInstance().getClient(config);
    }


    public String getTeamToken() {
        Response response = null;
        // On a cache hit the method returns at once. Otherwise it signs the request, posts it,
        // takes the "token" field and caches that field only when it is non-null.
        String teamId = config.getTeamId();
        String token = readTeamTokenCache(teamId);

        if (token == null) {
            HashMap<String, String> api_params = new HashMap<>();
            api_params.put("kdt_id", config.getTeamId());
            api_params.put("env", "online");
            RequestParams fromBody = new RequestParams();
            try {
                Map<String, String> params = ApiSigner.buildSignedParams("kdtpartner.account.team.uploadtoken.get",
                        api_params, config.getAppId(), config.getAppSecret());
                fromBody.putAll(params);
                response = postForm("https://open.api.example/api/entry", fromBody);
                token = extractField(response, "token");
                if (token != null) {
                    writeTeamTokenCache(teamId, token);
                }
            } catch (Exception e) {
                return null;
            } finally {
                // Closing the body in finally releases the response whether parsing succeeded or
                // not.
                if (response != null) {
                    UploadUtils.closeQuietly(response.body());
                }
            }
        }
        return token;
    }

    /**
     * Deleting a token file forces the next matching get call to request a new token.
     */
    public void clearCache(boolean isTeamToken) {
        try {
            File cacheFile = cacheFile(isTeamToken);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public String fetchQiniuToken() {
        String accessToken = config.getAccessToken();

        String token = readAccessTokenCache(accessToken);
        if (token == null) {
            // On a miss, the method posts the access token with scope_id "0" and reads
            // "upload_token" from the response.
            RequestParams params = new RequestParams();
            params.put("access_token", accessToken);
            params.put("scope_id", "0");
            Response response = null;
            try {
                response = postForm("https://gateway.api.example/gw/oauthentry/kdt.utility.qiniu.uploadtoken/1.0.0/generate", params);
                token = extractField(response, "upload_token");
                writeAccessTokenCache(accessToken, token);
            } catch (IOException e) {
                UploadUtils.log("request upload token failed.");
                return null;
            } finally {
                if (response != null) {
                    UploadUtils.closeQuietly(response.body());
                }
            }
        }
        return token;
    }
}
