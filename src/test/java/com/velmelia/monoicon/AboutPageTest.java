package com.velmelia.monoicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemProperties;

import phone.Phone;

import unnamed.AppResources;

/** The About page: its header (the gradient, the app's icon and title) above the links. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutPageTest {
    private ActivityController<ModuleSettingsActivity> controller;

    @Before
    public void freshProcessOnHyperOs4() {
        AppResources.appContext = null;
        ShadowSystemProperties.override("ro.mi.os.version.name", "OS4.0");
    }

    /** The app is closed after the test, so that no Compose work waits for the next one. */
    @After
    public void closeApp() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Phone.idle();
    }

    @Test
    public void aboutPageShowsItsHeaderAboveTheLinks() {
        controller = Robolectric.buildActivity(ModuleSettingsActivity.class).setup();
        Activity activity = controller.get();
        SettingsAppTest.tap(activity, "About");
        // The top bar's title, then the header's, then the links.
        assertEquals(java.util.List.of("About", "View source code on GitHub", "Report an issue on GitHub",
                "Interface based on KernelSU", "‹", "About"), SettingsAppTest.screen(activity));
        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The header's gradient lies behind its top; the page's own background below the links.
        assertNotEquals(screen.getPixel(4, decor.getHeight() - 4), screen.getPixel(4, decor.getHeight() / 6));
    }
}
