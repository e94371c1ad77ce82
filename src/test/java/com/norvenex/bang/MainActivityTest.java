/*
 * Robolectric tests that fake the SDK level before MainActivity is built, then check what it sets
 * up. At 21 it shows a WebView loading the portal with JavaScript and app cache on, and a
 * titleless window with primary-coloured bars. At 19 it sets translucent bar flags. At 18 there is
 * no WebView, and back opens lowVersion, which sends the portal URL to a browser. Back presses
 * walk WebView history before closing.
 */
package com.norvenex.bang;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String URL = "https://m.webportal.example";

    /**
     * SDK_INT must be set before setup(), because setup runs onCreate, which reads the version.
     */
    private static MainActivity start(int sdk) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Sends a full down then up press, so back handling in either key callback is covered.
     */
    private static void back(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void opensPortalWithBarsByVersion() {
        MainActivity activity = start(21);
        WebView web = activity.findViewById(R.id.main_web);
        RoboWebSettings settings = (RoboWebSettings) web.getSettings();
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getWebChromeClient());
        assertNotNull(shadowOf(web).getWebViewClient());
        assertTrue(settings.getJavaScriptEnabled() && settings.getAppCacheEnabled());
        Window window = activity.getWindow();
        int colour = activity.getColor(R.color.colorPrimary);
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals(colour, window.getStatusBarColor());
        assertEquals(colour, window.getNavigationBarColor());

        // Masking keeps only the two translucent bits, so other window flags cannot break the
        // equality; both bits must be set.
        int translucent = LayoutParams.FLAG_TRANSLUCENT_STATUS | LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        assertEquals(translucent, start(19).getWindow().getAttributes().flags & translucent);
    }

    @Test
    public void backWalksHistoryThenCloses() {
        MainActivity activity = start(21);
        WebView web = activity.findViewById(R.id.main_web);
        // Two entries make going back possible, so the first press must call goBack once and not
        // finish.
        shadowOf(web).pushEntryToHistory("a");
        shadowOf(web).pushEntryToHistory("b");
        back(activity);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // With history empty, the next press has nothing to go back to and must finish the
        // activity.
        web.clearHistory();
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oldAndroidFallsBackToBrowser() {
        MainActivity activity = start(18);
        assertNull(activity.findViewById(R.id.main_web));
        back(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(lowVersion.class.getName(), started.getComponent().getClassName());

        // Builds lowVersion from the intent MainActivity actually started, as a real launch would.
        lowVersion fallback = Robolectric.buildActivity(lowVersion.class, started).setup().get();
        fallback.findViewById(R.id.textViewClick).performClick();
        Intent view = shadowOf(fallback).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(URL, view.getDataString());
    }
}
