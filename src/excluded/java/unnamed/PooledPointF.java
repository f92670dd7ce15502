/*
 * Mutable float point that is handed out from and returned to a shared pool of capacity 32 to cut
 * allocations. getInstance, copy and obtainDefault take objects from the pool and recycle gives
 * them back. Parcel reading builds fresh instances outside the pool.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class PooledPointF extends Pool.Poolable {
    public float xPos;

    public float yPos;

    private static Pool<PooledPointF> POOL = Pool.create(32, new PooledPointF(0, 0));

    static {
        POOL.setReplenishPercentage(0.5f);
    }

    public PooledPointF() {
    }

    public PooledPointF(float x, float y) {
        this.xPos = x;
        this.yPos = y;
    }

    /**
     * Returns an instance from the pool for the specified parameters.
     */
    public static PooledPointF getInstance(float x, float y) {
        PooledPointF result = POOL.obtain();
        result.xPos = x;
        result.yPos = y;
        return result;
    }

    /**
     * Returns the given instance to the pool.
     */
    public static void recycle(PooledPointF pool) {
        POOL.recycle(pool);
    }

    /**
     * Sets no coordinates, so the point holds whatever values the pooled object already carries.
     */
    public static PooledPointF obtainDefault() {
        PooledPointF result = POOL.obtain();
        return result;
    }

    /**
     * Copies both coordinates into an instance taken from the pool; the source point is not
     * modified.
     */
    public static PooledPointF copy(PooledPointF pooledPointF) {
        PooledPointF result = POOL.obtain();
        result.xPos = pooledPointF.xPos;
        result.yPos = pooledPointF.yPos;
        return result;
    }


    @Override
    protected Pool.Poolable newInstance() {
        return new PooledPointF(0, 0);
    }


    public static final Parcelable.Creator<PooledPointF> CREATOR
            = new Parcelable.Creator<PooledPointF>() {

        public PooledPointF createFromParcel(Parcel source) {
            // Parceled points are constructed directly rather than obtained from the pool.
            PooledPointF p = new PooledPointF(0, 0);
            p.readFromParcel(source);
            return p;
        }

        public PooledPointF[] newArray(int size) {
            return new PooledPointF[size];
        }
    };

    /**
     * Reads x before y, so the parcel must hold them in that order.
     */
    public void readFromParcel(Parcel source) {
        xPos = source.readFloat();
        yPos = source.readFloat();
    }
}
