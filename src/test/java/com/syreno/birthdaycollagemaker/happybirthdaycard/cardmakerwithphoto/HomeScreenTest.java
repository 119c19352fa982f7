/*
 * Launches the home screen from the package's launcher intent and checks what it shows, where its
 * buttons lead and what it clears when destroyed.
 */
package com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    private ActivityController<MainActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Asserts the manifest's launcher entry is MainActivity before building the activity from
        // that intent.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    @Test
    public void homeScreenStartsWithItsButtonsAdContainersAndTheAppNameFont() {
        MainActivity home = launch().get();
        TextView appName = home.findViewById(R.id.appname);
        assertEquals(home.getString(R.string.app_name), appName.getText().toString());
        // The app name's typeface must come from this font asset.
        assertEquals("fonts/KAB001.ttf", shadowOf(appName.getTypeface()).getFontDescription().getFamilyName());
        // Each button and each ad container view the home screen needs must be present in its
        // layout.
        for (int id : new int[]{R.id.ivgallery, R.id.ivcamera, R.id.ivrate, R.id.tvprivacy, R.id.ivmycreation,
                R.id.ivshareapp, R.id.adview, R.id.native_ad_layout, R.id.native_ad_container, R.id.MaxAdView}) {
            assertNotNull(home.findViewById(id));
        }
    }

    @Test
    public void rateOpensTheStorePagePrivacyThePolicyAndShareAChooserWithTheStoreLink() {
        MainActivity home = launch().get();
        home.findViewById(R.id.ivrate).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate button opens the store page for this app's own package.
        assertEquals(STORE_PAGE + home.getPackageName(), rate.getDataString());

        home.findViewById(R.id.tvprivacy).performClick();
        // Privacy opens the URL held in the privacy_url string resource.
        assertEquals(home.getString(R.string.privacy_url), shadowOf(home).getNextStartedActivity().getDataString());

        home.findViewById(R.id.ivshareapp).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in the chooser. Its text only has to end with the store
        // link, so any message before the link is allowed.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE + home.getPackageName()));
    }

    @Test
    public void leavingHomeClearsThePickerPreferences() {
        ActivityController<MainActivity> home = launch();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(home.get());
        // commit writes synchronously, so both keys exist before the activity is destroyed.
        preferences.edit().putString("pl.aprilapps.folder_name", "Cards").putBoolean("pl.aprilapps.easyimage.copy_taken_photos", true).commit();
        // Destroying the home screen must remove both picker keys from the default shared
        // preferences.
        home.destroy();
        assertFalse(preferences.contains("pl.aprilapps.folder_name"));
        assertFalse(preferences.contains("pl.aprilapps.easyimage.copy_taken_photos"));
    }
}
