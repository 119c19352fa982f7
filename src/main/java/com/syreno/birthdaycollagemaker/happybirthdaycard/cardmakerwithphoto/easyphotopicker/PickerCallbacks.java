package com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto.easyphotopicker;

import java.io.File;
import java.util.List;

/** What becomes of a pick; type is the one given to PhotoPicker's open* call. */
public interface PickerCallbacks {
    void onImagesPicked(List<File> list, PhotoPicker.ImageSource source, int type);

    void onCanceled(PhotoPicker.ImageSource source, int type);

    void onImagePickerError(Exception exc, PhotoPicker.ImageSource source, int type);
}
