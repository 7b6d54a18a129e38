/*
 * Defines the UI-level event: one EventType constant plus data stored under Key strings, published
 * by UIEventManager to UIEventObserver implementations.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.event;

import com.lordedor.interfree.teldetia.renewal.module.event.Event;

public class UIEvent extends Event<UIEvent.EventType> {
    public enum EventType {
        NAV_MENU_SELECTED,
        CHANGE_TRANSLATION_MODE,
        SHOW_SOFT_KEYBOARD,
        HIDE_SOFT_KEYBOARD,
        CHANGE_TRANS_APP_COLOR,
        CHANGE_NON_PTT_MODE,
        INPUT_EDIT_DONE,
        SHOW_RTR_RESULT,
        SHOW_BTN_OTG,
        SHOW_BTN_SCREEN_CHANGE,
        ENABLE_TOOLBAR,
        DISABLE_TOOLBAR,
    }

    /**
     * String keys for event payloads. For example, UIEventUtils puts SOFT_KEYBOARD_WIDTH and
     * SOFT_KEYBOARD_HEIGHT as ints on SHOW_SOFT_KEYBOARD.
     */
    public enum Key {
        SELECTED_POSITION("_position"),
        SOFT_KEYBOARD_WIDTH("_soft_kbd_width"),
        SOFT_KEYBOARD_HEIGHT("_soft_kbd_height"),
        TRANS_COLOR_MODE("_trans_color_mode"),
        NON_PTT_MODE("_non_ptt_mode");

        private String key;
        Key(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    public UIEvent(EventType eventType) {
        super(eventType);
    }
}
