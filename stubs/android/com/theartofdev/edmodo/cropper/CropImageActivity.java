// Stand-in for the Android Image Cropper library (com.theartofdev.edmodo.cropper.CropImageActivity): takes the
// source uri it was given, or lets the user pick an image (ACTION_GET_CONTENT), shows the image centre-cropped to
// the aspect ratio asked for, and on "Crop" writes it as a JPEG file in the cache directory and returns its uri.
// It always returns a result intent for CropImage.getActivityResult (uri, or the error with
// CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, or nothing when cancelled). Views are built in code.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the source image, or one picked through ACTION_GET_CONTENT, centre-cropped to the
 * requested ratio. On Crop it saves the image as a quality-90 JPEG in the cache directory and
 * returns its file uri. Unlike the library's screen, the user cannot move or resize the crop
 * window. centreCrop keeps the full width where it can: for 1000×800 at 16:9 the height is 562,
 * offset (0, 119).
 */
public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE_REQUEST_CODE = 1;
    private static final String STATE_SOURCE = "source";

    private Uri source;
    private Bitmap cropped;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button cropButton = new Button(this);
        cropButton.setText("Crop");
        cropButton.setOnClickListener(v -> saveCropped());
        root.addView(cropButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        source = savedInstanceState != null
                ? (Uri) savedInstanceState.getParcelable(STATE_SOURCE)
                : (Uri) getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (source != null) {
            showCropped();
        } else if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST_CODE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            source = data.getData();
            showCropped();
        } else {
            finishWith(RESULT_CANCELED, null, null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_SOURCE, source);
    }

    @Override
    public void onBackPressed() {
        finishWith(RESULT_CANCELED, null, null);
    }

    private void showCropped() {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + source);
            }
            cropped = centreCrop(bitmap, getIntent().getIntExtra(CropImage.EXTRA_ASPECT_X, 0),
                    getIntent().getIntExtra(CropImage.EXTRA_ASPECT_Y, 0));
            imageView.setImageBitmap(cropped);
        } catch (IOException e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null, e);
        }
    }

    private void saveCropped() {
        if (cropped == null) {
            return;
        }
        try {
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            finishWith(RESULT_OK, Uri.fromFile(file), null);
        } catch (IOException e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null, e);
        }
    }

    /** The largest centred part of the bitmap with the ratio aspectX:aspectY (the whole bitmap without a ratio). */
    static Bitmap centreCrop(Bitmap bitmap, int aspectX, int aspectY) {
        if (aspectX <= 0 || aspectY <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = (int) ((long) width * aspectY / aspectX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * aspectX / aspectY);
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                Math.max(cropWidth, 1), Math.max(cropHeight, 1));
    }

    private void finishWith(int resultCode, Uri uri, Exception error) {
        Intent data = new Intent();
        data.putExtra(CropImage.EXTRA_RESULT_URI, uri);
        data.putExtra(CropImage.EXTRA_RESULT_ERROR, error);
        setResult(resultCode, data);
        finish();
    }
}
