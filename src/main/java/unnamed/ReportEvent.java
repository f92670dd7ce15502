/*
 * Immutable holder for a single int state, set once in the constructor.
 */
package unnamed;

/**
 * 神策数据上报的状态：1 开始请求，2 请求成功，3 请求失败
 */
public class ReportEvent {

    private final int state;

    public ReportEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
