/*
 * Saves a bitmap through BitmapUtils.saveBitmap, then broadcasts a media scan for the new file so
 * gallery apps pick it up. A null bitmap or a write failure, which is logged, returns null.
 */
package com.ixrelor.base.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 保存图片并通知相册
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * @return 保存的文件路径，失败时为 null
     */
    public static String saveImage(Context context, Bitmap bitmap, String dir, String name) {
        if (bitmap == null) return null;
        try {
            String path = BitmapUtils.saveBitmap(bitmap, dir, name);
            // The broadcast is sent only after the file has been written.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
            return path;
        } catch (IOException e) {
            Log.w("ImageUtil", "save image failed", e);
            return null;
        }
    }
}
