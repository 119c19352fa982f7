/*
 * Runs the home and save screens under Robolectric and checks how each action moves the static
 * interstitial counters. With an interval of 3 and a limit of 3, three actions pass without an
 * interstitial and the fourth shows one and resets the click count. Every action still reaches its
 * destination, because the default network's callback continues at once. Each test starts from the
 * same settings and zeroed counters, since the fields are static and shared across tests.
 */
package com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto.Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto.EditActivity;
import com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto.MainActivity;
import com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto.R;
import com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto.SaveActivity;
import com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto.TestPhotos;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;

/** The home and save screens' actions through the ad settings and each screen's counters. */
@RunWith(RobolectricTestRunner.class)
public class AdThrottleTest {
    /**
     * Stands for the crop output; the edit screen must receive exactly this URI as its data.
     */
    private final Uri cropped = Uri.parse("file:///cache/CropImage.jpg");
    private MainActivity home;

    @Before
    public void launchHomeWithTheDefaultSettings() {
        defaultSettings();
        // Granted before launch, so the home screen's clicks are not held back by a storage
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // The settings are static: the other tests get them back as they were.
    @After
    public void defaultSettings() {
        MyPreference.defaultAdsEnabled = "true";
        MyPreference.facebookAdsEnabled = "false";
        MyPreference.maxAdsEnabled = "false";
        MyPreference.clickInterval = 3;
        MyPreference.maxInterstitialCount = 3;
        MyPreference.interstitialShownCount = MyPreference.clickCount = 0;
        MyPreference.interstitialCount = MyPreference.actionCount = 0;
    }

    private void assertGalleryOpens() {
        home.findViewById(R.id.ivgallery).performClick();
        // The gallery button is checked by the open-document intent it starts.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(home).getNextStartedActivity().getAction());
    }

    private void assertCropOpensTheEditScreen() {
        // Feeds a crop result straight into the home screen, the way the crop library would return
        // it.
        home.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(cropped, edit.getData());
    }

    private void assertCounters(int shown, int clicks) {
        assertEquals(shown, MyPreference.interstitialShownCount);
        assertEquals(clicks, MyPreference.clickCount);
    }

    @Test
    public void actionsPassUntilTheIntervalThenOneGoesThroughAnInterstitial() {
        // The clicks count from 1 up to 3 while no interstitial is shown.
        for (int clicks = 1; clicks <= 3; clicks++) {
            assertGalleryOpens();
            assertCounters(0, clicks);
        }
        // The fourth click reaches the interval: the shown count goes to 1 and the click count is
        // reset.
        assertGalleryOpens();
        assertCounters(1, 0);

        // Presetting 3 makes the crop the interval-reaching action, so it shows the second
        // interstitial and still opens the editor.
        MyPreference.clickCount = 3;
        assertCropOpensTheEditScreen();
        assertCounters(2, 0);
    }

    @Test
    public void pastTheMaximumNoMoreInterstitials() {
        // At the limit of 3, no interstitial is shown, but the click is still counted: 3 becomes
        // 4.
        MyPreference.interstitialShownCount = 3;
        MyPreference.clickCount = 3;
        assertGalleryOpens();
        assertCounters(3, 4);
    }

    @Test
    public void theFacebookAndMaxNetworksGoOnThroughTheAdCallback() {
        // The other two networks are each enabled alone. Both must still open the picker and the
        // editor, and the home counters do not move.
        MyPreference.defaultAdsEnabled = "false";
        MyPreference.facebookAdsEnabled = "true";
        assertGalleryOpens();
        assertCropOpensTheEditScreen();
        MyPreference.facebookAdsEnabled = "false";
        MyPreference.maxAdsEnabled = "true";
        assertGalleryOpens();
        assertCropOpensTheEditScreen();
        assertCounters(0, 0);
    }

    @Test
    public void offlineEveryActionGoesStraightThrough() {
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, actions skip the counters entirely, so the preset 3 stays at 3
        // and nothing is shown.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MyPreference.clickCount = 3;
        assertGalleryOpens();
        assertCropOpensTheEditScreen();
        assertCounters(0, 3);
    }

    @Test
    public void backOnHomeAndOnTheSaveScreenFollowsEachScreensCounters() throws Exception {
        MyPreference.clickCount = 3;
        // Back is counted as an action: at interval 3 it shows an interstitial and finishes the
        // screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertCounters(1, 0);

        File photo = TestPhotos.jpeg(new File(home.getCacheDir(), "saved.jpg"), 20, 20);
        Intent saved = new Intent().setData(Uri.fromFile(photo));
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, saved).setup().get();
        // The save screen's up button finishes it and counts one action in the save screen's own
        // counter.
        save.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(save.isFinishing());
        assertEquals(1, MyPreference.actionCount);

        // At the interval, back on the save screen shows its own interstitial. The home counters
        // stay at 1 and 0, which shows the two screens keep separate pairs.
        MyPreference.actionCount = 3;
        save = Robolectric.buildActivity(SaveActivity.class, saved).setup().get();
        save.onBackPressed();
        assertTrue(save.isFinishing());
        assertEquals(1, MyPreference.interstitialCount);
        assertEquals(0, MyPreference.actionCount);
        assertCounters(1, 0);
    }
}
