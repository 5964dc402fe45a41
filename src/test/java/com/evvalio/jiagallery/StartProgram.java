package com.evvalio.jiagallery;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The program's start (README): boots MainApplication and the launcher in Robolectric against the
 * stand-in backend, then walks on as a user would, by the steps given in -Dwalk, separated by ';':
 * {@code click:<id name>}, {@code text:<shown text>} (touches that text),
 * {@code tap:<id name>} (a touch, for views that listen to touches),
 * {@code item:<list id name>:<row>}, {@code type:<id name>:<text>}, {@code back},
 * {@code scroll:<id name>[:<pages>]}, {@code long:<id name>}, {@code longitem:<list id name>:<row>},
 * {@code link:<url>} (a tap on a link in the web page on screen) and {@code push:<message>} (a push
 * message). An id name may be {@code android:id/<name>}, and {@code <name>#2} names the second shown
 * of the views sharing it. Each screen is printed with its texts and saved as a PNG under
 * target/screens/, with the dialogs and popups over it. The device holds six pictures for the
 * pickers. Run it with {@code mvn -B test -Dtest=StartProgram -Dwalk="click:bottom_btn;..."}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        StubServer.start();
        // A value given with -Djiagallery.location wins. The default is set only when none is
        // given.
        System.setProperty("jiagallery.location", System.getProperty("jiagallery.location", "30.26,120.13,杭州市,浙江省"));
        DevicePictures.install(6);
        File screens = new File("target/screens");
        Walker walker = new Walker().showPassing(screens);
        walker.startLauncher().show(screens);
        String walk = System.getProperty("walk", "");
        // An empty walk splits into one empty step, which is skipped. With no -Dwalk, only the
        // launcher's screens are shown.
        for (String step : walk.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("-> " + step);
            String kind = step.split(":", 2)[0];
            // A step without a colon, such as back, gets an empty rest. Otherwise rest is
            // everything after the first colon: "item:list:3" gives "list:3".
            String rest = step.substring(kind.length() + (step.contains(":") ? 1 : 0));
            // the view's name, then what follows it; "android:id/input" keeps its colon
            int end = rest.indexOf(':', rest.startsWith("android:") ? 8 : 0);
            String name = end < 0 ? rest : rest.substring(0, end);
            String arg = end < 0 ? "" : rest.substring(end + 1);
            if (kind.equals("click")) {
                walker.click(name);
            } else if (kind.equals("text")) {
                // text, link and push take the whole rest, so colons inside a shown text, a url or
                // a message stay in it.
                walker.clickText(rest);
            } else if (kind.equals("tap")) {
                walker.tap(name);
            } else if (kind.equals("item")) {
                walker.tapItem(name, Integer.parseInt(arg));
            } else if (kind.equals("type")) {
                walker.type(name, arg);
            } else if (kind.equals("back")) {
                walker.back();
            } else if (kind.equals("scroll")) {
                // The number of pages defaults to 1 when none is given.
                walker.scroll(name, arg.isEmpty() ? 1 : Integer.parseInt(arg));
            } else if (kind.equals("long")) {
                walker.longPress(name);
            } else if (kind.equals("longitem")) {
                walker.longPressItem(name, Integer.parseInt(arg));
            } else if (kind.equals("link")) {
                walker.followLink(rest);
            } else if (kind.equals("push")) {
                walker.push(rest);
            } else {
                throw new IllegalArgumentException("unknown step: " + step);
            }
            // Every step is printed and saved, numbered in order, whether or not it changed the
            // screen.
            walker.show(screens);
        }
        // what reached the stand-in server: each path with its count (the pictures together)
        java.util.Map<String, Integer> paths = new java.util.TreeMap<>();
        // All picture paths are counted under one key, and the TreeMap lists the paths sorted.
        StubServer.get().requests().forEach(r -> paths.merge(r.path.startsWith("/img/") ? "/img/*" : r.path, 1, Integer::sum));
        System.out.println("== requests the stand-in received: " + paths);
    }
}
