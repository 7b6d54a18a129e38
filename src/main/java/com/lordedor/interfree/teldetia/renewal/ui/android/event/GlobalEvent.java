/*
 * Defines the application-wide event. Each GlobalEvent carries one EventType constant and, through
 * the Event base class, data entries stored under the strings that the Key enum supplies.
 * Producers such as GlobalEventUtils build an event, put data under Key strings and pass it to
 * GlobalEventManager.notifyEvent.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.event;

import com.lordedor.interfree.teldetia.renewal.module.event.Event;

public class GlobalEvent extends Event<GlobalEvent.EventType> {
    public enum EventType {
        LANGUAGE_SETTING_CHANGED ,
        TRANSLATION_ITEM_SELECTED,
        FAVORITE_ITEM_UPDATED,
        FAVORITE_ITEM_REFRESH,
        NETWORK_CONNECTION_STATUS_CHANGED ,
        CLOSE_TRANSLATION_ACTIVITY,
        ANDROID_TTS_READY,

        OFFLINE_ATTACHED,
        OFFLINE_DETACHED,
        OFFLINE_RUNNING,
        OFFLINE_STOP,
        OFFLINE_SERIAL_AUTHENTICATION_COMPLETE,

        RTR_STOPPED_BY_USER,
        HAMBURGERMENU_OPEN,

        LAUNCH_TALK_TRANS,
        LAUNCH_SPEECH_TRANS,
        LAUNCH_TEXT_TRANS,
        LAUNCH_OCR_TRANS,

        PRONUNCIATION_TEST,
        PARTIAL_TEXT_TRANS,

        OTG_RES_VERSION_CHECK_START,
        OTG_RES_VERSION_CHECKED_SUCCESS,
        OTG_RES_VERSION_CHECKED_FAIL,
        OTG_RES_DOWNLOAD_COMPLETED,
        OTG_RES_REINSTALL,

        TTS_DELAY_START,
        TTS_DELAY_END,

        ROTATE_SCREEN,

        EVAL_COMPLETED,
        EVAL_ERROR,
        EVAL_TTS_PLAYING,
        EVAL_TTS_DONE,

        START_VOICE_RECORD,
        STOP_VOICE_RECORD,
        CANCEL_VOICE_RECORD,

        RELEASE_VOICE_PLAYER,

        FINISH_GRPC,
        COPY_TARGET,
    }

    /**
     * Maps each data slot to the literal string used as its putData key. For example,
     * GlobalEventUtils fills a LANGUAGE_SETTING_CHANGED event with SOURCE_LANGUAGE_INDEX,
     * TARGET_LANGUAGE_INDEX, IS_LANGUAGE_SWAPPED and IS_OTGLANGUAGE_FORCE_CHANGE.
     */
    public enum Key {
        SOURCE_LANGUAGE_INDEX("_source_language_index"), TARGET_LANGUAGE_INDEX("_target_language_index"),
        SELECTED_SOURCE_TEXT("_selected_source_text"), SELECTED_TARGET_TEXT("_selected_target_text"),
        /**
         * Unlike its siblings, this key string has no leading underscore, so readers must look it
         * up through getKey to match the exact text.
         */
        IS_OTGLANGUAGE_FORCE_CHANGE("is_otglanguage_force_change"),
        IS_LANGUAGE_SWAPPED("_is_language_swapped"),
        IS_CONNECTED("_is_connected");

        private String key;
        Key(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Payload is added after construction through putData, as GlobalEventUtils does.
     */
    public GlobalEvent(EventType eventType) {
        super(eventType);
    }

}
