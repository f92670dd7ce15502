package com.xm.ark.support.views.ticker;

import android.content.Context;
import android.util.AttributeSet;

import com.robinhood.ticker.TickerUtils;

/**
 * The SDK's rolling-number view, under the name its dialogs use: Robinhood's ticker
 * (com.robinhood.ticker, served on Maven Central) does the work. Digits roll; any other character
 * changes at once, so the dialogs need not name the characters first.
 */
public class TickerView extends com.robinhood.ticker.TickerView {

    public TickerView(Context context) {
        super(context);
        setCharacterLists(TickerUtils.provideNumberList());
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCharacterLists(TickerUtils.provideNumberList());
    }
}
