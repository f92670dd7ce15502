package com.xm.ark.debugtools.model.subitem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 展示信息的条目，点击复制其内容
 */
public class DebugModelItemCopyFac {

    public DebugModelItem<String> createItem(DebugModelItemCopy.ISettingCopy setting) {
        return new DebugModelItemCopy(setting);
    }

    public static class DebugModelItemCopy extends DebugModelItem<String> {

        public interface ISettingCopy {
            String showTitle();

            String defaultValue();
        }

        private final ISettingCopy setting;

        DebugModelItemCopy(ISettingCopy setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Context context) {
            TextView textView = new TextView(context);
            textView.setPadding(24, 8, 24, 8);
            textView.setText(setting.showTitle() + "\n" + setting.defaultValue());
            setUpdateListener(() -> textView.setText(setting.showTitle() + "\n" + setting.defaultValue()));
            textView.setOnClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(setting.showTitle(), setting.defaultValue()));
            });
            return textView;
        }
    }
}
