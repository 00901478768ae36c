// Stand-in for the android.backport.webp library (WebPFactory): encodes a bitmap as WebP through Android's own
// Bitmap.compress.
package android.backport.webp;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WebPFactory {
    public static byte[] nativeEncodeBitmap(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, quality, out);
        return out.toByteArray();
    }
}
