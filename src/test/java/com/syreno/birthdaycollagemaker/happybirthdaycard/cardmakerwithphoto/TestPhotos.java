/*
 * Writes blank ARGB bitmaps of a chosen size as JPEG at quality 90, creating the parent folders
 * first. It also tells whether a file starts with the two-byte JPEG start-of-image marker FF D8.
 */
package com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Photos that the tests hand to the app, as a camera or a gallery would. */
public class TestPhotos {

    public static File jpeg(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    public static boolean isJpeg(File file) throws IOException {
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(file)) {
            // A file shorter than two bytes counts as not JPEG.
            return in.read(head) == 2 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8;
        }
    }
}
