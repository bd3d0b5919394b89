/*
 * Converts bitmaps to PNG bytes or Base64 text and back, and shrinks them to a target size. The
 * Base64 methods return null on null or empty input or on any thrown error. scaleBitmap returns
 * its input unchanged when no shrinking applies.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {


    /**
     * description ：将Bitmap转换为base64字符串信息
     */
    @Nullable
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

            baos.flush();
            baos.close();

            byte[] bitmapBytes = baos.toByteArray();
            // Base64.DEFAULT inserts line breaks into the text; base64ToBitmap decodes with the
            // same flag.
            result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        } catch (Throwable e) {
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (Throwable e) {
            }
        }
        return result;
    }

    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        // The buffer starts at the bitmap's in-memory byte count rather than the default small
        // capacity.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bitmap.getByteCount());
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * description ：base64字符串信息转换为Bitmap
     */
    @Nullable
    public static Bitmap base64ToBitmap(String base64Data) {
        if (TextUtils.isEmpty(base64Data)) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            // Text that is not valid Base64 throws and is caught below; bytes that are not an
            // image make decodeByteArray return null.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return bitmap;
        } catch (Throwable e) {
        }
        return bitmap;
    }


    /**
     * bitmap缩放到指定宽高，仅当指定宽高都小于原图时才缩放
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            return null;
        }
        if (newWidth <= 0 || newHeight <= 0) {
            return bitmap;
        }
        try {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // Both sides must shrink. A 1000x800 image asked for 500x400 scales by 0.5 on each
            // axis, but asked for 500x900 it is returned unchanged. Each axis scales on its own,
            // so 500x100 gives factors 0.5 and 0.125 and changes the aspect ratio.
            if (newWidth < bitmapWidth && newHeight < bitmapHeight) {
                float scaleX = newWidth / (float) bitmapWidth;
                float scaleY = newHeight / (float) bitmapHeight;
                Matrix matrix = new Matrix();
                matrix.postScale(scaleX, scaleY);
                // The filter flag smooths the result, and the source bitmap is not recycled.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
            }
            return bitmap;
        } catch (Throwable e) {
            Logger.log(e.getMessage());
        }
        // Unlike the early exits, a failure returns null rather than the input.
        return null;
    }

}
