/*
 * Deletes content-provider rows whose value in one column equals a given key, after a runtime
 * permission request. cleanWithPermission asks through requestStoragePermission, reports the
 * result, then runs deleteRowsForKey for each key in the set. deleteRowsForKey queries every row,
 * walks the cursor and deletes each match by appending its id to the query URI.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;

/**
 * 删除内容提供者中与指定 key 相同的所有记录
 */
public class ProviderRecordCleaner {

    private static final String contentUriText = StringDecoder.decode("");
    private static final String brandTagText = StringDecoder.decode("");
    private static final String emptyTagText = StringDecoder.decode("");
    private static String permissionKeyText = StringDecoder.decode("");
    private static String cursorColumnText = StringDecoder.decode("");

    /**
     * A shared, mutable, unsynchronized set that getPendingKeys returns as this same instance.
     */
    public static HashSet<String> pendingKeys = new HashSet<>();

    private static String deleteLogText = StringDecoder.decode("");
    private static String fallbackText = StringDecoder.decode("");

    public static HashSet<String> getPendingKeys() {

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return pendingKeys;
    }

    /**
     * Both listeners are called only from inside the permission callback. On denial only
     * permissionResult is called, with false, and deleteResult always gets true, whatever each
     * key's return value was.
     */
    public static void cleanWithPermission(HashSet<String> set, Context activity, BooleanResultListener permissionResult, BooleanResultListener deleteResult) {
        requestStoragePermission(granted -> {
            permissionResult.onResult(granted);
            if (!granted) {
                return;
            }
            for (String key : set) {
                deleteRowsForKey(activity, key);
            }
            deleteResult.onResult(true);
        });

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Returns true when there is nothing to scan: a null context, a null cursor or an empty
     * result. Otherwise it returns true only if at least one row matched and every matching delete
     * returned something other than -1.
     */
    public static boolean deleteRowsForKey(Context context, String key_media_data) {
        if (context == null) {

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return true;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Uri filesUri = Uri.parse(contentUriText);
        // No selection is passed, so every row is fetched and matched in Java below.
        Cursor cursor = contentResolver.query(filesUri, null, null, null, null);
        if (cursor == null) {

            if (cursor != null) {
                cursor.close();
            }

            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return true;
        }
        int expectCount = 0;
        int realCount = 0;
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String realKey = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    // A null or empty key never matches, so a non-empty table then ends with
                    // expectCount 0 and a false result.
                    if (!TextUtils.isEmpty(key_media_data) && key_media_data.equals(realKey)) {
                        expectCount++;
                        int _id = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                        // For example, id 42 turns the query URI into the same URI with /42
                        // appended, which addresses only that row.
                        Uri entryUri = ContentUris.withAppendedId(filesUri, _id);
                        int delNum = context.getContentResolver().delete(entryUri, null, null);
                        // Only -1 is treated as failure, so a return of 0 rows still counts toward
                        // realCount.
                        if (delNum != -1) {
                            realCount++;
                        }
                    }
                    cursor.moveToNext();
                }
            } else {

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }

                return true;
            }
        } finally {
            // Closing in finally also covers the early return on an empty result and any exception
            // thrown by a delete.
            cursor.close();
        }
        // For example, three matches with three counted deletes give true, three matches with two
        // give false, and no matches give false.
        boolean delSuc = (expectCount != 0 && expectCount == realCount);

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return delSuc;
    }

    public static void requestStoragePermission(BooleanResultListener callback) {

        // onGranted passes true and onDenied passes false, and request() starts the prompt, so the
        // result arrives later through the callback.
        PermissionUtils.permission(StringDecoder.decode("")).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                 callback.onResult(true);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
             }

            @Override
            public void onDenied() {
                callback.onResult(false);

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }

            }
        }).request();

    }
}
