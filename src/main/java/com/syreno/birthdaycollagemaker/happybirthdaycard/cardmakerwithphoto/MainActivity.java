/*
 * Runs the start screen: the gallery and camera buttons open a photo picker, the chosen image goes
 * through the UCrop crop screen, and the cropped Uri is handed on toward EditActivity.
 * Interstitial ads are woven into the picker, crop and back-press paths, chosen among DefaultAds,
 * FacebookAds and MaxAds by the flags in MyPreference. For DefaultAds only, ads are paced with the
 * static counters MyPreference.clickCount and interstitialShownCount. Calls follow a set order: a
 * click handler sets PickRequest.type and may request storage permission,
 * onRequestPermissionsResult resumes the pick, and onActivityResult receives first the picker
 * result, which starts the cropper, then the crop result. onCreate also counts launches in the
 * "RateThisApp" preferences and may show a rating dialog.
 */
package com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto.Ads.MyPreference;
import com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto.easyphotopicker.PhotoPicker;
import com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto.easyphotopicker.PickerCallbacks;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.Date;
import java.util.List;

import ads.DefaultAds;
import ads.FacebookAds;
import ads.MaxAds;
import base.BaseActivity;
import base.DefaultAdEditorLauncher;
import base.FacebookAdEditorLauncher;
import base.MaxAdEditorLauncher;
import rate.RateCancelButtonListener;
import rate.RateDismissListener;
import rate.RateNoListener;
import rate.RateOkListener;
import rate.RatePrompt;
import util.PickRequest;

/**
 * Relies on BaseActivity for requestPermission(permission, rationale, code), called here with code
 * 102, and for the onBackPressed that finally runs after any back-press ad.
 */
