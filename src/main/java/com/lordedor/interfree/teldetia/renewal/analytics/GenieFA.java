/*
 * Holds string constants naming analytics events and their parameters. Event covers launcher TTS
 * clicks, language swaps and OTG start and stop; Param covers the values attached to them.
 */
package com.lordedor.interfree.teldetia.renewal.analytics;

public class GenieFA {
    public static class Event {
        public static final String LAUNCHAER_TTS_CLK = "launcher_tts_click";
        public static final String LAUNCHAER_TTS_CLK_CNT = "launcher_tts_click_count";

        public static final String TRANS_LANGUAGE_SWAP = "trans_language_swap";

        public static final String OTG_START = "OTG_START";
        public static final String OTG_STOP = "OTG_STOP";

        /**
         * Protected, so code outside the package that is not a subclass cannot create instances.
         */
        protected Event() {
        }
    }

    public static class Param {
        public static final String LAUNCHAER_TTSCLK_COUNT = "ttsclk_count";
        public static final String LAUNCHAER_TTSCLK_TIMES = "ttsclk_timestamps";

        public static final String SWAP_SOURCE_LANGUAGE = "swap_source_ranguage";
        public static final String SWAP_TARGET_LANGUAGE = "swap_target_ranguage";

        public static final String OTG_SERIAL = "OTG_SERIAL";

        protected Param() {
        }
    }

}
