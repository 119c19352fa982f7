/*
 * Robolectric tests of SaveActivity's more-apps section against a local HTTP catalog server, which
 * is started before each test and stopped after it. Setup writes a 50×50 JPEG to the cache, opens
 * SaveActivity on it, and runs the main looper until moreappslayout turns visible. Only after that
 * do the tests run. They check the two listed apps, their icon and store link, that an unknown
 * catalog or an unreachable server hides the section again, and that the privacy link opens the
 * policy page.
 */
package com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

import appcatalog.CatalogServer;
import listeners.MoreAppsErrorListener;
import listeners.MoreAppsResponseListener;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    private HttpServer server;
    private SaveActivity save;

    @Before
    public void openTheSaveScreenOnTheCatalogStandIn() throws Exception {
        server = CatalogServer.start(CatalogServer.PORT);
        File photo = TestPhotos.jpeg(new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg"), 50, 50);
        save = Robolectric.buildActivity(SaveActivity.class, new Intent().setData(Uri.fromFile(photo))).setup().get();
        awaitOnMainLooper(() -> save.moreappslayout.getVisibility() == View.VISIBLE);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    // Volley answers on the main looper.
    private static void awaitOnMainLooper(BooleanSupplier done) throws InterruptedException {
        // Each pass runs the queued main-looper tasks, then sleeps 20 ms so Volley's network
        // threads can finish. The wait fails after 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theCatalogsAppsAreListedWithIconsAndOpenTheirStorePage() throws Exception {
        // Expects the catalog served for the app's more-apps URL to hold exactly these two apps,
        // in this order.
        assertEquals(2, save.gridRecycler.getChildCount());
        View first = save.gridRecycler.getChildAt(0);
        assertEquals("Birthday Cake Maker", ((TextView) first.findViewById(R.id.tvname)).getText().toString());
        assertEquals("Balloon Photo Frames", ((TextView) save.gridRecycler.getChildAt(1).findViewById(R.id.tvname)).getText().toString());
        // Icons arrive by separate requests after the names, so the wait continues until the first
        // icon has a drawable.
        awaitOnMainLooper(() -> ((ImageView) first.findViewById(R.id.ivicon)).getDrawable() != null);

        first.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.cakemaker", shadowOf(save).getNextStartedActivity().getDataString());
    }

    private void requestCatalogAndAwaitTheSectionHidden(String url) throws InterruptedException {
        // Making the section visible first means the later wait for GONE can only end because of
        // this request's outcome.
        save.moreappslayout.setVisibility(View.VISIBLE);
        save.queue.add(new MoreAppsRequest(save, Request.Method.GET, url,
                new MoreAppsResponseListener(save), new MoreAppsErrorListener(save)));
        awaitOnMainLooper(() -> save.moreappslayout.getVisibility() == View.GONE);
    }

    @Test
    public void anUnknownCatalogOrAStoppedServerHidesTheSection() throws Exception {
        // The replace only changes the URL if it contains "id=1". The server answers 404 when no
        // catalog file matches the id.
        requestCatalogAndAwaitTheSectionHidden(save.getString(R.string.moreapps_url).replace("id=1", "id=99"));
        // With the server stopped, the same URL fails to connect at all, so the error listener
        // must hide the section too.
        server.stop(0);
        requestCatalogAndAwaitTheSectionHidden(save.getString(R.string.moreapps_url));
    }

    @Test
    public void thePrivacyLinkOpensThePrivacyPolicy() {
        save.findViewById(R.id.txtprivacy).performClick();
        Intent privacy = shadowOf(save).getNextStartedActivity();
        assertNotNull(privacy);
        assertEquals(save.getString(R.string.privacy_url), privacy.getDataString());
    }
}
