/*
 * Holds the endpoint-detection parameters as public mutable fields, and the constructor fills them
 * with defaults. ClientFrontEnd passes a fresh instance to FrontEnd.ClientFrontEndConfiguration,
 * so changing a default here changes every detector it builds.
 */
package com.lordedor.interfree.epd;

public class ASRConfiguration {
    public int EPD_MaxSpeechDur;
    public int EPD_MinSpeechDur;
    public int EPD_MaxWaitTime;
    public int EPD_VoicedFrameCountTh;

    public int EPD_MinEtuCount;
    public int EPD_StartMargin;
    public int EPD_EndMargin;
    public int EPD_SizeMedianFilter;

    public int EPD_ContinousMode;
    public int EPD_NumInitialFrame;
    public int EPD_NumUselessFrame;
    public int EPD_EndPauseFrameTh;
    public int EPD_ResetPauseFrameTh;

    public float EPD_LowSnrTh;
    public float EPD_HighSnrTh;

    /**
     * Every field is set here, so a caller can construct an instance and override single fields
     * before handing it to FrontEnd.
     */
    public ASRConfiguration()
    {

        EPD_MaxSpeechDur         = 2000;
        EPD_MinSpeechDur         = 20;
        EPD_MaxWaitTime          = 1000;
        EPD_VoicedFrameCountTh   = 20;

        EPD_MinEtuCount          = 3;
        EPD_StartMargin          = 40;
        EPD_EndMargin            = 40;
        EPD_SizeMedianFilter     =  5;

        EPD_ContinousMode = 1;
        EPD_NumInitialFrame = 0;
        EPD_NumUselessFrame = 0;
        EPD_EndPauseFrameTh = 60;
        EPD_ResetPauseFrameTh = 20;
        EPD_LowSnrTh = 0.5f;
        EPD_HighSnrTh = 50.0f;
    }
}
