package com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Edit screen: shows the cropped photo, whose file the intent's data names, and saves it. */
public class EditActivity extends AppCompatActivity {
    private Bitmap photo;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit);
        photo = BitmapFactory.decodeFile(getIntent().getData().getPath());
        ((ImageView) findViewById(R.id.ivphoto)).setImageBitmap(photo);
        findViewById(R.id.ivsave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePhoto();
            }
        });
    }

    // Writes the photo as a JPEG to a new file in the app's pictures folder and opens the save
    // screen on that file.
    private void savePhoto() {
        File folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        File file = new File(folder, "Card_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.i("Photos to Collage", e.getMessage());
            return;
        }
        Intent intent = new Intent(EditActivity.this, SaveActivity.class);
        intent.setData(Uri.fromFile(file));
        startActivity(intent);
    }
}
