/*
 * Called on each timer tick with that tick's int value.
 */
package unnamed;

/**
 * 计时器每一跳的回调
 */
public interface TickListener {

    void onTick(int tick);
}