public class MainActivity extends BaseActivity {
    /**
     * Passed as the second argument to every PhotoPicker open call in this activity.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * Handles two kinds of result: a crop result under UCrop.REQUEST_CROP, and results for every
     * other request code, which PhotoPicker decodes and reports through the callbacks below. A
     * crop error is checked and logged after either branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK || requestCode != UCrop.REQUEST_CROP) {
            // UCrop.REQUEST_CROP is the code that the cropper is started with below. Any other
            // code goes to the photo picker whatever its result, so that a cancelled pick reaches
            // onCanceled.
            if (requestCode == UCrop.REQUEST_CROP) {
                // The cropper puts its output Uri in the result extras; if that Uri is null,
                // nothing is opened.
                Uri croppedUri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
                if (croppedUri != null) {
                    // When DefaultAds.isConnected returns false, or no ad network flag is set, the
                    // editor opens directly with the cropped Uri as the intent data.
                    if (DefaultAds.isConnected(getApplicationContext())) {
                        if (MyPreference.getDefaultAdsEnabled().contains("true")) {
                            int nextClickCount;
                            // The ad is skipped while the interstitial cap is reached or fewer
                            // than getClickInterval() skips have passed since the last ad. For
                            // example, with an interval of 2 and a cap of 3, clickCount goes 0 → 1
                            // → 2 over two direct opens. The third crop shows an ad and resets it
                            // to 0. Once three ads have been shown, every crop opens directly
                            // while clickCount keeps rising.
                            if (MyPreference.interstitialShownCount >= MyPreference.getMaxInterstitialCount() || MyPreference.clickCount < MyPreference.getClickInterval()) {
                                Intent editIntent = new Intent(MainActivity.this, EditActivity.class);
                                editIntent.setData(croppedUri);
                                startActivity(editIntent);
                                nextClickCount = MyPreference.clickCount + 1;
                            } else {
                                // The cropped Uri goes to a DefaultAdEditorLauncher passed as the
                                // ad callback, so this path starts no editor intent itself.
                                DefaultAds.showInterstitial(this, new DefaultAdEditorLauncher(this, croppedUri));
                                // Counted when the ad is requested, not when it finishes.
                                MyPreference.interstitialShownCount++;
                                nextClickCount = 0;
                            }
                            MyPreference.clickCount = nextClickCount;
                        } else if (MyPreference.getFacebookAdsEnabled().equals("true")) {
                            // The FacebookAds and MaxAds paths show an interstitial on every crop
                            // and leave both pacing counters untouched.
                            FacebookAds.showInterstitial(this, new FacebookAdEditorLauncher(this, croppedUri));
                        } else if (MyPreference.getMaxAdsEnabled().equals("true")) {
                            MaxAds.showInterstitial(this, new MaxAdEditorLauncher(this, croppedUri));
                        } else {
                            Intent editIntent = new Intent(MainActivity.this, EditActivity.class);
                            editIntent.setData(croppedUri);
                            startActivity(editIntent);
                        }
                    } else {
                        Intent editIntent = new Intent(MainActivity.this, EditActivity.class);
                        editIntent.setData(croppedUri);
                        startActivity(editIntent);
                    }
                }
            } else {
                // Every non-crop result, including a cancelled one, is decoded by PhotoPicker and
                // delivered through the three callbacks of this anonymous PickerCallbacks.
                PhotoPicker.handleActivityResult(requestCode, resultCode, intent, this, new PickerCallbacks() {
                    // Turns the picked image into a crop request whose result comes back to this
                    // same method under UCrop.REQUEST_CROP.
                    @Override
                    public void onImagesPicked(List<File> list, PhotoPicker.ImageSource source, int type) {

                        //UCrop Using
                        int DEFAULT_ASPECT_RATIO_VALUES = 0;
                        int DEFAULT_BOUNDARY_VALUES = 1440;
                        // Only the first picked file is cropped; any further files in the list are
                        // ignored.
                        Uri sourceUri = Uri.fromFile(list.get(0));
                        // A fixed cache path, so each crop overwrites the previous output; this
                        // Uri is what the crop result returns as UCrop.EXTRA_OUTPUT_URI.
                        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "CropImage.jpg"));
                        Intent cropIntent = new Intent();
                        // The crop screen is configured only through these extras: UCropActivity
                        // reads the input and output Uris, size cap and format from this bundle.
                        Bundle options = new Bundle();
                        //Send Uri Parameter
                        options.putParcelable(UCrop.EXTRA_INPUT_URI, sourceUri);
                        options.putParcelable(UCrop.EXTRA_OUTPUT_URI, destinationUri);
                        //To Enable / Disable Aspect Ratio
                        options.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, DEFAULT_ASPECT_RATIO_VALUES);
                        options.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, DEFAULT_ASPECT_RATIO_VALUES);
                        //Boundary
                        options.putInt(UCrop.EXTRA_MAX_SIZE_X, DEFAULT_BOUNDARY_VALUES);
                        options.putInt(UCrop.EXTRA_MAX_SIZE_Y, DEFAULT_BOUNDARY_VALUES);
                        //For Compression
                        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                        // The format is stored by its enum name, here "JPEG", under this options
                        // key.
                        options.putString("com.yalantis.ucrop.CompressionFormatName", compressFormat.name());
                        //Pass Bundle to Activity
                        cropIntent.setClass(MainActivity.this, UCropActivity.class);
                        cropIntent.putExtras(options);
                        // Started with UCrop.REQUEST_CROP, so the result reaches the crop branch
                        // at the top of this method.
                        startActivityForResult(cropIntent, UCrop.REQUEST_CROP);
                    }


                    // Only a cancelled camera capture is cleaned up: its file is fetched with
                    // PhotoPicker.getLastCameraFile and deleted so the unused capture does not
                    // stay on disk; a cancelled gallery pick does nothing.
                    @Override
                    public void onCanceled(PhotoPicker.ImageSource source, int type) {
                        if (source == PhotoPicker.ImageSource.CAMERA_IMAGE) {
                            File cameraFile = PhotoPicker.getLastCameraFile(MainActivity.this);
                            if (cameraFile != null) {
                                cameraFile.delete();
                            }
                        }
                    }


                    // Picker errors are only printed; the user stays on this screen with nothing
                    // opened.
                    @Override
                    public void onImagePickerError(Exception exc, PhotoPicker.ImageSource source, int type) {
                        exc.printStackTrace();
                    }
                });
            }
        }
        // Checked for every request code after the branches above; the cropper reports failure
        // with UCrop.RESULT_ERROR and puts the cause in UCrop.EXTRA_ERROR.
        if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable throwable = (Throwable) intent.getSerializableExtra(UCrop.EXTRA_ERROR);
            // The cause's message is logged under the tag "Photos to Collage"; nothing is shown to
            // the user.
            Log.i("Photos to Collage", throwable.getMessage());
        }
    }


    /**
     * Uses the same network choice and DefaultAds pacing as the crop result, but the action held
     * behind an ad is leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (DefaultAds.isConnected(getApplicationContext())) {
            if (MyPreference.getDefaultAdsEnabled().contains("true")) {
                int nextClickCount;
                if (MyPreference.interstitialShownCount >= MyPreference.getMaxInterstitialCount() || MyPreference.clickCount < MyPreference.getClickInterval()) {
                    // Below the pacing threshold the screen closes at once and clickCount still
                    // advances by one.
                    super.onBackPressed();
                    nextClickCount = MyPreference.clickCount + 1;
                } else {
                    DefaultAds.showInterstitial(this, new DefaultAds.AdCallback() {
                        // MainActivity.super reaches BaseActivity.onBackPressed rather than this
                        // override, so closing after the ad does not run the ad logic again.
                        @Override
                        public void onAdFinished() {
                            MainActivity.super.onBackPressed();
                        }
                    });
                    MyPreference.interstitialShownCount++;
                    nextClickCount = 0;
                }
                MyPreference.clickCount = nextClickCount;
            } else if (MyPreference.getFacebookAdsEnabled().equals("true")) {
                // With FacebookAds or MaxAds enabled, every back press shows an interstitial first
                // and the counters are not touched.
                FacebookAds.showInterstitial(this, new DefaultAds.AdCallback() {
                    @Override
                    public void onAdFinished() {
                        MainActivity.super.onBackPressed();
                    }
                });
            } else if (MyPreference.getMaxAdsEnabled().equals("true")) {
                MaxAds.showInterstitial(this, new DefaultAds.AdCallback() {
                    @Override
                    public void onAdFinished() {
                        MainActivity.super.onBackPressed();
                    }
                });
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sets up the screen in this order: rate-prompt bookkeeping and dialog, ad loading, title
     * font, then the click listeners for the six buttons.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Sets the two limits read below as config.launchTimes and config.installDays.
        RatePrompt.config = new RatePrompt.Config(5, 5);
        SharedPreferences sharedPreferences = getSharedPreferences("RateThisApp", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // A stored value of 0 means no install date exists yet, so the current time is saved as
        // the install date.
        long installDate = sharedPreferences.getLong("rta_install_date", 0);
        if (installDate == 0) {
            installDate = new Date().getTime();
            edit.putLong("rta_install_date", installDate);
        }
        // The count rises on every onCreate, so an activity recreated by the system also counts as
        // a launch.
        edit.putInt("rta_launch_times", sharedPreferences.getInt("rta_launch_times", 0) + 1);
        // commit() writes synchronously, so the reads that follow see the new install date and
        // launch count.
        edit.commit();
        // Values are copied back from preferences into RatePrompt's static fields, which the check
        // below reads.
        RatePrompt.installDate = new Date(sharedPreferences.getLong("rta_install_date", 0));
        RatePrompt.launchTimes = sharedPreferences.getInt("rta_launch_times", 0);
        RatePrompt.optOut = sharedPreferences.getBoolean("rta_opt_out", false);
        // Ask for a rating once enough launches or days have passed, unless the user opted out
        boolean showRateDialog = false;
        if (!RatePrompt.optOut) {
            // Once launchTimes reaches the configured count the dialog shows whatever the age;
            // before that, it shows only when the install date is old enough. For example, with
            // both limits at 5, the fifth launch shows it even on the first day.
            if (RatePrompt.launchTimes < RatePrompt.config.launchTimes) {
                // With installDays of 5, the threshold is 5 × 86,400,000 = 432,000,000 ms; the
                // trailing L makes the final multiplication long.
                if (new Date().getTime() - RatePrompt.installDate.getTime() >= RatePrompt.config.installDays * 24 * 60 * 60 * 1000L) {
                    showRateDialog = true;
                }
            } else {
                showRateDialog = true;
            }
        }

        if (showRateDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Each button has its own listener class, and closing the dialog without a button goes
            // to RateDismissListener.
            builder.setTitle(R.string.rta_dialog_title).setMessage(R.string.rta_dialog_message).setPositiveButton(R.string.rta_dialog_ok, new RateOkListener(this)).setNeutralButton(R.string.rta_dialog_cancel, new RateCancelButtonListener(this))
                    .setNegativeButton(R.string.rta_dialog_no, new RateNoListener(this)).setOnCancelListener(new RateDismissListener(this)).create().show();
        }
        // Only the first enabled network, in the order DefaultAds, FacebookAds, MaxAds, loads a
        // banner and a native ad, and each one fills its own layout ids.
        if (DefaultAds.isConnected(getApplicationContext())) {
            if (MyPreference.getDefaultAdsEnabled().equals("true")) {
                DefaultAds.loadBanner(this, findViewById(R.id.adview));
                DefaultAds.loadNative(this, findViewById(R.id.native_ad_layout));
            } else if (MyPreference.getFacebookAdsEnabled().equals("true")) {
                FacebookAds.loadBanner(this, findViewById(R.id.adview));
                FacebookAds.loadNative(this, findViewById(R.id.native_ad_container));
            } else if (MyPreference.getMaxAdsEnabled().equals("true")) {
                MaxAds.loadBanner(findViewById(R.id.MaxAdView));
                MaxAds.loadNative(this, findViewById(R.id.native_ad_layout));
            }
        }
        TextView tv_title_ext = findViewById(R.id.appname);
        // Loads the title font from the app's assets each time the activity is created.
        Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/KAB001.ttf");
        tv_title_ext.setTypeface(titleFont);

        ImageView ivgallery = findViewById(R.id.ivgallery);
        ivgallery.setOnClickListener(new View.OnClickListener() {
            // Gallery button: sets PickRequest.type to 1, then either requests storage permission
            // with code 102 or opens the picker, using the document picker when
            // PhotoPicker.canDeviceHandleGallery returns false. This block is repeated on every ad
            // path, either run at once or inside the ad's onAdFinished.
            @Override
            public void onClick(View view) {
                if (DefaultAds.isConnected(getApplicationContext())) {
                    if (MyPreference.getDefaultAdsEnabled().contains("true")) {
                        if (MyPreference.interstitialShownCount >= MyPreference.getMaxInterstitialCount() || MyPreference.clickCount < MyPreference.getClickInterval()) {
                            try {
                                // Set before the permission request, so that after a grant
                                // onRequestPermissionsResult knows to reopen the gallery.
                                PickRequest.type = 1;
                                if (ContextCompat.checkSelfPermission(MainActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    // The picker does not open here on this path; it opens from
                                    // onRequestPermissionsResult once code 102 comes back granted.
                                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            getString(R.string.permission_write_storage_rationale),
                                            102);
                                } else {
                                    if (PhotoPicker.canDeviceHandleGallery(MainActivity.this))
                                    {
                                        PhotoPicker.openGallery(MainActivity.this, DEFAULT_CODE);

                                    } else {

                                        PhotoPicker.openDocuments(MainActivity.this, DEFAULT_CODE);
                                    }

                                }
                            } catch (Exception e) {
                                // An exception from the permission check or the picker launch is
                                // logged and the tap ends there.
                                Log.i("Photos to Collage", e.getMessage());
                            }
                            // Counted whether the picker opened, permission was requested or an
                            // exception was logged.
                            MyPreference.clickCount = MyPreference.clickCount + 1;
                        } else {
                            DefaultAds.showInterstitial(MainActivity.this, new DefaultAds.AdCallback() {
                                @Override
                                public void onAdFinished() {
                                    try {
                                        PickRequest.type = 1;
                                        if (ContextCompat.checkSelfPermission(MainActivity.this,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                                            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    getString(R.string.permission_write_storage_rationale),
                                                    102);

                                        } else {


                                            if (PhotoPicker.canDeviceHandleGallery(MainActivity.this)) {
                                                PhotoPicker.openGallery(MainActivity.this, DEFAULT_CODE);

                                            } else {

                                                PhotoPicker.openDocuments(MainActivity.this, DEFAULT_CODE);
                                            }
                                        }
                                    } catch (
                                            Exception e) {
                                        Log.i("Photos to Collage", e.getMessage());
                                    }

                                }
                            });
                            // The shown count rises and clickCount resets as soon as the ad is
                            // requested; the picker opens later, in onAdFinished.
                            MyPreference.interstitialShownCount = MyPreference.interstitialShownCount + 1;
                            MyPreference.clickCount = 0;
                        }
                    } else if (MyPreference.getFacebookAdsEnabled().equals("true")) {
                        // With FacebookAds or MaxAds enabled, every tap shows an interstitial
                        // first, and the pick starts only when it finishes; the counters are not
                        // touched.
                        FacebookAds.showInterstitial(MainActivity.this, new DefaultAds.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                try {
                                    PickRequest.type = 1;
                                    if (ContextCompat.checkSelfPermission(MainActivity.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        //No Permission
                                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                getString(R.string.permission_write_storage_rationale),
                                                102);
                                    } else {
                                        {
                                            if (PhotoPicker.canDeviceHandleGallery(MainActivity.this)) {
                                                PhotoPicker.openGallery(MainActivity.this, DEFAULT_CODE);

                                            } else {

                                                PhotoPicker.openDocuments(MainActivity.this, DEFAULT_CODE);
                                            }
                                        }


                                    }
                                } catch (Exception e) {
                                    Log.i("Photos to Collage", e.getMessage());
                                }
                            }
                        });

                    } else if (MyPreference.getMaxAdsEnabled().equals("true")) {
                        MaxAds.showInterstitial(MainActivity.this, new DefaultAds.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                try {
                                    PickRequest.type = 1;
                                    if (ContextCompat.checkSelfPermission(MainActivity.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        //No Permission
                                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                getString(R.string.permission_write_storage_rationale),
                                                102);
                                    } else {
                                        {
                                            if (PhotoPicker.canDeviceHandleGallery(MainActivity.this)) {
                                                PhotoPicker.openGallery(MainActivity.this, DEFAULT_CODE);

                                            } else {

                                                PhotoPicker.openDocuments(MainActivity.this, DEFAULT_CODE);
                                            }
                                        }


                                    }
                                } catch (Exception e) {
                                    Log.i("Photos to Collage", e.getMessage());
                                }
                            }
                        });
                    } else {
                        try {
                            PickRequest.type = 1;
                            if (ContextCompat.checkSelfPermission(MainActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {


                                //No Permission
                                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        getString(R.string.permission_write_storage_rationale),
                                        102);


                            } else {
                                if (PhotoPicker.canDeviceHandleGallery(MainActivity.this)) {
                                    PhotoPicker.openGallery(MainActivity.this, DEFAULT_CODE);

                                } else {

                                    PhotoPicker.openDocuments(MainActivity.this, DEFAULT_CODE);
                                }

                            }
                        } catch (Exception e) {
                            Log.i("Photos to Collage", e.getMessage());

                        }
                    }
                } else {

                    // When DefaultAds.isConnected returns false, no ad is shown and the pick flow
                    // runs at once.
                    try {

                        PickRequest.type = 1;
                        if (ContextCompat.checkSelfPermission(MainActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {


                            //No Permission
                            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    getString(R.string.permission_write_storage_rationale),
                                    102);


                        } else {
                            if (PhotoPicker.canDeviceHandleGallery(MainActivity.this)) {
                                PhotoPicker.openGallery(MainActivity.this, DEFAULT_CODE);

                            } else {

                                PhotoPicker.openDocuments(MainActivity.this, DEFAULT_CODE);
                            }

                        }
                    } catch (Exception e) {
                        Log.i("Photos to Collage", e.getMessage());

                    }
                }
            }
        });

        ImageView ivcamera = findViewById(R.id.ivcamera);
        ivcamera.setOnClickListener(new View.OnClickListener() {
            // Camera button: same structure and ad pacing as the gallery button, but it sets
            // PickRequest.type to 2 and calls PhotoPicker.openCamera, still gated on the storage
            // permission.
            @Override
            public void onClick(View view) {
                if (DefaultAds.isConnected(getApplicationContext())) {
                    if (MyPreference.getDefaultAdsEnabled().contains("true")) {
                        if (MyPreference.interstitialShownCount >= MyPreference.getMaxInterstitialCount() || MyPreference.clickCount < MyPreference.getClickInterval()) {
                            try {
                                // Type 2 makes onRequestPermissionsResult open the camera after a
                                // grant.
                                PickRequest.type = 2;
                                if (ContextCompat.checkSelfPermission(MainActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    //No Permission
                                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            getString(R.string.permission_write_storage_rationale),
                                            102);

                                } else {
                                    PhotoPicker.openCamera(MainActivity.this, DEFAULT_CODE);
                                }
                            } catch (Exception e) {
                                Log.i("Photos to Collage", e.getMessage());
                            }
                            // Same pacing update as the gallery button, so taps on both buttons
                            // share one clickCount.
                            MyPreference.clickCount = MyPreference.clickCount + 1;
                        } else {
                            DefaultAds.showInterstitial(MainActivity.this, new DefaultAds.AdCallback() {
                                @Override
                                public void onAdFinished() {
                                    try {
                                        PickRequest.type = 2;
                                        if (ContextCompat.checkSelfPermission(MainActivity.this,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                            //No Permission
                                            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    getString(R.string.permission_write_storage_rationale),
                                                    102);

                                        } else {
                                            PhotoPicker.openCamera(MainActivity.this, DEFAULT_CODE);
                                        }
                                    } catch (Exception e) {
                                        Log.i("Photos to Collage", e.getMessage());
                                    }
                                }
                            });
                            // Counted when the ad is requested; the camera opens only in
                            // onAdFinished.
                            MyPreference.interstitialShownCount = MyPreference.interstitialShownCount + 1;
                            MyPreference.clickCount = 0;
                        }
                    } else if (MyPreference.getFacebookAdsEnabled().equals("true")) {
                        FacebookAds.showInterstitial(MainActivity.this, new DefaultAds.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                try {
                                    PickRequest.type = 2;
                                    if (ContextCompat.checkSelfPermission(MainActivity.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        //No Permission
                                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                getString(R.string.permission_write_storage_rationale),
                                                102);

                                    } else {
                                        PhotoPicker.openCamera(MainActivity.this, DEFAULT_CODE);


                                    }
                                } catch (Exception e) {
                                    Log.i("Photos to Collage", e.getMessage());
                                }
                            }
                        });
                    } else if (MyPreference.getMaxAdsEnabled().equals("true")) {
                        MaxAds.showInterstitial(MainActivity.this, new DefaultAds.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                try {
                                    PickRequest.type = 2;
                                    if (ContextCompat.checkSelfPermission(MainActivity.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        //No Permission
                                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                getString(R.string.permission_write_storage_rationale),
                                                102);

                                    } else {
                                        PhotoPicker.openCamera(MainActivity.this, DEFAULT_CODE);

                                    }
                                } catch (Exception e) {
                                    Log.i("Photos to Collage", e.getMessage());
                                }
                            }
                        });
                    } else {
                        try {
                            PickRequest.type = 2;
                            if (ContextCompat.checkSelfPermission(MainActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                //No Permission
                                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        getString(R.string.permission_write_storage_rationale),
                                        102);

                            } else {
                                PhotoPicker.openCamera(MainActivity.this, DEFAULT_CODE);

                            }
                        } catch (Exception e) {
                            Log.i("Photos to Collage", e.getMessage());
                        }
                    }
                } else {

                    try {

                        PickRequest.type = 2;
                        if (ContextCompat.checkSelfPermission(MainActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            //No Permission
                            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    getString(R.string.permission_write_storage_rationale),
                                    102);

                        } else {
                            PhotoPicker.openCamera(MainActivity.this, DEFAULT_CODE);

                        }
                    } catch (Exception e) {
                        Log.i("Photos to Collage", e.getMessage());
                    }
                }
            }
        });

        ImageView ivrate = findViewById(R.id.ivrate);
        ivrate.setOnClickListener(new View.OnClickListener() {
            // Opens the store listing for this app's package id; any failure, such as no app able
            // to handle the view intent, is silently ignored.
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent);
                } catch (Exception unused) {
                }
            }
        });

        ImageView tvprivacy = findViewById(R.id.tvprivacy);
        tvprivacy.setOnClickListener(new View.OnClickListener() {
            // Opens the address from the privacy_url string resource in whichever app handles
            // ACTION_VIEW; failures are ignored.
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(getString(R.string.privacy_url)));
                    startActivity(intent);
                } catch (Exception unused) {
                }
            }
        });

        ImageView ivmycreation = findViewById(R.id.ivmycreation);
        ivmycreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ImageView ivshareapp = findViewById(R.id.ivshareapp);
        ivshareapp.setOnClickListener(new View.OnClickListener() {
            // Shares a plain-text message with a store link through the system chooser; exceptions
            // are only printed.
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The package id in the link comes from the provider string with
                    // ".fileprovider" removed; for example, "a.b.fileprovider" becomes "a.b".
                    intent.putExtra(Intent.EXTRA_TEXT, "Hey guys, look at this awesome app --> https://play.google.com/store/apps/details?id=" + getResources().getString(R.string.provider).replace(".fileprovider", ""));
                    Intent createChooser = Intent.createChooser(intent, "Share");
                    // The chooser is started in a new task.
                    createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(createChooser);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Removes four keys from the app's default shared preferences before the base teardown;
     * apply() writes them in the background, so onDestroy does not wait on disk.
     */
    @Override
    public void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("pl.aprilapps.folder_name").remove("pl.aprilapps.easyimage.allow_multiple").remove("pl.aprilapps.easyimage.copy_taken_photos").remove("pl.aprilapps.easyimage.copy_picked_images").apply();
        super.onDestroy();
    }

    /**
     * Only request code 102, used by both picker buttons, is handled here; other codes are passed
     * to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 102) {
            // If permission is denied or the result array is empty, nothing opens, and the user
            // has to tap the button again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // PickRequest.type 1 reopens the gallery, or the document picker when
                // PhotoPicker.canDeviceHandleGallery returns false; 2 opens the camera; any other
                // value does nothing.
                int pickType = PickRequest.type;
                if (pickType != 1) {
                    if (pickType == 2) {
                        PhotoPicker.openCamera(this, DEFAULT_CODE);
                        return;
                    }
                    return;
                }
                if (PhotoPicker.canDeviceHandleGallery(this)) {
                    PhotoPicker.openGallery(this, DEFAULT_CODE);

                } else {

                    PhotoPicker.openDocuments(this, DEFAULT_CODE);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
