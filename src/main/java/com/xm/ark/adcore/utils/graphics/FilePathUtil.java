/*
 * Turns a content or document Uri into a file-system path string, and loads a bitmap from a file
 * path at reduced resolution. getRealPathFromUri chooses by SDK level: from API 19 it hands off to
 * getPath, and below that it queries the content resolver directly. getPath tests the Uri's
 * authority with the is* predicates and its scheme with decoded constants. It then builds a path
 * itself, returns a Uri part, or reads a single column through getDataColumn.
 * decodeSampledBitmapFromFile reads the file twice: once for its size and once for the pixels.
 */
package com.xm.ark.adcore.utils.graphics;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 如何可以方便的获取文件路径？
 */
public class FilePathUtil {

    private static final String DECODED_TEXT = StringDecoder.decode("");

    /**
     * 4.4及以上系统使用这个方法处理图片
     */
    @TargetApi(19)
    public static String getPath(Context context, Uri uri){
        // DocumentsContract only exists from API 19, so this check keeps older devices off that
        // branch; @TargetApi only silences lint and adds no runtime guard.
        final boolean isKitKat = Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT;
        // Uris that are not document Uris skip this block and go to the scheme checks below.
        if(isKitKat && DocumentsContract.isDocumentUri(context, uri)){
            if (isExternalStorageDocument(uri)){
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id must split into at least two parts, because split[1] is read
                // below and a missing second part throws ArrayIndexOutOfBoundsException.
                final String[] split = docId.split(StringDecoder.decode(""));

                final String type = split[0];
                // If the type does not match, nothing is returned inside this block and the method
                // reaches the final return null.
                if (StringDecoder.decode("").equalsIgnoreCase(type)){
                    // The path is the external storage directory, then a decoded separator, then
                    // the part of the document id after the type.
                    String stringBuilder = Environment.getExternalStorageDirectory() +
                            StringDecoder.decode("") +
                            split[1];
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return stringBuilder;
                }
            }else if (isNumericIdDocument(uri)){
                final String id = DocumentsContract.getDocumentId(uri);
                // This returns early so that Long.valueOf never sees letters; for example, an id
                // of "42" passes and "raw:x" returns null.
                if (!TextUtils.isDigitsOnly(id)) {
                    return null;
                }
                // The numeric id is appended as a last path segment to a parsed base Uri; for
                // example, id 42 gives base/42, which is then queried for the single column.
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse(StringDecoder.decode("")), Long.valueOf(id));
                String data = getDataColumn(context, contentUri, null, null);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return data;
            }else if (isMediaDocument(uri)){
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(""));

                final String type = split[0];
                // The collection depends on the type prefix: images, video or audio. Any other
                // prefix leaves contentUri null, and the method returns null without querying.
                Uri contentUri = null;
                if (StringDecoder.decode("").equals(type)){
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }else if (StringDecoder.decode("").equals(type)){
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }else if (StringDecoder.decode("").equals(type)){
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null) {
                    return null;
                }
                final String selection = StringDecoder.decode("");
                // The id part after the type is the only selection argument, bound into the
                // decoded selection.
                final String[] selectionArgs = new String[]{split[1]};
                String data = getDataColumn(context, contentUri, selection, selectionArgs);
                for (int i = 0; i < 10; i++) {

                }
                return data;
            }
        }else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())){
            // For Uris with this authority, the last path segment is taken as the path itself, and
            // no query is made.
            if (isLastSegmentPathUri(uri)) {
                String lastPathSegment = uri.getLastPathSegment();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return lastPathSegment;
            }
            String data = getDataColumn(context, uri, null, null);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return data;
        }else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())){
            // For this scheme the Uri's own path component is returned as is.
            String path = uri.getPath();
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return path;
        }
        for (int i = 0; i < 10; i++) {

        }
        return null;
    }

    /**
     * Queries the Uri for a single decoded column, filtered by the optional selection, and returns
     * the first row's string, or null when no row comes back. The cursor is closed on both the
     * normal path and the exception path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = StringDecoder.decode("");
        final String[] projection = {column};

        boolean found = false;
        String data = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // A null cursor or an empty result leaves found false, so the method returns null.
            if (cursor != null && cursor.moveToFirst()) {
                // If the column is missing, getColumnIndexOrThrow throws IllegalArgumentException,
                // which the catch below handles.
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                data = cursor.getString(columnIndex);
                found = true;
            }
        } catch (Throwable e) {
            // The cursor is closed before the Throwable is rethrown, because the close after the
            // try is never reached once an exception escapes.
            if (cursor != null) {
                cursor.close();
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            throw e;
        }
        if (cursor != null) {
            cursor.close();
        }
        if (found) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return data;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return null;
    }

    /**
     * Each of the four is* predicates compares uri.getAuthority() with its own decoded constant; a
     * null authority gives false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        boolean equals = (StringDecoder.decode("")).equals(uri.getAuthority());
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return equals;
    }

    public static boolean isNumericIdDocument(Uri uri) {
        boolean equals = (StringDecoder.decode("")).equals(uri.getAuthority());
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return equals;
    }

    public static boolean isMediaDocument(Uri uri) {
        boolean equals = (StringDecoder.decode("")).equals(uri.getAuthority());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return equals;
    }

    public static boolean isLastSegmentPathUri(Uri uri) {
        boolean equals = (StringDecoder.decode("")).equals(uri.getAuthority());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return equals;
    }

    /****
     * 兼容4.4及以上和以下方法的统一处理方式
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        // From API 19 the result comes entirely from getPath, including its null cases.
        if (Build.VERSION.SDK_INT >= 19) {
            String filePath = getPath(context, contentUri);
            for (int i = 0; i < 10; i++) {

            }
            return filePath;
        }
        String filePath = null;
        //4.4以下
        if (contentUri != null) {
            String path = contentUri.toString();
            // The check ignores the first ten characters of the Uri string and returns null if the
            // rest starts with a decoded prefix. A Uri string shorter than ten characters makes
            // substring throw.
            if (path.substring(7 + 3, path.length()).startsWith(StringDecoder.decode(""))) {
                for (int i = 0; i < 10; i++) {

                }
                return null;
            }
        }

        // A single-column projection is used; the first row's value becomes the path, and a null
        // cursor or no rows gives null.
        String[] proj = {StringDecoder.decode("")};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(cursor.getColumnIndex(proj[0]));
            }
            cursor.close();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return filePath;
    }

    /**
     * @param path      图片文件的的字符串
     * @param reqWidth  请求希望获取的图片宽度（与inSampleSize的缩放原理有关）
     * @param reqHeight 请求希望获取的图片高度
     * @return bitmap
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        try {
            File file = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;   //设置仅获取edge不获取pixel，快速获取图片大小信息
            FileInputStream in = new FileInputStream(file);
            // With inJustDecodeBounds set, this pass decodes no pixels and only fills outWidth and
            // outHeight, so the stream is closed and reopened for the real decode.
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int inSampleSize = 1;                //inSampleSize是缩放比例
            // The factor doubles while both halved dimensions still meet the request, so the
            // result never drops below reqWidth by reqHeight. For example, 4000x3000 with a
            // request of 1000x700 goes 1 to 2 to 4 and then stops, because 4000/4/2 = 500 is less
            // than 1000. That decodes at 1000x750.
            while (options.outWidth / inSampleSize / 2 >= reqWidth && options.outHeight / inSampleSize / 2 >= reqHeight) {
                inSampleSize *= 2;
            }
            // A new Options object is used so that inJustDecodeBounds is false and this pass
            // returns real pixels.
            BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            sampleOptions.inSampleSize = inSampleSize;//根据得到的缩放比例设置采样率，这句话很重要
            in = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(in, null, sampleOptions);
            in.close();
            for (int i = 0; i < 10; i++) {

            }

        } catch (IOException e) {
            // Any IOException here, such as a missing file, makes the method print the stack trace
            // and return null.
            e.printStackTrace();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        return bitmap;
    }
}
