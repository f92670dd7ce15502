/*
 * Builds its layout in code: an action bar, a result line and a withdraw button that asks the
 * WithdrawController singleton to withdraw. Progress comes back as WithdrawEvent codes over
 * EventBus, handled on the main thread. Code 1 disables the button and shows a dialog, code 2
 * hides the dialog, shows the remaining coin and enables the button, and code 3 hides the dialog
 * and enables the button. Registration ends onCreate and is undone in onDestroy.
 */
package com.xm.ark.support.functions.withdraw;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.events.WithdrawEvent;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.withdraw.controller.WithdrawController;
import com.xm.ark.support.functions.withdraw.data.WithdrawBean;
import com.xm.ark.widget.CommonActionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现页：点击提现按钮发起提现，显示提现结果（提示语与剩余金币）
 */
public class WithdrawActivity extends BaseActivity {

    private TextView resultText;
    private Button withdrawButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        CommonActionBar actionBar = new CommonActionBar(this);
        actionBar.setTitle(getString(R.string.label_withdraw));
        actionBar.setBackButtonOnClickListener(v -> finish());
        content.addView(actionBar);
        resultText = new TextView(this);
        resultText.setTextSize(18);
        content.addView(resultText);
        withdrawButton = new Button(this);
        withdrawButton.setText(R.string.label_withdraw);
        withdrawButton.setOnClickListener(v -> WithdrawController.getIns(this).withdraw());
        content.addView(withdrawButton);
        setContentView(content);
        // Registered only after resultText and withdrawButton are assigned, so the handler can use
        // them.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWithdrawEvent(WithdrawEvent event) {
        switch (event.getWhat()) {
            case 1:
                // With the button disabled, taps cannot start another withdraw until code 2 or 3
                // arrives.
                withdrawButton.setEnabled(false);
                showDialog();
                break;
            case 2:
                hideDialog();
                WithdrawBean bean = (WithdrawBean) event.getData();
                // A success event without a WithdrawBean still hides the dialog and enables the
                // button, but the old text stays.
                if (bean != null) {
                    // Only the remaining coin is shown, converted with String.valueOf.
                    resultText.setText(String.valueOf(bean.getRemainderCoin()));
                }
                withdrawButton.setEnabled(true);
                break;
            case 3:
                hideDialog();
                withdrawButton.setEnabled(true);
                break;
            // Other codes change nothing, so the button keeps its current state.
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding this finished Activity and delivering events to
        // its views.
        EventBus.getDefault().unregister(this);
    }
}
