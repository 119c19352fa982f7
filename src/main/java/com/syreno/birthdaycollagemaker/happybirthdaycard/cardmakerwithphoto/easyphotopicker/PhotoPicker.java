/*
 * Packs a source and a caller's type into each request code, then splits them again when the
 * result comes back. Results go to PickerCallbacks. A gallery or document pick is first copied
 * into a cache file. A camera result is the file created in openCamera, held in a static field
 * between the two calls. The type must fit in the low twelve bits, or it would spill into the
 * source bits.
 */
package com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

/**
 * Picks a photo from the gallery, the document picker or the camera, and hands it on as a file.
 * A request code is its source's code plus the type given to open*, so that the type comes back
 * with the result.
 */
public class PhotoPicker {

    public enum ImageSource {
        GALLERY, DOCUMENTS, CAMERA_IMAGE
    }

    /**
     * The low twelve bits carry the caller's type, and the bits above them carry the source.
     */
    private static final int TYPE_MASK = 0xfff;
    private static final int REQUEST_GALLERY = 0x1000;
    private static final int REQUEST_DOCUMENTS = 0x2000;
    private static final int REQUEST_CAMERA = 0x3000;

    /**
     * Set by openCamera and read by the next camera result, so only one camera pick can be pending
     * at a time.
     */
    private static File lastCameraFile;

    private static Intent galleryIntent() {
        return new Intent(Intent.ACTION_PICK).setType("image/*");
    }

    public static boolean canDeviceHandleGallery(Context context) {
        // True when at least one activity answers an ACTION_PICK for images.
        return !context.getPackageManager().queryIntentActivities(galleryIntent(), 0).isEmpty();
    }

    public static void openGallery(Activity activity, int type) {
        // The OR works only because type is below 0x1000. Gallery type 1 gives request code
        // 0x1001.
        activity.startActivityForResult(galleryIntent(), REQUEST_GALLERY | type);
    }

    public static void openDocuments(Activity activity, int type) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        activity.startActivityForResult(intent, REQUEST_DOCUMENTS | type);
    }

    /** The camera writes to a new file of the app's, handed over as a FileProvider URI. */
    public static void openCamera(Activity activity, int type) {
        File folder = new File(activity.getCacheDir(), "Camera");
        folder.mkdirs();
        // The millisecond timestamp in the name gives each capture its own file.
        lastCameraFile = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority comes from the provider string resource, which must match the manifest's
        // FileProvider for getUriForFile to succeed.
        Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.provider), lastCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA | type);
    }

    public static File getLastCameraFile(Context context) {
        return lastCameraFile;
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, PickerCallbacks callbacks) {
        ImageSource source;
        // Clearing the type bits leaves the source. 0x3002 gives 0x3000, so the source is the
        // camera. Any code below 0x1000 has no source bits and returns here without a callback, so
        // every result can be passed through.
        switch (requestCode & ~TYPE_MASK) {
            case REQUEST_GALLERY:
                source = ImageSource.GALLERY;
                break;
            case REQUEST_DOCUMENTS:
                source = ImageSource.DOCUMENTS;
                break;
            case REQUEST_CAMERA:
                source = ImageSource.CAMERA_IMAGE;
                break;
            default:
                return;
        }
        // 0x3002 gives type 2.
        int type = requestCode & TYPE_MASK;
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, type);
            return;
        }
        File file;
        try {
            // A camera result takes the file from openCamera and ignores data. Other sources copy
            // the returned URI into a file.
            file = source == ImageSource.CAMERA_IMAGE ? lastCameraFile : copyToFile(activity, data == null ? null : data.getData());
        } catch (IOException | SecurityException e) {
            callbacks.onImagePickerError(e, source, type);
            return;
        }
        // The list always holds exactly one file.
        callbacks.onImagesPicked(Collections.singletonList(file), source, type);
    }

    private static File copyToFile(Context context, Uri uri) throws IOException {
        if (uri == null) {
            throw new FileNotFoundException("No image was picked");
        }
        // The copy lands in the cache directory under a fresh timestamped name, whatever the
        // source format.
        File file = new File(context.getCacheDir(), "Picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // The resolver can return null for a provider that has no stream. Throwing here still
            // closes the output file through try-with-resources.
            if (in == null) {
                throw new FileNotFoundException("Cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            // The loop copies chunk by chunk until read returns -1 at the end of the stream.
            for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }
}
