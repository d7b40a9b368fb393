/*
 * Checks RetouchApi's download and fetch calls against a ContentServerStandIn that serves a
 * temporary folder. setUp writes a five-byte file under zh/ in that folder, starts the server and
 * stores its URL in RetouchApi's preferences under KEY_CONTENT_SERVER. tearDown stops the server
 * and removes the key. Rx work is trampolined, so each call has already delivered its callbacks
 * when it returns, and the result lists can be checked directly.
 */
package com.melbeno.ptu.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.google.gson.Gson;
import com.melbeno.ptu.bean.material.ListConfigBean;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads go to the content server the content_server setting names: here the stand-in on this
 * machine, serving files from a folder and from test resources.
 */
@RunWith(RobolectricTestRunner.class)
public class RetouchApiTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ContentServerStandIn server;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // TemporaryFolder deletes this tree after each test.
        File served = folder.newFolder("served");
        new File(served, "zh").mkdirs();
        // Five known bytes let the download test compare the written file byte for byte.
        Files.write(new File(served, "zh/brush.ttf").toPath(), new byte[]{1, 2, 3, 4, 5});
        server = ContentServerStandIn.create(served);
        // The URL is read from the server started just above.
        setting(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        // Putting null under a key removes it from SharedPreferences, so the setting does not
        // carry over to later tests.
        setting(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static void setting(String value) {
        // commit() writes synchronously, so the setting is in place before the next RetouchApi
        // call reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(RetouchApi.PREFS, Context.MODE_PRIVATE)
                .edit().putString(RetouchApi.KEY_CONTENT_SERVER, value).commit();
    }

    @Test
    public void aFontDownloadIsWrittenFromTheConfiguredServer() throws Exception {
        File dir = folder.newFolder("fonts");
        List<Boolean> done = new ArrayList<>();
        // The root the maker's config would give is missing here; the setting stands in for it.
        RetouchApi.downloadImageToPath(dir.getAbsolutePath(), "brush", null, "zh/", "brush.ttf", null,
                done::add, e -> {
                    throw new AssertionError(e);
                });
        assertEquals(1, done.size());
        // The file is stored under the name passed in, "brush", not under the remote name
        // "brush.ttf".
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, Files.readAllBytes(new File(dir, "brush").toPath()));
    }

    @Test
    public void aMissingFileFailsAndLeavesNothingBehind() throws Exception {
        File dir = folder.newFolder("fonts");
        List<Throwable> errors = new ArrayList<>();
        List<Boolean> results = new ArrayList<>();
        // absent.ttf is not in the served folder, so the request finds no file.
        RetouchApi.download(dir.getAbsolutePath(), null, "zh/", "absent.ttf", null, results::add, errors::add);
        assertEquals(1, errors.size());
        assertEquals(1, results.size());
        assertFalse(results.get(0));
        // Both callbacks fired: the error callback once and the result callback once with false.
        // The empty folder shows that no partial file was left behind.
        assertEquals(0, dir.list().length);
    }

    @Test
    public void aJsonConfigIsFetchedAsText() {
        List<String> texts = new ArrayList<>();
        RetouchApi.fetchString(null, "json/", "outline_colors.json", null, texts::add, e -> {
            throw new AssertionError(e);
        });
        assertEquals(1, texts.size());
        ListConfigBean config = new Gson().fromJson(texts.get(0), ListConfigBean.class);
        // outline_colors.json is served from the test resources, not from the temporary folder.
        // Gson maps the fetched text onto ListConfigBean.
        assertEquals("outline/", config.getHeadUri());
        assertEquals(2, config.getList().size());
    }
}
