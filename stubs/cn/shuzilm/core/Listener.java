// Stand-in for cn.shuzilm.core.Listener (ShuMeng's device-id SDK, not served): the answer to an id query.
package cn.shuzilm.core;

public interface Listener {
    void handler(String value);
}
