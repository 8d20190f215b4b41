/*
 * Loads an image from an asset or content URI as a Bitmap downsampled against the screen width and
 * can rotate it by the orientation MediaStore reports. loadBitmap decodes in two passes, bounds
 * first and then pixels, opening a fresh stream for each pass; rotateBitmap and
 * readExifOrientation supply the rotation. Failures are logged and give null.
 */
package de.elmenex.module.android.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class ImageLoader {
  private static final String logTag = ImageLoader.class.getSimpleName();

  private ImageLoader() {}


  public static Bitmap loadBitmap(Context context , String uriStr, boolean fixRotation) {
    Bitmap bitmap = null;
    try {
      Uri uri = Uri.parse(uriStr);
      InputStream in;
      //try to get image size
      BitmapFactory.Options options = new BitmapFactory.Options();
      // Decoding bounds only fills outWidth without allocating pixels, so the size is known before
      // any memory is committed.
      options.inJustDecodeBounds = true;

      if(uriStr.startsWith("file:///android_asset/")) {
        in = context.getAssets().open(StringUtils.removePrefix("file:///android_asset/", uriStr));
      }
      else {
        in = context.getContentResolver().openInputStream(uri);
      }

      if (in == null) {
        Log.e(logTag, "failed to open stream for image " + uriStr);
      }
      else {
        // This pass consumes the stream, which is why a second stream is opened for the real
        // decode.
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        in = null;
        //set sample size
        int width = context.getResources().getDisplayMetrics().widthPixels; //max view width = device display width
        int sampleSize = 1;
        int imageWidth = options.outWidth / sampleSize;
        // Raises the divisor until the scaled width is at most twice the screen width: on a 1080
        // px screen with a 5000 px image, 5000 and 2500 both exceed 2160, so sampleSize ends at 3.
        while( imageWidth > (width * 2) ) {
          imageWidth = options.outWidth / ++sampleSize;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;

        if(uriStr.startsWith("file:///android_asset/")) {
          in = context.getAssets().open(StringUtils.removePrefix("file:///android_asset/", uriStr));
        }
        else {
          in = context.getContentResolver().openInputStream(uri);
        }
        bitmap = BitmapFactory.decodeStream(in, null, options);
        //rotate bitmap if needed
        if(fixRotation) bitmap = rotateBitmap(context, bitmap, uri);
        assert in != null;
        in.close();
      }
    }
    catch (FileNotFoundException e) {
      // FileNotFoundException is caught before IOException because it is a subclass; in both cases
      // the bitmap decoded so far, or null, is returned.
      Log.e(logTag, "file not found: " + uriStr, e);
    }
    catch (IOException e) {
      Log.e(logTag, "io error: " + uriStr, e); //e.g. if uri is a remote location
    }
    return bitmap;
  }


  private static Bitmap rotateBitmap(Context context , Bitmap bitmap , Uri imageUri) {
    int rotation = readExifOrientation(context, imageUri);
    // -1 means the orientation is unknown
    if(rotation > 0) {
      // Rotating bitmap
      Matrix matrix = new Matrix();
      matrix.postRotate(rotation);
      // A zero angle also skips the copy; filter true smooths the rotated pixels.
      bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    return bitmap;
  }


  private static int readExifOrientation(Context context , Uri imageUri) {
    int orientation = -1;
    if(imageUri != null) {
      // Read ROTATION
      String[] orientationColumn = { MediaStore.Images.Media.ORIENTATION };
      // Reads the ORIENTATION column of the first row; a null cursor or no rows leaves -1, so no
      // rotation follows.
      Cursor cur = context.getContentResolver().query(imageUri, orientationColumn, null, null, null);
      if (cur != null) {
        if (cur.moveToFirst()) {
          orientation = cur.getInt(0);
        }
        cur.close();
      }
    }
    return orientation;
  }
}
