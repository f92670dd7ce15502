package com.quavafen.stepaward.business.event;

/**
 * Refresh事件（EventBus）
 */
public class RefreshEvent {
}
