package com.evberen.ott;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start: runs the local backend (started by TvHost) and the app under Robolectric as a TV does. It launches SplashActivity by the
 * launcher intent (or, with a URI argument, sends that VIEW intent), then reads remote keys from standard input, one
 * per line, and prints the screen after each: up, down, left, right, ok (DPAD_CENTER), back, 0-9, digits on one
 * line (pressed quickly, e.g. a channel number), menu, play (play/pause), ff, rew, "type <text>" (text as key presses),
 * "say <words>" (the speech service hears the words), wait (let 5 seconds pass), quit.
 */
public class StartMain {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The session runs in Robolectric's class loader, with its own StartMain: a system property reaches it.
        if (args.length > 0) {
            System.setProperty("start.deeplink", args[0]);
        }
        Result result = new JUnitCore().run(Session.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w960dp-h540dp-land-television")
    public static class Session {
        @Test
        public void run() throws Exception {
            TvHost tv = new TvHost();
            String deeplink = System.getProperty("start.deeplink");
            if (deeplink != null) {
                tv.start(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)));
            } else {
                tv.launch();
            }
            System.out.println(tv.screen());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.equals("quit") || line.equals("q")) {
                    break;
                }
                if (!perform(tv, line)) {
                    System.out.println("unknown input \"" + line + "\"");
                    continue;
                }
                System.out.println(tv.screen());
            }
        }

        private static boolean perform(TvHost tv, String line) {
            if (line.startsWith("type ")) {
                tv.type(line.substring(5));
                return true;
            }
            if (line.startsWith("say ")) {
                tv.say(line.substring(4));
                return true;
            }
            if (line.matches("[0-9]{2,}")) {
                tv.digits(line);
                return true;
            }
            if (line.equals("wait")) {
                tv.waitFor(java.time.Duration.ofSeconds(5));
                return true;
            }
            int key;
            switch (line) {
                case "up": case "[A": key = KeyEvent.KEYCODE_DPAD_UP; break;
                case "down": case "[B": key = KeyEvent.KEYCODE_DPAD_DOWN; break;
                case "right": case "[C": key = KeyEvent.KEYCODE_DPAD_RIGHT; break;
                case "left": case "[D": key = KeyEvent.KEYCODE_DPAD_LEFT; break;
                case "ok": case "center": case "": key = KeyEvent.KEYCODE_DPAD_CENTER; break;
                case "back": key = KeyEvent.KEYCODE_BACK; break;
                case "menu": key = KeyEvent.KEYCODE_MENU; break;
                case "play": key = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE; break;
                case "ff": key = KeyEvent.KEYCODE_MEDIA_FAST_FORWARD; break;
                case "rew": key = KeyEvent.KEYCODE_MEDIA_REWIND; break;
                default:
                    if (line.length() == 1 && Character.isDigit(line.charAt(0))) {
                        key = KeyEvent.KEYCODE_0 + (line.charAt(0) - '0');
                        break;
                    }
                    return false;
            }
            tv.press(key);
            return true;
        }
    }
}
