/*
 * Uploads files through the Uploader against the local gateway stub, which also provides account
 * and upload endpoints. Before each test, the host override points at the stub, and a seller
 * account is created and logged in; that session becomes the upload job's token. upload()
 * subscribes and records each response, then the string done or the error, and idles the main
 * looper until one of those two ends the list. One test checks that a small and a large file
 * arrive byte for byte, the large one in blocks; the other checks the error code for a missing
 * file.
 */
package com.youzan.mobile.zanuploader.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.youzan.mobile.remote.HostOverride;
import com.youzan.mobile.zanuploader.http.ApiException;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Subscriber;
import stubs.gateway.AccountEndpoints;
import stubs.gateway.CoreEndpoints;
import stubs.gateway.Gateway;

@RunWith(RobolectricTestRunner.class)
public class UploaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Gateway gateway;
    /** A seller's live session: the gateway issues upload tokens to it. */
    private String session;

    @Before
    public void start() throws Exception {
        gateway = Gateway.start(0);
        System.setProperty(HostOverride.SETTING, gateway.url());
        AccountEndpoints accounts = gateway.part(AccountEndpoints.class);
        session = accounts.login(accounts.createAccount("13800000009", "abcd1234", "seller"));
    }

    @After
    public void stop() {
        System.clearProperty(HostOverride.SETTING);
        gateway.stop();
    }

    /**
     * Builds a new uploader for each call, with a fresh temp folder passed through setToken. A 40
     * KB file fits under the 512 limit and goes in one post, while a 600 KB file exceeds it and
     * goes in blocks.
     */
    private Uploader uploader() throws Exception {
        // As the app's UploadManager builds it: resume records under a folder, 512 KB before chunking.
        return Uploader.create(new UploadConfig.Builder()
                .setToken(folder.newFolder().getAbsolutePath() + "/")
                .setKeyPrefix("shop-1")
                .setMaxBlockSize(512)
                .setBlockSize(256)
                .build());
    }

    /**
     * Fills the file with random bytes seeded by its size, so a given size always yields the same
     * content from run to run.
     */
    private File file(String name, int size) throws Exception {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        File file = folder.newFile(name);
        Files.write(file.toPath(), data);
        return file;
    }

    /**
     * Collects every signal from the upload in arrival order: each response, then either done from
     * onCompleted or the Throwable from onError.
     */
    private List<Object> upload(UploadJob job) throws Exception {
        final List<Object> results = new ArrayList<>();
        uploader().upload(job).subscribe(new Subscriber<QiNiuUploadResponse>() {
            @Override
            public void onCompleted() {
                results.add("done");
            }

            @Override
            public void onError(Throwable e) {
                results.add(e);
            }

            @Override
            public void onNext(QiNiuUploadResponse response) {
                results.add(response);
            }
        });
        // Responses alone do not end the wait; it stops only when the last entry is the terminal
        // String or a Throwable, or after 500 rounds of 20 ms.
        for (int i = 0; i < 500 && (results.isEmpty() || !(results.get(results.size() - 1) instanceof String
                || results.get(results.size() - 1) instanceof Throwable)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return results;
    }

    @Test
    public void filesAreStoredOnTheUploadHostInOnePostOrInBlocks() throws Exception {
        File small = file("small.bin", 40 * 1024);
        File large = file("large.bin", 600 * 1024);
        // Not parallel: the files are sent as they are, not as compressed pictures.
        UploadJob job = new UploadJob.UploadJobBuilder().setToken(session).setKey("shop-1")
                .disableParallel().addFilePaths(small.getAbsolutePath(), large.getAbsolutePath()).build();

        List<Object> results = upload(job);

        assertEquals("done", results.get(results.size() - 1));
        // Stored files are compared in the order the paths were added to the job.
        List<CoreEndpoints.Stored> stored = gateway.part(CoreEndpoints.class).files();
        assertEquals(2, stored.size());
        assertArrayEquals(Files.readAllBytes(small.toPath()), stored.get(0).data);
        assertArrayEquals(Files.readAllBytes(large.toPath()), stored.get(1).data);
        // The first response belongs to the small file: its full URL is the stub's /files/1
        // address, url equals it, and file points back at the local path.
        QiNiuUploadResponse first = (QiNiuUploadResponse) results.get(0);
        assertEquals(gateway.url() + "/files/1", first.data.attachmentFullUrl);
        assertEquals(first.data.attachmentFullUrl, first.data.url);
        assertEquals(small.getAbsolutePath(), first.file.getPath());
        // A mkblk call shows that the large file went through block upload, and some call carried
        // the session as access_token.
        assertTrue(gateway.calls().stream().anyMatch(c -> c.path.startsWith("/mkblk/")));
        assertTrue(gateway.calls().stream().anyMatch(c -> session.equals(c.param("access_token"))));
    }

    @Test
    public void missingFileFailsWithItsCode() throws Exception {
        UploadJob job = new UploadJob.UploadJobBuilder().setToken(session).setKey("shop-1")
                .addFilePaths(new File(folder.getRoot(), "gone.jpg").getAbsolutePath()).build();

        List<Object> results = upload(job);

        // The last entry is the error, carrying code -1008 for the path that was never created,
        // and nothing reaches the store.
        ApiException error = (ApiException) results.get(results.size() - 1);
        assertEquals(-1008, error.getCode());
        assertTrue(gateway.part(CoreEndpoints.class).files().isEmpty());
    }
}
