package com.xm.ark.support.functions.WinningDialog;

/**
 * 通用奖励弹窗的样式 2：与通用奖励弹窗相同的界面与行为
 */
public class GeneralWinningDialog2 extends GeneralWinningDialog {
}
