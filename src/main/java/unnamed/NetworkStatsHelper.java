/*
 * Totals data usage through NetworkStatsManager, either for the whole device over Wi-Fi or mobile
 * in a time window, or per app uid from the epoch until now. Summary methods add the tx and rx
 * bytes of the single bucket that querySummaryForDevice returns. Uid methods walk every bucket
 * from queryDetailsForUid, sum one direction, and then close the stats. Each getInstance call
 * builds a new helper and replaces the static manager that all helpers share, so the manager
 * passed last is the one used. A failed query returns -1, which callers must tell apart from zero
 * bytes.
 */
package unnamed;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Build.VERSION_CODES;

import androidx.annotation.RequiresApi;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.utils.device.Machine;

public class NetworkStatsHelper {

    /**
     * Static, so it is shared by every helper and overwritten by each constructor call.
     */
    private static NetworkStatsManager statsManager;

    private static NetworkStatsHelper instance;

    private NetworkStatsHelper(NetworkStatsManager manager) {
        statsManager = manager;
    }

    /**
     * Both network types use the same IMSI lookup from Machine.
     */
    private String getSubscriberId(Context context, int networkType) {
        return Machine.getIMSI(context);
    }

    /**
     * Not lazy: every call constructs a new helper and resets the shared manager.
     */
    public static synchronized NetworkStatsHelper getInstance(NetworkStatsManager statsManager) {
        instance = new NetworkStatsHelper(statsManager);
        return instance;
    }

