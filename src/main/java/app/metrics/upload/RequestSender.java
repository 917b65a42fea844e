/*
 * Runnable that uploads stored requests one at a time, always taking the first entry of
 * pendingRequests. For each one it needs a device id. It then rewrites the request into a form
 * body, gzips it and POSTs it to the server URL. The request is removed from storage only after a
 * 2xx response. The loop ends when storage is empty, when no device id exists, or on a non-2xx
 * response or I/O error. Unsent requests stay stored for a later run.
 */
package app.metrics.upload;

import android.os.Build;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class RequestSender implements Runnable {
    private final String                       serverUrl;
    private final Storage                      store;
    private final DeviceIdProvider             deviceIdProvider;
    private final SSLContext                   sslContext;

    RequestSender(final String serverURL, final Storage store,
            final DeviceIdProvider deviceIdProvider, final SSLContext sslContext) {
        this.serverUrl = serverURL;
        this.store = store;
        this.deviceIdProvider = deviceIdProvider;
        this.sslContext = sslContext;

        // HTTP keep-alive is turned off system-wide on SDK levels below 8.
        if (Build.VERSION.SDK_INT < 8)
            System.setProperty("http.keepAlive", "false");
    }

    /**
     * Closing the sink is needed before the buffer is read, because closing flushes the remaining
     * compressed data and the gzip trailer into bufferGzip.
     */
    private Buffer gzipEncode(final String data) throws IOException {
        final Buffer bufferGzip = new Buffer();
        final BufferedSink sink = Okio.buffer(new GzipSink(bufferGzip));
        sink.writeUtf8(data);
        sink.close();
        return bufferGzip;
    }

    private Response executeRequest(final Request httpPost) throws IOException {
        OkHttpClient client = null;

        // A client built for the given SSLContext is used when one was supplied. Otherwise the
        // shared default client is used.
        if (sslContext != null)
            client = HttpClients.instance().sslClient(sslContext);
        else
            client = HttpClients.instance().defaultClient();

        return client.newCall(httpPost).execute();
    }

    @Override
    public void run() {
        Response res;

        while (true) {
            // The list is read again on each pass, so once the first request is removed, the next
            // one becomes storedEvents[0].
            final String[] storedEvents = store.pendingRequests();
            if ((storedEvents == null) || (storedEvents.length == 0))
                return;

            String deviceId = deviceIdProvider.getDeviceId();
            if (deviceId == null) {
                if (Utils.instance().isLoggingEnabled())
                    Log.i("Countly", "No Device ID available yet, skipping request " + storedEvents[0]);

                return;
            }

            final String requestdata = storedEvents[0];
            final long sessionStartedTime = Utils.now();

            String eventsString = null;
            // Verify strings only get request_time appended, as another query parameter.
            if (requestdata.startsWith("param_method=verify")) {
                final String url = requestdata + "&request_time=" + sessionStartedTime;
                eventsString = url;
            } else {
                try {
                    // A stored JSON request gets a fresh request_time and a verify_code. The code
                    // is the MD5 of device id, that time and client_id, joined with "$$". If
                    // parsing fails, or client_id is missing, the catch sends the stored text
                    // unchanged.
                    final JsonObject data = new JsonParser().parse(requestdata).getAsJsonObject();
                    if (data.has("events")) {
                        // getAsJsonArray throws if "events" is not an array, which also sends the
                        // raw text.
                        data.get("events").getAsJsonArray().size();
                    }

                    if (data.has("request_time")) {
                        data.addProperty("request_time", sessionStartedTime);
                    } else {
                        data.addProperty("request_time", sessionStartedTime);
                    }

                    data.addProperty("verify_code",
                            Md5Util.md5(deviceIdProvider.getDeviceId() + "$$" + sessionStartedTime
                                    + "$$" + data.get("client_id").getAsString()));

                    // The JSON is appended after "data=" as it is, with no URL encoding.
                    eventsString = "param_method=add" + "&data=" + data.toString();
                }
                catch (final Exception ex) {
                    eventsString = requestdata;
                }
            }

            try {
                res = null;

                final Buffer bufferGzip = gzipEncode(eventsString);

                final Request.Builder reqbuilder = new Request.Builder()
                        .url(serverUrl);

                // The compressed bytes are labelled text/html. The Content-Encoding header tells
                // the server they are gzip.
                final RequestBody body = RequestBody
                        .create(MediaType.parse("text/html"),
                                bufferGzip.readByteString());

                reqbuilder.header("Content-Encoding", "gzip");
                reqbuilder.post(body);

                try {
                    res = executeRequest(reqbuilder.build());

                    final int responseCode = res.code();
                    // Only a 2xx response removes the request. Any other code leaves it first in
                    // the store and ends the run, so a later run sends it again.
                    if ((responseCode >= 200) && (responseCode < 300)) {
                        if (Utils.instance().isLoggingEnabled())
                            Log.d("Countly", "ok ->" + requestdata);

                        store.remove(storedEvents[0]);
                    } else {
                        return;
                    }
                }
                finally {
                    // The response is closed in finally, so its connection is released on the
                    // removal path and on early return alike.
                    if (res != null) {
                        res.close();
                    }
                }
            }
            catch (final IOException e) {
                // Unknown host, refused connection or any other I/O error ends the run and keeps
                // the request.
                if ((e instanceof UnknownHostException)
                        || (e instanceof ConnectException)) {
                    return;
                }
                return;
            }

        }
    }
}
