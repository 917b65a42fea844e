/*
 * Runs the network diagnosis on its own background thread. execute starts diagnose, which logs a
 * DNS lookup and a timed TCP connect for each domain and posts each log line, with its progress,
 * to the listener on the main thread; at the end it posts the whole log. Only the worker writes
 * the log builder. stopNetDialogsis sets the stopped flag, which the worker checks between steps
 * and each posted update checks again before it reaches the listener.
 */
package com.youzan.check.LDNetDiagnoService;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dornevik.pifa.R;
import com.youzan.check.LDNetDiagnoUtils.LDNetUtil;
import com.youzan.mobile.remote.HostOverride;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import okhttp3.HttpUrl;

/**
 * The network diagnosis: for each domain, its DNS lookup and a TCP connection to its web port,
 * timed, in a background thread; each step is reported with the progress reached (to 30), then the
 * whole log. With the pifa.gateway setting the probes go to that host, as the app's calls do.
 */
public class LDNetDiagnoService {
    /**
     * The progress of the last step; each step reports step * 30 / steps.
     */
    static final int MAX_PROGRESS = 30;
    static final int CONNECT_TIMEOUT_MS = 3000;

    private final Context context;
    private final String appName;
    private final String appVersion;
    private final String uid;
    private final String deviceId;
    private final String[] domains;
    private final LDNetDiagnoListener listener;
    /**
     * Every listener call is posted through this main-looper handler, so listeners run on the UI
     * thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final StringBuilder log = new StringBuilder();
    private boolean useJniTrace;
    /**
     * Volatile because it is set on the caller's thread and read on the worker.
     */
    private volatile boolean stopped;
    private Thread worker;

    public LDNetDiagnoService(Context context, String appCode, String appName, String appVersion,
                              String uid, String deviceId, String[] domains, String carrierName,
                              String isoCountryCode, String mobileCountryCode, String mobileNetCode,
                              LDNetDiagnoListener listener) {
        this.context = context;
        this.appName = appName;
        this.appVersion = appVersion;
        this.uid = uid;
        this.deviceId = deviceId;
        // A null domain list becomes empty, so diagnose reports no steps and goes straight to the
        // finished log.
        this.domains = domains == null ? new String[0] : domains;
        this.listener = listener;
    }

    /** The native traceroute is not in this build; the TCP probe is run either way. */
    public void setIfUseJNICTrace(boolean use) {
        useJniTrace = use;
    }

    public void execute() {
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                diagnose();
            }
        }, "net-diagnosis");
        worker.start();
    }

    /**
     * The worker checks the flag only between steps. Updates already posted are dropped when they
     * run, and no finished log is posted.
     */
    public void stopNetDialogsis() {
        stopped = true;
        if (worker != null) {
            worker.interrupt();
        }
    }

    private void diagnose() {
        log.append(appName).append(' ').append(appVersion).append(", user ").append(uid)
                .append(", device ").append(deviceId).append('\n')
                .append("network: ").append(LDNetUtil.getNetworkType(context))
                .append(useJniTrace ? ", trace: tcp\n" : "\n");
        HttpUrl target = HostOverride.target();
        // Two steps per domain, one for DNS and one for TCP. Example: 3 domains give 6 steps,
        // reported as 5, 10 ... 30. An empty list still gives 1, so step never divides by zero.
        int steps = Math.max(1, domains.length * 2);
        int step = 0;
        for (String domain : domains) {
            if (stopped) {
                return;
            }
            // When HostOverride.target() returns a URL, every domain is probed at that URL's host
            // and port, while the log line still names the domain.
            String host = target != null ? target.host() : domain;
            int port = target != null ? target.port() : 80;
            // The domain line and its DNS result share one step number, so they report the same
            // progress.
            step(context.getString(R.string.domain_check) + domain + "\n", ++step, steps);
            // Stays null if the lookup fails; connect then logs "no address" instead of
            // connecting.
            InetAddress[] addresses = null;
            long start = System.currentTimeMillis();
            try {
                addresses = InetAddress.getAllByName(host);
                StringBuilder line = new StringBuilder("DNS:");
                for (InetAddress address : addresses) {
                    line.append(' ').append(address.getHostAddress());
                }
                step(line.append(" (").append(System.currentTimeMillis() - start).append(" ms)\n").toString(), step, steps);
            } catch (IOException e) {
                step("DNS failed: " + e.getMessage() + "\n", step, steps);
            }
            if (stopped) {
                return;
            }
            step(connect(addresses, port), ++step, steps);
        }
        if (!stopped) {
            // The log is copied to a string on the worker, so the main thread never reads the
            // builder.
            final String whole = log.toString();
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.OnNetDiagnoFinished(whole);
                }
            });
        }
    }

    /**
     * Only the first resolved address is tried.
     */
    private static String connect(InetAddress[] addresses, int port) {
        if (addresses == null || addresses.length == 0) {
            return "TCP: no address\n";
        }
        long start = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(addresses[0], port), CONNECT_TIMEOUT_MS);
            return "TCP " + addresses[0].getHostAddress() + ":" + port + " connected ("
                    + (System.currentTimeMillis() - start) + " ms)\n";
        } catch (IOException e) {
            return "TCP " + addresses[0].getHostAddress() + ":" + port + " failed: " + e.getMessage() + "\n";
        }
    }

    private void step(final String line, int step, int steps) {
        log.append(line);
        // Math.max keeps progress at least 1 when there are more than 30 steps. Example: step 1 of
        // 40 gives 30 / 40 = 0, shown as 1.
        final String progress = String.valueOf(Math.max(1, step * MAX_PROGRESS / steps));
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    listener.OnNetDiagnoUpdated(line, progress);
                }
            }
        });
    }
}