    /**
     * 查询wifi在某一个时段内的流量
     *
     * @param startTime
     */
    @RequiresApi(api = VERSION_CODES.M)
    public long getWifiTotalBytes(Context context, long startTime) {
        // The window runs from startTime to now in epoch milliseconds, and the result is sent plus
        // received bytes; for example, 1,000 tx and 4,000 rx give 5,000.
        NetworkStats.Bucket bucket;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bucket = statsManager.querySummaryForDevice(ConnectivityManager.TYPE_WIFI,
                        getSubscriberId(context, ConnectivityManager.TYPE_WIFI), startTime, System.currentTimeMillis());
            } else {
                bucket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // -1 stands for any exception from the query, including the RemoteException it
            // declares.
            return -1;
        }
        return bucket.getTxBytes() + bucket.getRxBytes();
    }

    /**
     * 查询wifi在某一个时段内某个uid的上传流量
     */
    @RequiresApi(api = VERSION_CODES.M)
    public long getWifiUidTxBytes(int uid) {
        NetworkStats networkStats;
        try {
            // A start of 0 with an end of now covers all recorded history for the uid, and Wi-Fi
            // passes an empty subscriber id.
            networkStats = statsManager.queryDetailsForUid(ConnectivityManager.TYPE_WIFI,
                    "", 0, System.currentTimeMillis(), uid);
        } catch (Exception e) {
            String message = StringDecoder.decode("");
            message += StringDecoder.decode("") + e.getMessage();
            // The exception is swallowed, and -1 marks the failure.
            return -1;
        }
        long totalBytes = 0;

        while (networkStats.hasNextBucket()) {
            // getNextBucket fills the passed bucket, so a fresh one per pass and a reused one, as
            // in the other uid methods, give the same sum.
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            networkStats.getNextBucket(bucket);
            totalBytes += bucket.getTxBytes();
        }
        // Closing releases the stats object once all buckets have been read.
        networkStats.close();
        return totalBytes;
    }

    /**
     * 查询移动网络在某一个时段内的流量
     *
     * @param startTime
     */
    @RequiresApi(api = VERSION_CODES.M)
    public long getMobileTotalBytes(Context context, long startTime) {
        NetworkStats.Bucket bucket;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Mobile queries pass the IMSI as the subscriber id so the usage is tied to that
                // subscription.
                bucket = statsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE,
                        getSubscriberId(context, ConnectivityManager.TYPE_MOBILE), startTime, System.currentTimeMillis());
            } else {
                bucket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return bucket.getTxBytes() + bucket.getRxBytes();
    }

    /**
     * 查询移动网络在某一个时段内某个uid的收入流量
     */
    @RequiresApi(api = VERSION_CODES.M)
    public long getMobileUidRxBytes(Context context, int uid) {
        NetworkStats networkStats;
        try {
            networkStats = statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE,
                    getSubscriberId(context, ConnectivityManager.TYPE_MOBILE), 0, System.currentTimeMillis(), uid);
        } catch (Exception e) {
            String message = StringDecoder.decode("");
            message += StringDecoder.decode("") + e.getMessage();
            return -1;
        }
        long totalBytes = 0;

        // One bucket is reused across iterations because getNextBucket overwrites its fields each
        // time; only rx bytes are summed.
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        while (networkStats.hasNextBucket()) {
            networkStats.getNextBucket(bucket);
            totalBytes += bucket.getRxBytes();
        }
        networkStats.close();
        return totalBytes;
    }


    /**
     * 查询wifi在某一个时段内的流量
     *
     * @param startTime, endTime
     */
    @RequiresApi(api = VERSION_CODES.M)
    public long getWifiTotalBytesBetween(Context context, long startTime, long endTime) {
        NetworkStats.Bucket bucket;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Same as getWifiTotalBytes, but the caller sets the end of the window instead of
                // it being now.
                bucket = statsManager.querySummaryForDevice(ConnectivityManager.TYPE_WIFI,
                        getSubscriberId(context, ConnectivityManager.TYPE_WIFI), startTime, endTime);
            } else {
                bucket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return bucket.getTxBytes() + bucket.getRxBytes();
    }


    /**
     * 查询移动网络在某一个时段内的流量
     *
     * @param startTime, endTime
     */
    @RequiresApi(api = VERSION_CODES.M)
    public long getMobileTotalBytesBetween(Context context, long startTime, long endTime) {
        NetworkStats.Bucket bucket;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Mobile counterpart of getWifiTotalBytesBetween, where both bounds are epoch
                // milliseconds.
                bucket = statsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE,
                        getSubscriberId(context, ConnectivityManager.TYPE_MOBILE), startTime, endTime);
            } else {
                bucket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return bucket.getTxBytes() + bucket.getRxBytes();
    }


    /**
     * 查询移动网络在某一个时段内某个uid的上传流量
     */
    @RequiresApi(api = VERSION_CODES.M)
    public long getMobileUidTxBytes(Context context, int uid) {
        NetworkStats networkStats;
        try {
            networkStats = statsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, getSubscriberId(context, ConnectivityManager.TYPE_MOBILE), 0, System.currentTimeMillis(), uid);
        } catch (Exception e) {
            String message = StringDecoder.decode("");
            message += StringDecoder.decode("") + e.getMessage();
            return -1;
        }
        long totalBytes = 0;

        // Sums only tx bytes, so it mirrors getMobileUidRxBytes in the opposite direction.
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        while (networkStats.hasNextBucket()) {
            networkStats.getNextBucket(bucket);
            totalBytes += bucket.getTxBytes();
        }
        networkStats.close();
        return totalBytes;
    }

    /**
     * 查询wifi在某一个时段内某个uid的收入流量
     */
    @RequiresApi(api = VERSION_CODES.M)
    public long getWifiUidRxBytes(int uid) {
        NetworkStats networkStats;
        try {
            networkStats = statsManager.queryDetailsForUid(ConnectivityManager.TYPE_WIFI, "", 0, System.currentTimeMillis(), uid);
        } catch (Exception e) {
            String message = StringDecoder.decode("");
            message += StringDecoder.decode("") + e.getMessage();
            return -1;
        }
        long totalBytes = 0;

        // Wi-Fi received bytes for the uid, walked the same way as the mobile rx total.
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        while (networkStats.hasNextBucket()) {
            networkStats.getNextBucket(bucket);
            totalBytes += bucket.getRxBytes();
        }
        networkStats.close();
        return totalBytes;
    }
}
