/*
 * Linearly interpolates between two Integer values for a given fraction.
 */
package unnamed;

/**
 * Evaluator for int values.
 */

public class IntEvaluator implements FractionEvaluator<Integer> {

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        int startInt = startValue;
        // For example, a fraction of 0.5 from 10 to 15 gives 12.5, and the cast truncates it to
        // 12.
        return (int)(startInt + fraction * (endValue - startInt));
    }
}
