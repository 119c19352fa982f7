/*
 * Tests SaveActivity on a 400×400 JPEG saved in the app's external pictures folder, opened through
 * the intent's data URI. The first test checks the title, the path text, the shown bitmap, a share
 * row that puts preferred apps first, a direct share whose stream is served through the app's
 * FileProvider, and the "more" chooser. The second checks that tapping the photo opens
 * ViewSharePhotoActivity showing it. The last checks BitmapLoader's power-of-two sampling on a
 * 1600×800 file.
 */
package com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto.Ads.MyPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import imageutils.BitmapLoader;

@RunWith(RobolectricTestRunner.class)
public class SaveScreenTest {
    private File photo;

    @Before
    public void savePhoto() throws Exception {
        // Sets the static counter back to 0 so each test starts from the same value, whatever
        // earlier tests left in it.
        MyPreference.actionCount = 0;
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        photo = TestPhotos.jpeg(new File(pictures, "Card_1.jpg"), 400, 400);
    }

    private SaveActivity open() {
        return Robolectric.buildActivity(SaveActivity.class, new Intent().setData(Uri.fromFile(photo))).setup().get();
    }

    private static void addShareApp(String packageName, String label) {
        ResolveInfo app = new ResolveInfo();
        app.nonLocalizedLabel = label;
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".ShareActivity";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), app);
    }

    @Test
    public void theSaveScreenShowsThePhotoAndSharesItPreferredAppsFirst() throws Exception {
        addShareApp("com.example.notes", "Notes");
        addShareApp("com.whatsapp", "WhatsApp");
        // Apps are registered as Notes, WhatsApp, Instagram, yet the row must show Instagram,
        // WhatsApp, Notes. The preferred packages come first, whatever the order the package
        // manager reports.
        addShareApp("com.instagram.android", "Instagram");
        SaveActivity save = open();
        assertEquals(save.getString(R.string.savephoto), ((TextView) save.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(((TextView) save.findViewById(R.id.saved_path)).getText().toString().endsWith(photo.getPath()));
        assertEquals(400, ((BitmapDrawable) ((ImageView) save.findViewById(R.id.ivsharephoto)).getDrawable()).getBitmap().getWidth());
        assertEquals("Instagram", ((TextView) save.findViewById(R.id.tvshare1)).getText().toString());
        assertEquals("WhatsApp", ((TextView) save.findViewById(R.id.tvshare2)).getText().toString());
        assertEquals("Notes", ((TextView) save.findViewById(R.id.tvshare3)).getText().toString());

        save.findViewById(R.id.ivshare2).performClick();
        // The started intent wraps the share in EXTRA_INTENT. The inner intent must target
        // WhatsApp's package directly.
        Intent share = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getComponent().getPackageName());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(save.getString(R.string.provider), stream.getAuthority());
        // Reading through the resolver proves the provider URI serves exactly the saved photo's
        // bytes.
        try (InputStream served = save.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), served.readAllBytes());
        }

        save.findViewById(R.id.ivsharemore).performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser must carry the same stream URI as the direct share.
        assertEquals(stream, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void tappingThePhotoOpensTheViewerWhichShowsIt() {
        SaveActivity save = open();
        save.findViewById(R.id.ivsharephoto).performClick();
        Intent view = shadowOf(save).getNextStartedActivity();
        assertEquals(ViewSharePhotoActivity.class.getName(), view.getComponent().getClassName());
        ViewSharePhotoActivity viewer = Robolectric.buildActivity(ViewSharePhotoActivity.class, view).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.ivphoto)).getDrawable()).getBitmap();
        assertEquals(400, shown.getWidth());
    }

    @Test
    public void bitmapLoaderSamplesByTheLargestPowerOfTwoThatKeepsTheAskedSize() throws Exception {
        String path = TestPhotos.jpeg(new File(photo.getParentFile(), "large.jpg"), 1600, 800).getPath();
        // For a 1600×800 file asked to fit 400×300, a sample size of 2 gives 800×400, which still
        // covers both sides. A size of 4 gives 400×200, which is under 300 high, so 2 is kept and
        // the width is 800.
        assertEquals(800, BitmapLoader.decodeSampledBitmap(new int[]{400, 300}, path).getWidth());
        // Asked for 720×720, a sample size of 2 would give a height of 400, under 720, so the size
        // stays 1 and the full 1600 width is kept.
        assertEquals(1600, BitmapLoader.decodeSampledBitmap(new int[]{720, 720}, path).getWidth());
    }
}
