/*
 * Turns a picked uri into a local file path in three steps. File uris give their path directly.
 * Document uris from the three known providers are mapped by their document id. Any other content
 * uri is queried for its _data column. Lookups that find nothing return null.
 */
package com.ixrelor.base.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 相册/文件选择返回的 uri 转为本地文件路径；无法得到时返回 null。
 */
public final class UriPathUtils {

    private UriPathUtils() {
    }

    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        // DocumentsContract exists only from API 19, hence the version check before isDocumentUri.
        // Document ids are split on ":", so "primary:DCIM/a.jpg" gives ["primary", "DCIM/a.jpg"].
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume maps to a path, built as the external storage
                    // directory + "/DCIM/a.jpg". Ids for other volumes give null.
                    return parts.length > 1 && "primary".equalsIgnoreCase(parts[0])
                            ? Environment.getExternalStorageDirectory() + "/" + parts[1] : null;
                case "com.android.providers.downloads.documents":
                    try {
                        // The last id part must parse as a long to become a row under public
                        // downloads. A non-numeric id such as "raw:/some/path" throws, and the
                        // catch returns the text after "raw".
                        return dataColumn(context, ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(parts[parts.length - 1])), null, null);
                    } catch (NumberFormatException e) {
                        return parts.length > 1 && "raw".equals(parts[0]) ? parts[1] : null;
                    }
                case "com.android.providers.media.documents":
                    // Any type other than video or audio is looked up as an image, selecting the
                    // row whose _id is the part after the colon.
                    Uri base = "video".equals(parts[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : "audio".equals(parts[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    return parts.length > 1 ? dataColumn(context, base, "_id=?", new String[]{parts[1]}) : null;
                default:
                    return null;
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) return dataColumn(context, uri, null, null);
        return null;
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        // try-with-resources closes the cursor, and a null cursor is allowed there and leads to
        // null. Runtime errors from the provider, such as a missing column or a denied permission,
        // are swallowed and also give null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }
}
