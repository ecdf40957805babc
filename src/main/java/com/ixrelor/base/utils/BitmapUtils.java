/*
 * Two independent helpers: one turns a decoded bitmap upright from the EXIF orientation of its
 * source file, and the other writes a bitmap as a JPEG into a directory, creating the directory if
 * needed.
 */
package com.ixrelor.base.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片旋转与保存
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * 按文件 uri 的 EXIF 方向把图片转正；读不到方向时原样返回。
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, Uri fileUri) {
        if (bitmap == null || fileUri == null || fileUri.getPath() == null) return bitmap;
        int degrees;
        try {
            // The uri's path is opened as a file, so a path that isn't a readable file fails here
            // and the bitmap comes back unchanged.
            int orientation = new ExifInterface(fileUri.getPath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations count; mirrored or missing orientations give 0, and
            // the input is returned as it is.
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            return bitmap;
        }
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new bitmap and leaves the input untouched, so the caller then holds both.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 以 JPEG 保存为 dir/name.jpg，返回文件路径。
     */
    public static String saveBitmap(Bitmap bitmap, String dir, String name) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) throw new IOException("cannot create " + dir);
        // An existing file of the same name is overwritten; the JPEG quality is 90.
        File file = new File(folder, name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
