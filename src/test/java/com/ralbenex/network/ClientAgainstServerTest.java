/*
 * Drives RegisterApi, LoginRequester and FileUploadClient against an AccountServer that
 * ServerForTest starts before each test and stops after it. Each callback appends one string to a
 * log list. ServerForTest.await runs the main looper until the log reaches the expected size, so
 * results are checked in the order they arrived. The cases are: register then login; a refused
 * login for an unknown phone; two registers on one requester after the server is stopped; and an
 * upload whose JSON reply reports the file's size.
 */
package com.ralbenex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralbenex.kernel.LoginRequester;
import com.ralbenex.kernel.RegisterApi;
import com.ralbenex.kernel.RegisterCallback;
import com.ralbenex.kernel.StringResultCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.AccountServer;
import standin.ServerForTest;

/** com.ralbenex's requesters and uploads against the server stand-in: each outcome reaches its own callback. */
@RunWith(RobolectricTestRunner.class)
public class ClientAgainstServerTest {
    /**
     * JUnit makes a new test object for each test, so each test gets its own ServerForTest and
     * server.
     */
    private final ServerForTest server = new ServerForTest();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        // stop clears the server setting as well, and skips stopping when start never set a
        // server.
        server.stop();
    }

    /** The README's example. */
    @Test
    public void readmeExample() throws Exception {
        // System.setProperty("ptu.server", AccountServer.start().url());   (done by ServerForTest)
        JSONObject account = new JSONObject().put("phone", "13800000000").put("password", "secret");
        List<String> log = new ArrayList<>();
        new RegisterApi().register(account, new Registered(log));
        // Waiting for the register reply first means the account exists when login runs.
        ServerForTest.await(() -> log.size() == 1);
        new LoginRequester().login(account, new StringResultCallback() {
            @Override
            public void onSuccess() {
                log.add("logged in");
            }

            @Override
            public void onFailure(String message) {
                log.add("refused: " + message);
            }
        });
        ServerForTest.await(() -> log.size() == 2);
        // "registered 0" means the reply head carried errCode 0.
        assertEquals("registered 0", log.get(0));
        assertEquals("logged in", log.get(1));
    }

    @Test
    public void aRefusedLoginReachesOnFailureWithTheServersMessage() throws Exception {
        List<String> log = new ArrayList<>();
        // Phone "1" is never registered, so the server refuses the login.
        new LoginRequester().login(new JSONObject().put("phone", "1").put("password", "x"), new StringResultCallback() {
            @Override
            public void onSuccess() {
                log.add("logged in");
            }

            @Override
            public void onFailure(String message) {
                log.add(message);
            }
        });
        ServerForTest.await(() -> log.size() == 1);
        // The failure message is JSON, and the server's text sits in its err field.
        assertEquals("该用户不存在", new JSONObject(log.get(0)).getString("err"));
    }

    @Test
    public void aFailedRequestFreesTheRequesterForTheNextOne() throws Exception {
        server.stop();          // nothing answers: each register fails at the network
        List<String> log = new ArrayList<>();
        RegisterApi api = new RegisterApi();
        JSONObject account = new JSONObject().put("phone", "13800000009").put("password", "pw");
        api.register(account, new Registered(log));
        ServerForTest.await(() -> log.size() == 1);
        // The same RegisterApi instance is reused, so this second callback only fires if the first
        // failure left the requester free to send again.
        api.register(account, new Registered(log));
        ServerForTest.await(() -> log.size() == 2);
        // errCode -2 is what the network failure path reports for both attempts.
        assertTrue(log.get(0).startsWith("failed -2"));
        assertTrue(log.get(1).startsWith("failed -2"));
    }

    @Test
    public void anUploadedFileReachesOnSuccess() throws Exception {
        File file = File.createTempFile("upload", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4, 5});
        List<String> log = new ArrayList<>();
        // The file: URI string is what the client reads from. The 7 is passed as cmd and must come
        // back in onSuccess.
        new FileUploadClient().upload(android.net.Uri.fromFile(file).toString(), 7, new UploadListener() {
            @Override
            public void onSuccess(int cmd, String body) {
                log.add("ok " + cmd + " " + body);
            }

            @Override
            public void onFailure(int cmd, String error) {
                log.add("failed " + cmd + " " + error);
            }
        });
        ServerForTest.await(() -> log.size() == 1);
        assertTrue(log.get(0), log.get(0).startsWith("ok 7 "));
        // substring(5) skips "ok 7 " (five characters) and leaves the reply JSON. Its size must
        // equal the five bytes written.
        assertEquals(5, new JSONObject(log.get(0).substring(5)).getInt("size"));
        file.delete();
    }

    /**
     * Logs the errCode from the head on success and from the error on failure. optInt gives 0 when
     * the field is absent.
     */
    public static class Registered implements RegisterCallback {
        private final List<String> log;

        Registered(List<String> log) {
            this.log = log;
        }

        @Override
        public void onRegisterSuccess(JSONObject head, JSONObject reply) {
            log.add("registered " + head.optInt("errCode"));
        }

        @Override
        public void onRegisterFailed(JSONObject error, JSONObject payload) {
            log.add("failed " + error.optInt("errCode"));
        }
    }
}
