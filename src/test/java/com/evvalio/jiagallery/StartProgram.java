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
 * {@code click:<id name>}, {@code text:<shown text>} (clicks what shows that text),
 * {@code tap:<id name>} (a touch, for views that listen to touches),
 * {@code item:<list id name>:<row>}, {@code type:<id name>:<text>}, {@code back}. Each screen is printed with
 * its texts and saved as a PNG under target/screens/. The device holds six pictures for the pickers. Run it with
 * {@code mvn -B test -Dtest=StartProgram -Dwalk="click:bottom_btn;..."}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        StubServer.start();
        System.setProperty("jiagallery.location", System.getProperty("jiagallery.location", "30.26,120.13,杭州市,浙江省"));
        DevicePictures.install(6);
        File screens = new File("target/screens");
        Walker walker = new Walker();
        walker.startLauncher().show(screens);
        String walk = System.getProperty("walk", "");
        for (String step : walk.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("-> " + step);
            String[] p = step.split(":", 3);
            if (p[0].equals("click")) {
                walker.click(p[1]);
            } else if (p[0].equals("text")) {
                walker.clickText(p[1]);
            } else if (p[0].equals("tap")) {
                walker.tap(p[1]);
            } else if (p[0].equals("item")) {
                walker.tapItem(p[1], Integer.parseInt(p[2]));
            } else if (p[0].equals("type")) {
                walker.type(p[1], p.length > 2 ? p[2] : "");
            } else if (p[0].equals("back")) {
                walker.back();
            } else {
                throw new IllegalArgumentException("unknown step: " + step);
            }
            walker.show(screens);
        }
    }
}
