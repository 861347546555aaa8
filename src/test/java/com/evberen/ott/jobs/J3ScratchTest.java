package com.evberen.ott.jobs;

import android.view.KeyEvent;

import com.evberen.ott.Journeys;
import com.evberen.ott.TvHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;

/** j3's scratch explorer (deleted before handing in). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class J3ScratchTest {
    @Test
    public void explore() throws Exception {
        java.util.List<String> lines = Files.readAllLines(Paths.get("/work/build/j3/cmds.txt"));
        TvHost tv;
        if (lines.get(0).startsWith("view ")) {
            tv = new TvHost();
            tv.start(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(lines.get(0).substring(5)))
                    .setClassName("com.evberen.scope.tvapp", "com.evberen.ott.ui.activity.DeeplinkNavigationActivity"));
        } else if (lines.get(0).equals("launch")) {
            tv = new TvHost().launch();
        } else {
            tv = Journeys.home();
        }
        System.out.println("=== start\n" + tv.screen());
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith("view ") || line.equals("launch")) continue;
            System.out.println("=== " + line);
            Thread.sleep(300);
            try {
                if (line.startsWith("select ")) System.out.println("selected=" + tv.select(line.substring(7)));
                else if (line.equals("wait")) tv.waitFor(java.time.Duration.ofSeconds(5));
                else if (line.startsWith("type ")) tv.type(line.substring(5));
                else if (line.startsWith("keys ")) { for (char c : line.substring(5).toCharArray()) if (!tv.select(String.valueOf(c))) System.out.println("no key " + c); }
                else if (line.startsWith("otp ")) { String otp = localbackend.LocalBackend.get().lastOtp(line.substring(4)); System.out.println("otp=" + otp); for (char c : otp.toCharArray()) if (!tv.select(String.valueOf(c))) System.out.println("no key " + c); }
                else if (line.equals("sdksignin")) {
                    com.evberen.ott.api.ApiUtils.signIn2(tv.activity(), "viewer@example.com", "email", "secret1", 1, new com.evberen.ott.api.ApiUtils.ApiCallback() {
                        public void onFailure(com.evberen.ottsdk.model.Error e) { System.out.println("signin failed " + e.getMessage()); }
                        public void onSuccess(Object o) { System.out.println("signed in " + o); }
                    });
                    tv.settle();
                }
                else if (line.startsWith("prop ")) { String[] kv = line.substring(5).split("="); System.setProperty(kv[0], kv[1]); continue; }
                else if (line.startsWith("downto ")) { for (int i = 0; i < 8 && !String.valueOf(tv.screen()).contains("focus: PosterCardView \"" + line.substring(7)); i++) { Thread.sleep(300); tv.press(KeyEvent.KEYCODE_DPAD_DOWN); } }
                else if (line.equals("frag")) { System.out.println(tv.fragments()); continue; }
                else if (line.equals("ext")) { System.out.println(tv.externalIntents()); continue; }
                else {
                    int key;
                    switch (line) {
                        case "up": key = KeyEvent.KEYCODE_DPAD_UP; break;
                        case "down": key = KeyEvent.KEYCODE_DPAD_DOWN; break;
                        case "left": key = KeyEvent.KEYCODE_DPAD_LEFT; break;
                        case "right": key = KeyEvent.KEYCODE_DPAD_RIGHT; break;
                        case "ok": key = KeyEvent.KEYCODE_DPAD_CENTER; break;
                        case "back": key = KeyEvent.KEYCODE_BACK; break;
                        default: System.out.println("??"); continue;
                    }
                    tv.press(key);
                }
            } catch (Throwable t) {
                t.printStackTrace(System.out);
            }
            System.out.println(tv.screen());
        }
    }
}
