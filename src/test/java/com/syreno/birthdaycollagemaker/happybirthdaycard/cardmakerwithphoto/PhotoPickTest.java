/*
 * Tests MainActivity's photo intake: the storage permission gate with request code 102, the
 * rationale dialog, the gallery and camera sources, the uCrop step and the hand-off to
 * EditActivity. A last test covers EditActivity's save to SaveActivity. The test itself plays the
 * outside apps. answer() feeds a result back to the home screen for the request it started, and
 * returns the request the screen starts next. crop() runs the real UCropActivity on that request
 * and feeds its result back, so each flow is traced one started activity at a time.
 */
package com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private MainActivity home;

    @Before
    public void launchHome() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    // The test plays the picker or the camera: it answers the request that the app started.
    private ShadowActivity.IntentForResult answer(int resultCode, Intent data) {
        // Consumes the pending request. The return value is the next one started in response, or
        // null when the screen starts nothing, as after an unreadable pick.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(request.intent, resultCode, data);
        return shadowOf(home).getNextStartedActivityForResult();
    }

    // Runs the cropper on its request and hands its result back to the home screen.
    private Intent crop(ShadowActivity.IntentForResult cropRequest) {
        assertEquals(UCrop.REQUEST_CROP, cropRequest.requestCode);
        // The result is read right after create(), so only what the cropper sets during onCreate
        // reaches the home screen.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, cropRequest.intent).create().get();
        Intent result = shadowOf(cropper).getResultIntent();
        // Passing the crop request's own intent lets the shadow deliver the result under
        // UCrop.REQUEST_CROP.
        shadowOf(home).receiveResult(cropRequest.intent, shadowOf(cropper).getResultCode(), result);
        return result;
    }

    @Test
    public void galleryWaitsForThePermissionThenPicksFromTheGalleryOrTheDocuments() {
        home.findViewById(R.id.ivgallery).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        shadowOf(home).getNextStartedActivity(); // Android's permission prompt
        // A denial is fed straight to the callback, and nothing may start after it.
        home.onRequestPermissionsResult(102, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(home).getNextStartedActivity());

        // The grant is recorded before the result is fed, so any permission check the screen makes
        // afterwards also passes.
        grantStorage();
        home.onRequestPermissionsResult(102, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // No activity resolves ACTION_PICK for images yet, so the screen falls back to the
        // document picker.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(home).getNextStartedActivity().getAction());

        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        home.findViewById(R.id.ivgallery).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void theRationaleComesFirstWhereAndroidAsksForIt() {
        // With a rationale wanted, the click must show the dialog and request nothing until its
        // positive button is pressed.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        home.findViewById(R.id.ivcamera).performClick();
        assertNull(shadowOf(home).getLastRequestedPermission());
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.permission_write_storage_rationale), shadowOf(rationale).getMessage().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the button click posted before the permission request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(102, shadowOf(home).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aPickedPhotoIsCroppedAndOpensTheEditScreen() throws Exception {
        grantStorage();
        home.findViewById(R.id.ivgallery).performClick();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        File photo = TestPhotos.jpeg(new File(home.getCacheDir(), "gallery.jpg"), 1600, 800);
        // Serves the photo's bytes for the content URI, as the media store would for a gallery
        // pick.
        shadowOf(home.getContentResolver()).registerInputStream(picked, new FileInputStream(photo));

        Intent cropped = crop(answer(Activity.RESULT_OK, new Intent().setData(picked)));
        File output = new File(((Uri) cropped.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)).getPath());
        assertTrue(TestPhotos.isJpeg(output));
        // The 1600×800 source comes out 1440 wide, so the crop is expected to scale it down to
        // that width.
        assertEquals(1440, BitmapFactory.decodeFile(output.getPath()).getWidth());

        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Uri.fromFile(output), edit.getData());
    }

    @Test
    public void theCameraWritesToTheFileThatGoesToTheCropper() throws Exception {
        grantStorage();
        home.findViewById(R.id.ivcamera).performClick();
        // peek leaves the request pending for answer() to consume.
        Intent camera = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is given a URI of the app's own provider, so the photo lands in a file the
        // app can read back.
        assertEquals(home.getString(R.string.provider), target.getAuthority());
        File shot = TestPhotos.jpeg(new File(home.getCacheDir(), "shot.jpg"), 200, 100);
        // Writes the shot through the resolver, as a camera app would.
        try (OutputStream out = home.getContentResolver().openOutputStream(target)) {
            out.write(java.nio.file.Files.readAllBytes(shot.toPath()));
        }

        // A camera result carries no data intent, so the screen must crop the target it chose
        // itself.
        ShadowActivity.IntentForResult cropRequest = answer(Activity.RESULT_OK, null);
        Uri input = cropRequest.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        // Mapping the crop input file back to a URI proves the cropper reads exactly the file the
        // camera wrote.
        assertEquals(target, FileProvider.getUriForFile(home, home.getString(R.string.provider), new File(input.getPath())));
        crop(cropRequest);
        assertEquals(EditActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnreadablePickOrAFailedCropGoesNoFurther() throws Exception {
        grantStorage();
        home.findViewById(R.id.ivgallery).performClick();
        File missing = new File(home.getCacheDir(), "missing.jpg");
        // The URI points at a file that does not exist yet, so reading it fails and no crop
        // request may follow.
        assertNull(answer(Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(home, home.getString(R.string.provider), missing))));

        home.findViewById(R.id.ivgallery).performClick();
        Uri picked = Uri.parse("content://media/external/images/media/8");
        // jpeg() creates the missing file now, and the media URI reads from it.
        shadowOf(home.getContentResolver()).registerInputStream(picked, new FileInputStream(TestPhotos.jpeg(missing, 20, 20)));
        ShadowActivity.IntentForResult cropRequest = answer(Activity.RESULT_OK, new Intent().setData(picked));
        // Deleting the crop input before the cropper runs makes it fail, so its result carries
        // UCrop.EXTRA_ERROR.
        new File(((Uri) cropRequest.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getPath()).delete();
        String error = ((Throwable) crop(cropRequest).getSerializableExtra(UCrop.EXTRA_ERROR)).getMessage();
        // The cropper stays the last screen started: no edit screen
        assertEquals(UCropActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The failure's message must also appear in the log under the tag "Photos to Collage".
        assertTrue(ShadowLog.getLogsForTag("Photos to Collage").stream().anyMatch(log -> error.equals(log.msg)));
    }

    @Test
    public void theEditScreenSavesAJpegAndOpensTheSaveScreenOnIt() throws Exception {
        File cropped = TestPhotos.jpeg(new File(home.getCacheDir(), "CropImage.jpg"), 300, 200);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, new Intent().setData(Uri.fromFile(cropped))).setup().get();
        edit.findViewById(R.id.ivsave).performClick();
        Intent save = shadowOf(edit).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        File saved = new File(save.getData().getPath());
        // The edited card must be saved in the app's external pictures folder, and SaveActivity is
        // opened on that file.
        assertEquals(edit.getExternalFilesDir(Environment.DIRECTORY_PICTURES), saved.getParentFile());
        assertTrue(TestPhotos.isJpeg(saved));
    }
}
