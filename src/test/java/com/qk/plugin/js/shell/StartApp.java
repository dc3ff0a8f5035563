package com.qk.plugin.js.shell;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;

/**
 * The start (not a test): launches the app as a phone's launcher would, then plays the H5 page's part,
 * passing to JObject.callAndroidFunction the JSON actions of -Dactions.file or -Dactions
 * (default webDidLoad), printing what goes back to JavaScript and saving target/start.png.
 * The TY SDK's backend stand-in (stubs/server) runs beside it on a free port of 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // While exits are forbidden, an exit action ends only the current action, which is caught
        // below, and not the JVM.
        ShellHost.forbidExit();
        try {
            ShellHost.backend();
            ShellHost host = new ShellHost();
            host.start();
            String file = System.getProperty("actions.file");
            // actions.file takes precedence over actions.
            String actions = file != null ? new String(Files.readAllBytes(new File(file).toPath()), "UTF-8")
                    : System.getProperty("actions", "[{\"action\":\"webDidLoad\",\"data\":{\"status\":\"false\"}}]");
            JSONArray list = new JSONArray(actions);
            for (int i = 0; i < list.length(); i++) {
                System.out.println("JS -> " + list.get(i));
                try {
                    host.call(list.get(i).toString());
                    // Each action gets 100 rounds of 10 ms of real sleep plus 10 ms of shadow
                    // clock, about one second, so both background threads and delayed looper tasks
                    // settle.
                    for (int settle = 0; settle < 100; settle++) {
                        Thread.sleep(10);
                        ShadowSystemClock.advanceBy(Duration.ofMillis(10));
                        host.drain();
                    }
                } catch (SecurityException exit) {
                    System.out.println("app exited");
                }
            }
            host.screenshot(new File("target/start.png"));
        } finally {
            ShellHost.allowExit();
        }
    }
}
