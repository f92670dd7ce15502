package com.quavafen.stepaward.business.event;

/**
 * Update事件（EventBus）
 */
public class UpdateEvent {
}
