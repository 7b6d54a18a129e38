/*
 * Static shortcuts that build a UIEvent, attach any payload under the matching Key string and
 * publish it at once through UIEventManager. Every observer therefore runs before the helper
 * returns.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.event;

public final class UIEventUtils {
    private UIEventUtils() {
        throw new AssertionError();
    }

    /**
     * Width and height are stored as plain ints with no range check. SHOW_SOFT_KEYBOARD receivers
     * read them under SOFT_KEYBOARD_WIDTH and SOFT_KEYBOARD_HEIGHT.
     */
    public static void notifyShowSoftKeyboard(int width, int height) {
        UIEvent event = new UIEvent(UIEvent.EventType.SHOW_SOFT_KEYBOARD);
        event.putData(UIEvent.Key.SOFT_KEYBOARD_WIDTH.getKey(), width);
        event.putData(UIEvent.Key.SOFT_KEYBOARD_HEIGHT.getKey(), height);
        UIEventManager.getInstance().notifyEvent(event);
    }

    public static void notifyHideSoftKeyboard() {
        UIEventManager.getInstance().notifyEvent(new UIEvent(UIEvent.EventType.HIDE_SOFT_KEYBOARD));
    }

    public static void notifyInputEditDone() {
        UIEventManager.getInstance().notifyEvent(new UIEvent(UIEvent.EventType.INPUT_EDIT_DONE));
    }

    /**
     * The color value is stored under TRANS_COLOR_MODE exactly as given.
     */
    public static void notifyChangeTransAppColor(int transAppColor) {
        UIEvent event = new UIEvent(UIEvent.EventType.CHANGE_TRANS_APP_COLOR);
        event.putData(UIEvent.Key.TRANS_COLOR_MODE.getKey(), transAppColor);
        UIEventManager.getInstance().notifyEvent(event);
    }

    /**
     * The flag is stored under NON_PTT_MODE for CHANGE_NON_PTT_MODE receivers.
     */
    public static void notifyChangeTransNonPTT(boolean willSetNonPTT) {
        UIEvent event = new UIEvent(UIEvent.EventType.CHANGE_NON_PTT_MODE);
        event.putData(UIEvent.Key.NON_PTT_MODE.getKey(), willSetNonPTT);
        UIEventManager.getInstance().notifyEvent(event);
    }

    /**
     * Builds a fresh event of the given type when that type is SHOW_BTN_OTG or
     * SHOW_BTN_SCREEN_CHANGE.
     */
    public static void notifyChangeToolbarBtn(UIEvent.EventType eventType){
        UIEvent event = null;
        if(eventType == UIEvent.EventType.SHOW_BTN_OTG){
            event = new UIEvent(UIEvent.EventType.SHOW_BTN_OTG);
        } else if ( eventType == UIEvent.EventType.SHOW_BTN_SCREEN_CHANGE){
            event = new UIEvent(UIEvent.EventType.SHOW_BTN_SCREEN_CHANGE);
        }
        UIEventManager.getInstance().notifyEvent(event);
    }
}
