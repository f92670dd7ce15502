package com.xm.ark.adcore.logout;

/**
 * 展示注销提示页之前，接入方要做的事（类名由 SceneAdParams 给出）
 */
public interface IBeforeLogoutHint {
    void run();
}
