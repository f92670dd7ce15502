/*
 * Reuses x/y double pairs through a shared pool of 64, so callers obtain a point, use it and pass
 * it to recycle instead of allocating a new one.
 */
package unnamed;

/**
 * 点的可池化量
 *
 */
public class PoolablePoint extends Pool.Poolable {
    private static Pool<PoolablePoint> pool = Pool.create(64, new PoolablePoint(0d, 0d));
    public double x;
    public double y;

    static {
        pool.setReplenishPercentage(0.5f);
    }

    private PoolablePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static void recycle(PoolablePoint instance) {
        pool.recycle(instance);
    }

    public static PoolablePoint obtain(double x, double y) {
        // obtain overwrites both fields, so whatever values a recycled instance still holds do not
        // matter.
        PoolablePoint p = pool.get();
        p.x = x;
        p.y = y;
        return p;
    }

    @Override
    protected Pool.Poolable newInstance() {
        return new PoolablePoint(0, 0);
    }

    @Override
    public String toString() {
        return "MPPointD, x: " + x + ", y: " + y;
    }
}
