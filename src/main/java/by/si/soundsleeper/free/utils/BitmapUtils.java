/*
 * Decodes bitmaps from a content URI, a file path or an asset, scaled down to roughly a requested
 * size. Each first runs a bounds-only pass to learn the image size, passes that to
 * calculateInSampleSize, then decodes again with the chosen power-of-two factor. Any exception
 * gives null.
 */
package by.si.soundsleeper.free.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import by.si.soundsleeper.free.App;

import java.io.File;
import java.io.InputStream;

public class BitmapUtils {

  public static Bitmap decodeSampledBitmapFromUri(Activity activity,
                                                  Uri uri,
                                                  int reqWidth,
                                                  int reqHeight) {

    try {
      // First decode with inJustDecodeBounds=true to check dimensions
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888 and drops alpha.
      options.inPreferredConfig = Bitmap.Config.RGB_565;

      InputStream inputStream = activity.getContentResolver().openInputStream(uri);
      BitmapFactory.decodeStream(inputStream, null, options);
      // The first stream is used up by the bounds pass, so the URI is opened again below.
      inputStream.close();

      // Calculate inSampleSize
      options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

      // Decode bitmap with inSampleSize set
      options.inJustDecodeBounds = false;

      inputStream = activity.getContentResolver().openInputStream(uri);
      Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
      inputStream.close();
      return bitmap;

    } catch (Exception exception) {
      return null;
    }
  }

  public static Bitmap decodeSampledBitmapFromFile(String imagePath,
                                                   int reqWidth,
                                                   int reqHeight) {

    try {
      // First decode with inJustDecodeBounds=true to check dimensions
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      options.inPreferredConfig = Bitmap.Config.RGB_565;

      // If the file cannot be read, the sizes stay 0, the factor stays 1, and decodeFile returns
      // null.
      BitmapFactory.decodeFile(imagePath, options);

      // Calculate inSampleSize
      options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

      // Decode bitmap with inSampleSize set
      options.inJustDecodeBounds = false;

      return BitmapFactory.decodeFile(imagePath, options);

    } catch (Exception exception) {
      return null;
    }
  }

  public static Bitmap decodeSampledBitmapFromAsset(String fileName,
                                                    int reqWidth,
                                                    int reqHeight) {

    try {
      InputStream inputStream = App.getContext().getAssets().open(fileName);

      // First decode with inJustDecodeBounds=true to check dimensions
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      options.inPreferredConfig = Bitmap.Config.RGB_565;

      // The bounds pass consumes the stream, so the asset is opened again for the real decode.
      BitmapFactory.decodeStream(inputStream, null, options);
      inputStream.close();

      // Calculate inSampleSize
      options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

      // Decode bitmap with inSampleSize set
      options.inJustDecodeBounds = false;

      inputStream = App.getContext().getAssets().open(fileName);
      Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
      inputStream.close();
      return bitmap;

    } catch (Exception exception) {
      return null;
    }
  }

  /**
   * Example: a 4000x3000 image asked for at 1000x750 gives halves 2000 and 1500. Factor 1 passes,
   * since 1500 > 750 and 2000 > 1000, so it doubles to 2; then 1500/2 = 750 is not > 750, so 2 is
   * returned and the decode is 2000x1500. Any image no larger than the request in both sides gets
   * 1.
   */
  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    // Raw height and width of image
    int height = options.outHeight;
    int width = options.outWidth;
    int inSampleSize = 1;

    if (height > reqHeight || width > reqWidth) {

      final int halfHeight = height / 2;
      final int halfWidth = width / 2;

      // Calculate the largest inSampleSize value that is a power of 2 and keeps both
      // height and width larger than the requested height and width.
      while ((halfHeight / inSampleSize) > reqHeight
          && (halfWidth / inSampleSize) > reqWidth) {
        inSampleSize *= 2;
      }
    }

    return inSampleSize;
  }

  /**
   * The EXIF data is read from uri.getPath() as a local file path, so the URI's path must name a
   * readable file, or the method returns null. Orientation values other than the three rotations,
   * such as flips, leave the angle at 0.
   */
  public static Bitmap getCorrectlyRotatedBitmap(Activity activity,
                                                 Uri uri,
                                                 int reqWidth,
                                                 int reqHeight) {

    try {

      File imageFile = new File(uri.getPath());
      ExifInterface exif = new ExifInterface(imageFile.getPath());
      int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
          ExifInterface.ORIENTATION_NORMAL);

      int rotate = 0;

      switch (orientation) {

        case ExifInterface.ORIENTATION_ROTATE_90: {
          rotate = 90;
          break;
        }

        case ExifInterface.ORIENTATION_ROTATE_180:
          rotate = 180;
          break;

        case ExifInterface.ORIENTATION_ROTATE_270:
          rotate = 270;
          break;
      }

      // Creating Matrix for the rotation
      Matrix matrix = new Matrix();
      // Setting post rotate
      matrix.postRotate(rotate);

      // First decode with inJustDecodeBounds=true to check dimensions
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      // ARGB_8888 here, unlike the RGB_565 of the other decoders.
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;

      InputStream inputStream = activity.getContentResolver().openInputStream(uri);
      BitmapFactory.decodeStream(inputStream, null, options);
      inputStream.close();

      // Calculate inSampleSize
      options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

      // Decode bitmap with inSampleSize set
      options.inJustDecodeBounds = false;

      inputStream = activity.getContentResolver().openInputStream(uri);
      Bitmap decodedBitmap = BitmapFactory.decodeStream(inputStream, null, options);
      inputStream.close();
      // The matrix rotates the decoded image into a new bitmap, with filtering on.
      return Bitmap.createBitmap(decodedBitmap,
          0,
          0,
          options.outWidth,
          options.outHeight,
          matrix,
          true);

    } catch (Exception exception) {
      return null;
    }
  }
}
