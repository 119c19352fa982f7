/*
 * Tests the rate prompt that MainActivity shows on launch, driven by the "RateThisApp" preferences
 * rta_launch_times, rta_install_date and rta_opt_out. Each launch() builds a fresh MainActivity,
 * so a launch is counted the way the app counts them. Prompts are counted from ShadowDialog's list
 * of shown dialogs. Preferences persist across launches within one test, so a test can preset them
 * and then read what the prompt's buttons wrote.
 */
package com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    /**
     * One day in milliseconds, used to age the install date.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private int promptsShown() {
        return ShadowDialog.getShownDialogs().size();
    }

    private AlertDialog promptOnFifthLaunch() {
        // Presetting 4 makes this launch the fifth. The count is compared with its value before
        // the launch because earlier prompts in the same test stay in the shown list.
        preferences.edit().putInt("rta_launch_times", 4).commit();
        int shown = promptsShown();
        launch();
        assertEquals(shown + 1, promptsShown());
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void answer(AlertDialog prompt, int button) {
        prompt.getButton(button).performClick();
        // Runs the button's listener work queued on the main looper before the preferences are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void promptWaitsForTheFifthLaunch() {
        for (int i = 0; i < 4; i++) {
            launch();
        }
        assertEquals(0, promptsShown());
        launch();
        assertEquals(1, promptsShown());
    }

    @Test
    public void promptShowsFiveDaysAfterInstallOnAnEarlyLaunch() {
        // An install date five days back brings the prompt on the very first launch, with the
        // launch count still below five.
        preferences.edit().putLong("rta_install_date", System.currentTimeMillis() - 5 * DAY).commit();
        launch();
        assertEquals(1, promptsShown());
    }

    @Test
    public void noPromptOnceOptedOut() {
        // Nine launches are past the threshold, so only the opt-out keeps the prompt away.
        preferences.edit().putInt("rta_launch_times", 9).putBoolean("rta_opt_out", true).commit();
        launch();
        assertEquals(0, promptsShown());
    }

    @Test
    public void rateNowOpensTheStorePageAndOptsOut() {
        answer(promptOnFifthLaunch(), DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + RuntimeEnvironment.getApplication().getPackageName(), store.getDataString());
        assertTrue(preferences.getBoolean("rta_opt_out", false));
    }

    @Test
    public void noOptsOut() {
        answer(promptOnFifthLaunch(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(preferences.getBoolean("rta_opt_out", false));
    }

    @Test
    public void laterOrDismissedStartsTheCountOver() {
        answer(promptOnFifthLaunch(), DialogInterface.BUTTON_NEUTRAL);
        // After "Later", the next launch counts as 1, and no new prompt appears because only the
        // earlier one is shown.
        launch();
        assertEquals(1, preferences.getInt("rta_launch_times", 0));
        assertEquals(1, promptsShown());

        // cancel() stands for dismissing with back, which must reset the count just like "Later".
        promptOnFifthLaunch().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        launch();
        assertEquals(1, preferences.getInt("rta_launch_times", 0));
        assertEquals(2, promptsShown());
        // The reset also moves the install date to now, so the five-day rule starts over.
        assertTrue(System.currentTimeMillis() - preferences.getLong("rta_install_date", 0) < DAY);
        assertFalse(preferences.getBoolean("rta_opt_out", false));
    }
}
