/*
 * Receives step-count events. Each event passes a previous and a current value, and the sync and
 * update events also carry a float and a read flag.
 */
package unnamed;

public interface StepListener {
    void onStepsReset(int previewSteps, int steps);

    void onStepsChanged(int previewSteps, int steps);

    void onStepsSynced(int previewSystemSteps, int systemSteps, float lastToday, boolean readStep);

    void onStepsUpdated(int previewMaxSteps, int maxSteps, float lastToday, boolean readStep);
}
