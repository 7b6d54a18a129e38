/*
 * Feeds audio frames to a FrontEnd speech endpoint detector and reports speech start and end to an
 * EPDListener. The constructor configures and connects the detector. On first use, processFrame
 * opens a processing channel, then runs each frame through it and turns the status code into
 * callbacks. release frees the channel and resets the per-utterance flags, and disconnect releases
 * and then closes the detector. A new utterance needs release before the next processFrame,
 * because the start and end flags stay latched until then.
 */
package com.lordedor.interfree.epd;

import com.lordedor.interfree.genietalkcommon.util.PrintLog;

public class ClientFrontEnd
{
    private byte[]              asrData;
    private EPDListener         callback;
    private OutputInform        outputInform;
    private FrontEnd            clientFE;
    /**
     * Holds the last ClientFEProcRUN status, or -1 before any run. release checks it, so a channel
     * that was started but never run with a positive frame size is not released.
     */
    private int                 nCLT_STAT = -1;	            //client state
    private int                 mFECH = -1;                 // front end channel
    /**
     * This is only ever assigned 0, so every run call is sent as mid-stream.
     */
    private int                 bEOS = 0;                   //end of stream flag

    private boolean             channelAllocated = false;
    private boolean             isStartPointDetected = false;
    private boolean             isEndOfSpeech = false;

    public ClientFrontEnd(){

        clientFE = new FrontEnd();
        clientFE.ClientFrontEndConfiguration(new ASRConfiguration()); //Set the configuration of EPD parameters

        // Connect FE
        int nVal = clientFE.ClientFrontEndConnect(null,null, 16000);
        if(nVal < 0)
        {
            PrintLog.printLog( "ClientFrontEndConnect Success.",false);
        }
        else
        {
            PrintLog.printLog( "ClientFrontEndConnect fail.",false);
        }

    }

    public  void setCallback(EPDListener listener){
        this.callback = listener;
    }


    public void processFrame(byte[] datas, int nFrameSize )
    {

        if (!channelAllocated) {
            // If the handle is negative, channelAllocated stays false, the frame is skipped, and
            // the next call tries again.
            this.mFECH = clientFE.ClientFEProcSTART(0,0,1, 20, 20);
            if (mFECH >= 0) {
                callbackOnLog("ClientFEProcSTART mFECH: " + mFECH);
                channelAllocated = true;
                bEOS = 0;
                this.nCLT_STAT = -1;
            }
        }

        if (channelAllocated && nFrameSize > 0) {
            // A fresh output buffer and OutputInform are created for each frame, so nothing
            // carries over between calls.
            this.asrData = new byte[4096];
            this.outputInform = new OutputInform();
            this.outputInform.sizeOutput = 0;
            this.nCLT_STAT = clientFE.ClientFEProcRUN(mFECH, this.asrData, this.outputInform, datas, nFrameSize, bEOS);
            callbackOnLog("ClientFEProcRun nCLT_STAT: " + nCLT_STAT);
            // 0: silence, 1: speech start point, 2: speech end point
            switch (nCLT_STAT)
            {
                case 0:
                    break;
                case 1:
                    // The flag stays latched until release, so statuses 0,1,1,2,2 give one start
                    // callback and one end callback.
                    if (!isStartPointDetected) {
                        isStartPointDetected = true;
                        callbackOnSpeechStatus(EPDCode.STATE_EPD_SPEECH_START_POINT);
                    }
                    break;
                case 2:
                    if (!isEndOfSpeech) {
                        callbackOnSpeechStatus(EPDCode.STATE_EPD_SPEECH_END_POINT);
                    }
                    isEndOfSpeech = true;
                    break;
                default:
                    break;
            }

        }
    }

    public boolean isEndOfSpeech() {
        return isEndOfSpeech;
    }

    public void disconnect() {
        if (this.clientFE != null) {
            release();
            this.clientFE.ClientFrontEndDisconnect();
            callbackOnLog("ClientFE Disconnect");
        }
    }

    public void release() {
        if (this.clientFE != null && this.nCLT_STAT >= 0 && this.mFECH >= 0) {
            int nReturn = this.clientFE.ClientFEProcRELEASE(this.mFECH);
            callbackOnLog("ClientFE Release. mFECH: " + this.mFECH + ", Return: " + nReturn);
            this.nCLT_STAT = -1;
            this.mFECH = -1;
            channelAllocated = false;
            isStartPointDetected = false;
            isEndOfSpeech = false;
        }
    }

    /**
     * Events raised before setCallback are dropped, not queued.
     */
    private void callbackOnSpeechStatus(EPDCode code) {
        if (this.callback != null) {
            this.callback.onState(code);
        }
    }

    private void callbackOnLog(String log) {
        if (this.callback != null) {
            this.callback.onLog(log);
        }
    }
}
