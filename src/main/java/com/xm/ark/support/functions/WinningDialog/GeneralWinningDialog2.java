package com.xm.ark.support.functions.WinningDialog;

/**
 * 通用奖励弹窗的样式 2（SupportService 在 style == 2 时拉起）：与 {@link GeneralWinningDialog} 同样读取弹窗数据、
 * 翻倍广告与按钮逻辑
 */
public class GeneralWinningDialog2 extends GeneralWinningDialog {
}
