/*
 * Displays a saved photo scaled to the screen. The file path comes from the intent data, and the
 * bitmap is decoded at a reduced sample size rather than at full resolution.
 */
package com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import imageutils.BitmapLoader;
import utils.ScreenUtils;

/** Shows the saved photo whose path the intent's data holds. */
public class ViewSharePhotoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_view_share_photo);
        // Width is used for both bounds. For example, a 4000x3000 image on a 1080-pixel screen
        // decodes with sample size 2, at 2000x1500, because halving again would drop the width to
        // 1000.
        int width = ScreenUtils.getScreenWidth(this);
        ((ImageView) findViewById(R.id.ivphoto)).setImageBitmap(
                BitmapLoader.decodeSampledBitmap(new int[]{width, width}, getIntent().getData().getPath()));
    }
}
