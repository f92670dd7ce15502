/*
 * Turns an Android Uri into a filesystem path and decodes downsampled bitmaps from a path. getPath
 * branches first on document-provider authority (external storage, downloads or media) and then on
 * scheme. It sends database lookups through getDataColumn, which reads one decoded column of the
 * first matching row. getRealPathFromUri delegates to getPath on KitKat and later, and falls back
 * to its own query below that. decodeSampledBitmapFromFile opens the file twice: once to read the
 * image bounds and once to decode at the chosen sample size.
 */
package com.quavafen.stepaward.base.utils;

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
import java.io.InputStream;

public class UriPathUtils {

    /**
     * 根据api level更新做路径转换
     * <p>
     * 1.获取资源的真实路径分
     * 2.从标准内容提供者中,使用查询contentResolver查询
     *
     * @param context
     * @param uri
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPath(final Context context, final Uri uri) {

        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;


        //当前uri是否是一个documentProvider类型
        //当前版本大于等于4.4 && 当前的uri是documentProvider类别
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            // The document id is split on a decoded separator: part 0 is the storage type and part
            // 1 the relative path appended to the external storage directory. If the type does not
            // match, control falls through to the final null; if the separator is absent, split[1]
            // throws ArrayIndexOutOfBoundsException.
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(""));
                final String type = split[0];
                if (StringDecoder.decode("").equalsIgnoreCase(type)) {
                    final String path = Environment.getExternalStorageDirectory() + StringDecoder.decode("") + split[1];
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return path;
                }
            }
            else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // Only ids whose characters are all digits reach Long.valueOf: an id such as 123
                // passes, and any id containing a non-digit character returns null here.
                if (!TextUtils.isDigitsOnly(id)) {
                    return null;
                }
                // The numeric id is appended to a decoded base content Uri, and that row's data
                // column is then queried with no selection.
                final Uri contentUri = ContentUris.withAppendedId(Uri.parse(StringDecoder.decode("")), Long.valueOf(id));
                //下载目录
                final String path = getDataColumn(context, contentUri, null, null);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return path;
            }
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(""));
                final String type = split[0];
                //媒体文件
                Uri contentUri = null;
                // The type prefix selects the images, video or audio external MediaStore table;
                // any other type leaves contentUri null and returns null.
                if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null) {
                    return null;
                }
                final String selection = StringDecoder.decode("");
                // Part 1 of the document id becomes the single argument bound into the decoded
                // selection, which identifies the row within the chosen media table.
                final String[] selectionArgs = new String[]{split[1]};

                final String path = getDataColumn(context, contentUri, selection, selectionArgs);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return path;
            }
        }
        else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {

            if (isGooglePhotosUri(uri)) {
                final String lastPathSegment = uri.getLastPathSegment();
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return lastPathSegment;
            }

            final String path = getDataColumn(context, uri, null, null);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return path;
        }
        else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
            final String path = uri.getPath();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return path;

        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        // Reached for unmatched document authorities, external-storage types that don't match, and
        // any other scheme.
        return null;
    }


    /**
     * Projects only the one decoded column and returns its value from the first row, or null when
     * the cursor is null or empty. getColumnIndexOrThrow throws if that column is missing, and the
     * finally block closes the cursor on every exit, including a thrown exception.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {

        Cursor cursor = null;
        final String column = StringDecoder.decode("");
        final String[] projection = {column};

        try {
            //对表中数据进行查询操作
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);

            //如果使用查询到了数据的话就获取
            if (cursor != null && cursor.moveToFirst()) {
                //获取上面指定列的数据
                final int index = cursor.getColumnIndexOrThrow(column);
                final String value = cursor.getString(index);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return value;
            }
        } finally {
            //数据使用完毕,关闭游标
            if (cursor != null)
                cursor.close();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        //数据库没有数据
        return null;
    }


    public static boolean isExternalStorageDocument(Uri uri) {
        // The constant is the receiver, so a Uri with a null authority gives false rather than
        // throwing.
        final boolean equals = StringDecoder.decode("").equals(uri.getAuthority());
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return equals;
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        // Matches on authority alone; getPath then returns the last path segment for such Uris
        // instead of querying.
        final boolean equals = StringDecoder.decode("").equals(uri.getAuthority());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return equals;
    }

    /**
     * B.获取content uri方式
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // On KitKat and later, all resolution goes through getPath; the code below runs only on
        // older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final String path = getPath(context, uri);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return path;
        }

        String path = null;
        if (uri != null) {
            // Skips the first 10 characters of the Uri string before the prefix test, so a Uri
            // string shorter than 10 characters throws StringIndexOutOfBoundsException.
            if (uri.toString().substring(10, uri.toString().length()).startsWith(StringDecoder.decode(""))) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return null;
            }
        }

        String[] names = {StringDecoder.decode("")};
        Cursor cursor = context.getContentResolver().query(uri, names, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            // The first row is read without checking the moveToFirst result, and the cursor is
            // closed only on this path.
            path = cursor.getString(cursor.getColumnIndex(names[0]));
            cursor.close();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return path;
    }

    /**
     * 图片压缩
     *
     * @param imgPath
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeSampledBitmapFromFile(String imgPath,
                                                     int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        File file = new File(imgPath);
        InputStream is;
        try {
            //1
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            is = new FileInputStream(file);
            //将流解码为位图
            BitmapFactory.decodeStream(is, null, options);
            is.close();

            //2.根据流来计算一个inSamplesize大小
            int inSampleSize = 1;
            // Doubles the sample size while the halved result still meets both requested sizes.
            // For example, 4000x3000 with a 1000x700 request goes 1 to 2 (2000x1500), then to 4
            // (1000x750), and stops because 500 < 1000.
            while ((options.outWidth / inSampleSize / 2) >= reqWidth
                    && (options.outHeight / inSampleSize / 2) >= reqHeight) {
                inSampleSize *= 2;

            }

            //3.利用计算的inSampleSize压缩图片
            BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
            sampledOptions.inSampleSize = inSampleSize;
            is = new FileInputStream(file);
            // The first stream was consumed by the bounds pass, so a new stream is opened;
            // decodeStream can still return null for unreadable data.
            bitmap = BitmapFactory.decodeStream(is, null, sampledOptions);
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
            for (int i = 0; i < 10; i++) {}
            // Any IOException, including a missing file, yields null instead of a partially
            // decoded bitmap.
            return null;
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return bitmap;
    }

    /**
     * 判断contentProvider类型是否为media的类型
     */
    public static boolean isMediaDocument(Uri uri) {
        // The constant is the receiver, so a null authority simply gives false.
        final boolean equals = StringDecoder.decode("").equals(uri.getAuthority());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return equals;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        // getPath uses this result to route Uris to the numeric-id branch.
        final boolean equals = StringDecoder.decode("").equals(uri.getAuthority());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return equals;
    }
}
