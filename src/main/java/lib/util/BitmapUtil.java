/*
 * Decodes bitmaps from resources and files, reads picture bounds, rotates bitmaps and writes them
 * back to disk, all through BitmapFactory and Bitmap.compress. The loaders differ only in
 * inPreferredConfig. sizeCompress uses the HD loader so the JPEG starts from full colour, then
 * tries quality settings in memory before it touches the destination file. rotateBitMap and
 * sizeCompress both recycle a bitmap, so a caller must not use a source bitmap after a new one has
 * been returned for it.
 */
package lib.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap loading, rotating and saving. The plain loaders decode as RGB_565 to halve the memory;
 * the HD ones keep full ARGB_8888 colour and alpha.
 */
public class BitmapUtil {

    public static Bitmap resToBitmap(Resources res, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha, so transparent areas of
        // a resource do not survive.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static Bitmap resToBitmapHD(Resources res, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static Bitmap getBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap getBitmapHD(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Width and height of the picture in a file, read without decoding it; {0, 0} when it is
     * not a picture.
     */
    public static int[] getPicWH(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds the decode returns no bitmap and only fills outWidth and
        // outHeight, so a large picture costs no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // BitmapFactory sets the sizes to -1 when it cannot decode the file, and Math.max turns
        // that into 0.
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * The bitmap turned clockwise by degree; the source is recycled when a new bitmap is made.
     * Null stays null.
     */
    public static Bitmap rotateBitMap(Bitmap bitmap, int degree) {
        // A multiple of 360, such as 0, -360 or 720, leaves the picture unchanged, so the same
        // object comes back and nothing is recycled.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // filter true smooths the rotated pixels; the identity check below keeps the source alive
        // if createBitmap handed back the same object.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Writes the bitmap to path, as PNG when the name ends in ".png" and as JPEG otherwise.
     * Missing folders are made.
     */
    public static void storeImage(Bitmap bitmap, String path) throws FileNotFoundException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // The extension test ignores case, so "A.PNG" also gives PNG; any other ending, ".webp"
        // included, is written as JPEG bytes.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        // Opened outside the try, so a folder that could not be made or a path that cannot be
        // opened throws FileNotFoundException to the caller, while later write failures are
        // swallowed.
        FileOutputStream out = new FileOutputStream(file);
        try {
            // 100 is the highest JPEG quality; PNG is lossless and does not use the value.
            bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            // the file is left as far as it was written
        } finally {
            try {
                out.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Re-encodes the picture at srcPath as JPEG at dstPath, lowering the quality step by step
     * until it is at most maxKB kilobytes (or the lowest quality is reached).
     */
    public static void sizeCompress(String srcPath, String dstPath, int maxKB, boolean deleteSrc) throws FileNotFoundException {
        if (!new File(srcPath).exists()) {
            throw new FileNotFoundException(srcPath);
        }
        Bitmap bitmap = getBitmapHD(srcPath);
        // Null means the file exists but does not decode as a picture; it is reported with the
        // same exception type as a missing file.
        if (bitmap == null) {
            throw new FileNotFoundException(srcPath);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Integer division rounds the size down to whole kilobytes, so 1535 bytes count as 1 KB.
        // Quality goes 100, 90, ... down to 10 and stops there even if the result is still too
        // large, so one call makes at most ten encodes.
        while (bytes.size() / 1024 > maxKB && quality > 10) {
            quality -= 10;
            // reset drops the previous attempt, so bytes only ever holds the latest encoding.
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        // The pixels are no longer needed once the JPEG bytes are held in memory.
        bitmap.recycle();
        File dst = new File(dstPath);
        File dir = dst.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // The destination is opened only after the final quality is known, so a failed decode
        // never creates or empties it.
        FileOutputStream out = new FileOutputStream(dst);
        try {
            bytes.writeTo(out);
        } catch (IOException e) {
            // A write failure becomes FileNotFoundException so the method keeps its single
            // declared exception.
            throw new FileNotFoundException(dstPath);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
            }
        }
        // Comparing absolute files keeps a call whose source and destination are the same file
        // from deleting what it just wrote.
        if (deleteSrc && !new File(srcPath).getAbsoluteFile().equals(dst.getAbsoluteFile())) {
            new File(srcPath).delete();
        }
    }
}
