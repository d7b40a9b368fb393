package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melbeno.ptu.api.client.ApiHelper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Starts the account/VIP server stand-in and points the app at it through the setting ptu.server;
 * await runs the main looper until the replies (from the network threads) have been handled.
 */
public final class ServerForTest {
    private AccountServer server;

    public void start() throws IOException {
        server = AccountServer.start();
        System.setProperty(ApiHelper.SERVER_SETTING, server.url());
    }

    public void stop() {
        System.clearProperty(ApiHelper.SERVER_SETTING);
        if (server != null) {
            server.stop();
        }
    }

    public AccountServer server() {
        return server;
    }

    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the server's reply");
    }
}
