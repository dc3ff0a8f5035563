/*
 * Turns an image Uri returned by a picker Intent into a file path. Document Uris are resolved by
 * authority: media documents and download ids become a MediaStore query of the DATA column, while
 * download raw: ids already hold the path. Plain content Uris are queried directly, file Uris give
 * their path, and anything unrecognised yields null.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public final class ImgUtil {

    /**
     * 相册选图返回的 Uri 转为本地文件路径 (4.4 起 Uri 可能是文档 Uri)
     */
    public static String handleImageOnKitKat(Activity activity, Intent data) {
        Uri uri = data.getData();
        // A result with no Uri has nothing to resolve, so the method returns null.
        if (uri == null) return null;
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.providers.media.documents".equals(authority)) {
                // docId has the form type:id; for example, image:42 gives id 42 and the selection
                // _id=42.
                String id = docId.split(":")[1];
                return getImagePath(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=" + id);
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                if (docId.startsWith("raw:")) { // 新系统: "raw:" 后即文件路径
                    return docId.substring("raw:".length());
                }
                // Any other prefixed id takes the part after the colon as a MediaStore image _ID.
                if (docId.contains(":")) { // 新系统: "msf:" 后为媒体库 id
                    return getImagePath(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media._ID + "=" + docId.split(":")[1]);
                }
                // A plain numeric docId such as 17 is appended to the public downloads Uri; a
                // non-numeric one makes parseLong throw NumberFormatException.
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return getImagePath(activity, contentUri, null);
            }
            // Document Uris from any other authority are not handled and return null.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getImagePath(activity, uri, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getImagePath(Activity activity, Uri uri, String selection) {
        String path = null;
        // Only the DATA column is asked for; a null selection means the uri itself names the row.
        Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, selection, null, null);
        if (cursor != null) {
            // Only the first row is read, and an empty result leaves path null.
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
