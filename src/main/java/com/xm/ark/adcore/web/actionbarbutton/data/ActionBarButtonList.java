/*
 * Holds the buttons a page asks to put on the right of the title bar. Each button carries text, an
 * icon address that Glide loads, and a script that ActionBarButtonController runs in the WebView
 * when the button is tapped.
 */
package com.xm.ark.adcore.web.actionbarbutton.data;

import java.util.List;

/**
 * 页面要求在标题栏右侧显示的按钮：文字或图标，点击时在页面中执行的脚本
 */
public class ActionBarButtonList {

    /**
     * May be null, in which case the controller adds no buttons.
     */
    private List<ActionBarButton> buttons;

    public List<ActionBarButton> getButtons() {
        return buttons;
    }

    public void setButtons(List<ActionBarButton> buttons) {
        this.buttons = buttons;
    }

    /**
     * When the icon is non-empty the controller shows only the image and ignores the text.
     */
    public static class ActionBarButton {
        private String text;
        private String icon;
        private String callback;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }
    }
}
