package com.quavafen.stepaward.business.event;

/**
 * State事件（EventBus）
 */
public class StateEvent {
}
