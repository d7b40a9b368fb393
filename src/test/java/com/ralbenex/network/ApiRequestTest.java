/*
 * Runs ApiClient against a local HttpServer, which the ptu.server system property points at. The
 * handler decodes each url-encoded form body into a map kept in form, then answers with whatever
 * status and reply the test has set. The tests check the posted fields and the base64 packet
 * inside content. They also check that a JSON reply's base64 body reaches onSuccess decoded. A 400
 * reply, or a reply that is not JSON, must reach onFailure as JSON with errCode -2 and the raw
 * text as err. ServerForTest.await waits until the listener has fired.
 */
package com.ralbenex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.ServerForTest;

/** The form ApiRequest posts and how it hands the reply (or a refusal) to its listener. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private HttpServer server;
    /**
     * The handler runs on the server's thread and the test reads the map on its own thread, so the
     * map is passed through an AtomicReference.
     */
    private final AtomicReference<Map<String, String>> form = new AtomicReference<>();
    /**
     * This stays 200 unless a test sets it, and the handler reads it on each request.
     */
    private volatile int status = 200;
    /**
     * Each test sets this before sending, because the handler turns it into the response bytes.
     */
    private volatile String reply;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free loopback port, so the real port is read back when the
        // property is set.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/modules/interface.php", ex -> {
            Map<String, String> fields = new HashMap<>();
            // The limit of 2 keeps a value whole even if it holds '='.
            for (String pair : new String(read(ex.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            form.set(fields);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // The length passed is the byte count after UTF-8 encoding, not the character count;
            // each Chinese character in the replies takes three bytes.
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("ptu.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // The property is cleared and the server stopped without delay, so the next test starts
        // with its own port.
        System.clearProperty("ptu.server");
        server.stop(0);
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /**
     * This listener records whichever callback fires. Its fields are volatile because the test
     * thread polls them through await.
     */
    private static final class Result implements ResponseListener {
        volatile String success;
        volatile String failure;
        volatile int cmd;
        volatile int subCmd;

        @Override
        public void onSuccess(int cmd, int subCmd, String body) {
            this.cmd = cmd;
            this.subCmd = subCmd;
            success = body;
        }

        @Override
        public void onFailure(int cmd, int subCmd, String error) {
            this.cmd = cmd;
            this.subCmd = subCmd;
            failure = error;
        }
    }

    @Test
    public void postsTheFormWithTheBase64PacketAndDecodesTheReplyBody() throws Exception {
        String answer = "{\"errCode\":0,\"err\":\"好\"}";
        // The reply envelope carries cmd and subcmd, and its body is the answer JSON,
        // base64-encoded with the standard alphabet.
        reply = new JSONObject().put("cmd", 3).put("subcmd", 2).put("sequence", 1)
                .put("body", Base64.getEncoder().encodeToString(answer.getBytes(StandardCharsets.UTF_8))).toString();
        Result result = new Result();
        // Command.USER is expected to be sent as cmd 3; send returns true when it accepts the
        // request.
        assertTrue(ApiClient.getInstance().send(ApiCommands.Command.USER, 2, "{\"phone\":\"1380\"}", result));
        ServerForTest.await(() -> result.success != null);

        Map<String, String> sent = form.get();
        assertEquals("3", sent.get("cmd"));
        assertEquals("2", sent.get("subcmd"));
        assertEquals("2", sent.get("ver"));
        assertEquals("2", sent.get("cver"));
        assertEquals("13", sent.get("app"));
        assertEquals("2", sent.get("ctype"));
        // Whitespace is stripped before URL-safe base64 decoding, so line breaks in the encoded
        // content do not break the decode.
        JSONObject packet = new JSONObject(new String(Base64.getUrlDecoder().decode(sent.get("content").replaceAll("\\s", "")),
                StandardCharsets.UTF_8));
        assertEquals(3, packet.getInt("cmd"));
        assertEquals(2, packet.getInt("subcmd"));
        assertEquals("{\"phone\":\"1380\"}", packet.getString("body"));
        // The sequence and cssig are produced by the client, so only a positive sequence and a
        // non-empty signature are checked.
        assertTrue(packet.getLong("sequence") > 0);
        assertFalse(packet.getString("cssig").isEmpty());
        assertEquals("ch", packet.getString("language"));

        assertEquals(answer, result.success);
        assertEquals(3, result.cmd);
        assertEquals(2, result.subCmd);
    }

    @Test
    public void aRefusalReachesOnFailureWithItsText() throws Exception {
        // A 400 status with plain text checks that a refusal arrives as JSON built around that
        // text.
        status = 400;
        reply = "密码错误";
        Result result = new Result();
        ApiClient.getInstance().send(ApiCommands.Command.LOGIN, 1, "{}", result);
        ServerForTest.await(() -> result.failure != null);

        JSONObject error = new JSONObject(result.failure);
        assertEquals(-2, error.getInt("errCode"));
        assertEquals("密码错误", error.getString("err"));
        // LOGIN is expected to be sent as cmd 1, and onFailure still gets the command it was
        // called with.
        assertEquals(1, result.cmd);
        // A non-null form shows the request reached the server before it was refused.
        assertNotNull(form.get());
    }

    @Test
    public void aReplyThatIsNotJsonReachesOnFailureWithItsText() throws Exception {
        // The status stays 200 here, so only the body being non-JSON should send the reply to
        // onFailure.
        reply = "<html>busy</html>";
        Result result = new Result();
        ApiClient.getInstance().send(ApiCommands.Command.USER, 2, "{}", result);
        ServerForTest.await(() -> result.failure != null);

        JSONObject error = new JSONObject(result.failure);
        assertEquals(-2, error.getInt("errCode"));
        assertEquals("<html>busy</html>", error.getString("err"));
    }
}
