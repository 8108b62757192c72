package com.tencent.mtt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.setting.SettingManager;
import com.tencent.mtt.wupserver.WupServerStandIn;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the WUP server stand-in on loopback and points the program's WUP setting at it.
 */
public class WupServerRule extends ExternalResource {
    public WupServerStandIn server;

    @Override
    protected void before() throws Throwable {
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        server = WupServerStandIn.start();
        SettingManager.getInstance().setString("key_wup_server", server.address());
    }

    @Override
    protected void after() {
        settle();
        server.stop();
    }

    /** Lets the sent requests finish and their answers reach the main thread. */
    public static void settle() {
        for (int i = 0; i < 4; i++) {
            try {
                BrowserExecutorSupplier.coreTaskExecutor().submit(() -> { }).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
