package com.xm.ark.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可编辑的条目：输入新值后点击按钮提交
 */
public class DebugModelItemEditFac {

    public DebugModelItem<String> createItem(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static DebugModelItem<String> createJumpTestItem(DebugModelItemEdit.JumpTestISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static class DebugModelItemEdit extends DebugModelItem<String> {

        public interface ISettingEdit {
            String showTitle();

            String defaultValue();

            String editDialogTitleShow();

            boolean onChangeValue(Context context, String value);

            String rightButtonShow();
        }

        public abstract static class ISettingEditAdapter implements ISettingEdit {
            @Override
            public String editDialogTitleShow() {
                return showTitle();
            }

            @Override
            public String rightButtonShow() {
                return "OK";
            }
        }

        public abstract static class JumpTestISettingEdit implements ISettingEdit {
            private final String defaultValue;
            private final String showTitle;
            private final String editDialogTitle;
            private final String rightButton;

            public JumpTestISettingEdit(String defaultValue, String showTitle, String editDialogTitle, String rightButton) {
                this.defaultValue = defaultValue;
                this.showTitle = showTitle;
                this.editDialogTitle = editDialogTitle;
                this.rightButton = rightButton;
            }

            @Override
            public String showTitle() {
                return showTitle;
            }

            @Override
            public String defaultValue() {
                return defaultValue;
            }

            @Override
            public String editDialogTitleShow() {
                return editDialogTitle;
            }

            @Override
            public String rightButtonShow() {
                return rightButton;
            }
        }

        private final ISettingEdit setting;

        DebugModelItemEdit(ISettingEdit setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Context context) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(24, 8, 24, 8);
            TextView title = new TextView(context);
            title.setText(setting.showTitle());
            EditText edit = new EditText(context);
            edit.setHint(setting.editDialogTitleShow());
            edit.setText(setting.defaultValue());
            Button button = new Button(context);
            button.setText(setting.rightButtonShow());
            button.setOnClickListener(v -> setting.onChangeValue(context, edit.getText().toString()));
            layout.addView(title);
            layout.addView(edit);
            layout.addView(button);
            return layout;
        }
    }
}
