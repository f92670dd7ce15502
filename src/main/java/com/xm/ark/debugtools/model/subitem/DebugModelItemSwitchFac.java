package com.xm.ark.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

/**
 * 开关条目
 */
public class DebugModelItemSwitchFac {

    public DebugModelItem<Boolean> createItem(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    public static class DebugModelItemSwitch extends DebugModelItem<Boolean> {

        public interface ISettingSwitch {
            String showTitle();

            boolean defaultValue();

            boolean canClick();

            void onChangeValue(Context context, boolean value);
        }

        private final ISettingSwitch setting;

        DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Context context) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(setting.showTitle());
            checkBox.setChecked(setting.defaultValue());
            checkBox.setEnabled(setting.canClick());
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> setting.onChangeValue(context, isChecked));
            return checkBox;
        }
    }
}
