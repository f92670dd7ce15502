package unnamed;

/**
 * 估值器接口，根据分数返回起点与终点之间的值。
 *
 * @param <T> 估值对象的类型
 */
public interface FractionEvaluator<T> {
    public T evaluate(float fraction, T startValue, T endValue);
}
