/*
 * Routes text-to-speech calls to one of twenty static language engine classes, chosen by the
 * caller's speakerID. Each engine owns a band of 100 IDs, from 1–99 for KOR up to 1900–1999 for
 * AUE. An ID at or below 0, or from 2000 up, gets a method-specific error code, null or a bare
 * return. Most calls pass the engine the ID's offset inside its band, so loading, tuning,
 * synthesis and unloading with one speakerID all reach the same engine with the same voice number.
 * License state lives in VTLicenseConfig, download errors go to the constructor's Handler, and
 * engine exceptions are rewrapped as VwException.
 */
package kr.co.evvitia.voicetext;

import android.content.Context;
import android.os.Handler;

import java.io.File;

import kr.co.evvitia.comm.IVTDefine;
import kr.co.evvitia.common.IVTUtilDefine;
import kr.co.evvitia.common.VTUtilLogger;
import kr.co.evvitia.common.VwCertificateException;
import kr.co.evvitia.common.VwException;
import kr.co.evvitia.engine.AUE;
import kr.co.evvitia.engine.BPT;
import kr.co.evvitia.engine.BRE;
import kr.co.evvitia.engine.CFR;
import kr.co.evvitia.engine.CHI;
import kr.co.evvitia.engine.DUT;
import kr.co.evvitia.engine.ENG;
import kr.co.evvitia.engine.ESP;
import kr.co.evvitia.engine.FRE;
import kr.co.evvitia.engine.GER;
import kr.co.evvitia.engine.ITA;
import kr.co.evvitia.engine.JPN;
import kr.co.evvitia.engine.KOR;
import kr.co.evvitia.engine.POR;
import kr.co.evvitia.engine.RUS;
import kr.co.evvitia.engine.SPA;
import kr.co.evvitia.engine.SWE;
import kr.co.evvitia.engine.THA;
import kr.co.evvitia.engine.TWN;
import kr.co.evvitia.engine.YUE;
import kr.co.evvitia.license.CheckLicenseCertification;
import kr.co.evvitia.license.VTLicenseConfig;

/**
 * Holds no voice state of its own: every engine is reached through static calls on the engine
 * classes. Two instances routing the same speakerID therefore act on the same engine.
 */
public class CVoiceText implements IVTDefine, IVTUtilDefine {
    //-------------------------------------------------------------------------
    // variable
    //-------------------------------------------------------------------------
    private VTUtilLogger Logger = new VTUtilLogger();
    /**
     * Passed as the tag in every log line this class writes, so its entries can be filtered
     * together.
     */
    private static final String TAG = "CVoiceText";

    /**
     * Only vtLicenseDownload uses it, calling sendMessage on it directly when a certificate error
     * occurs, so it must not be null if that error path can run.
     */
    private Handler mHandler = null;
    /**
     * Used to load and update VTLicenseConfig and handed to the certification check, so it must be
     * valid for as long as the license methods are called.
     */
    private Context mContext = null;
    /**
     * Static, so every instance shares the last path given to vtLicenseDownload or
     * vtIsLicenseExist. Only vtIsLicenseExist reads it, right after setting it.
     */
    private static String mTtsLicensePath = null;

    //-------------------------------------------------------------------------
    // constructor
    //-------------------------------------------------------------------------
    public CVoiceText(Context c, Handler h) {
        mHandler = h;
        mContext = c;
        // Runs on every construction and must follow the mContext assignment, because it is given
        // the field that was just set.
        VTLicenseConfig.loadVwConfig(mContext);
    }

    //-------------------------------------------------------------------------
    // public method
    //-------------------------------------------------------------------------
    public String vtGetVersion(int speakerID) throws VwException {
        // Guard shared by every routing method: a zero or negative ID never reaches an engine.
        // Here the result is null, the same value returned for IDs of 2000 and above.
        if (speakerID <= 0) {
            setLog(2, TAG, "vtGetVersion() : speakerID <= 0 : speakerID : ", speakerID);
            return null;
        }

        try {
            String result = null;
            if (speakerID < 100) {
                // Only the band is used here, because GetVersion takes no speaker. For example,
                // 105 and 199 both report the ENG version.
                result = KOR.GetVersion();
            } else if (speakerID < 200) {
                result = ENG.GetVersion();
            } else if (speakerID < 300) {
                result = CHI.GetVersion();
            } else if (speakerID < 400) {
                result = JPN.GetVersion();
            } else if (speakerID < 500) {
                result = SPA.GetVersion();
            } else if (speakerID < 600) {
                result = BRE.GetVersion();
            } else if (speakerID < 700) {
                result = CFR.GetVersion();
            } else if (speakerID < 800) {
                result = TWN.GetVersion();
            } else if (speakerID < 900) {
                result = YUE.GetVersion();
            } else if (speakerID < 1000) {
                result = THA.GetVersion();
            } else if (speakerID < 1100) {
                result = BPT.GetVersion();
            } else if (speakerID < 1200) {
                result = GER.GetVersion();
            } else if (speakerID < 1300) {
                result = ESP.GetVersion();
            } else if (speakerID < 1400) {
                result = ITA.GetVersion();
            } else if (speakerID < 1500) {
                result = FRE.GetVersion();
            } else if (speakerID < 1600) {
                result = POR.GetVersion();
            } else if (speakerID < 1700) {
                result = SWE.GetVersion();
            } else if (speakerID < 1800) {
                result = DUT.GetVersion();
            } else if (speakerID < 1900) {
                result = RUS.GetVersion();
            } else if (speakerID < 2000) {
                result = AUE.GetVersion();
            } else {
                // IDs from 2000 up fall through with result still null, so the caller cannot tell
                // this case from an engine that returned null, except through the log.
                setLog(2, TAG, "vtGetVersion() : speakerID not available : ", speakerID);
            }

            return result;
        } catch (Exception e) {
            // Any engine exception is passed to VwException's constructor, so callers handle one
            // checked type.
            throw new VwException(e);
        }
    }

    /**
     * Loads a voice database from DBPath for the engine owning speakerID, using the license bytes
     * the caller supplies, and returns the engine's own status code.
     */
    public int vtLOADTTS(String DBPath, int speakerID, byte[] license) throws VwException {
        setLog(0, TAG, "vtLOADTTS() : DB Path : ", DBPath, ", speakerID : ", speakerID);
        // A non-positive ID returns -7 before any engine call.
        if (speakerID <= 0) {
            setLog(2, TAG, "vtLOADTTS() : speakerID <= 0");
            return -7;
        }

        try {
            // 11 is returned unchanged when the ID is 2000 or more. It is the same code
            // vtLOADTTSEXT returns when the license file cannot be read.
            int result = 11;
            if (speakerID < 100) {
                // KOR gets the raw ID, 1–99, while every other band gets getEngineSpeakerID's
                // offset. A KOR voice and an ENG voice can therefore receive the same number: 5
                // stays 5, and 105 becomes 5.
                result = KOR.LOADTTS(DBPath, license, speakerID);
            } else if (speakerID < 200) {
                // Trace for 150: it fails the first test and passes speakerID < 200, so ENG
                // receives 150 % 100 = 50.
                result = ENG.LOADTTS(DBPath, license, getEngineSpeakerID(speakerID, 100));
            } else if (speakerID < 300) {
                // The divisor equals the band's lower bound and bands are 100 wide, so the offset
                // is always 0–99: 200 gives 0 and 299 gives 99.
                result = CHI.LOADTTS(DBPath, license, getEngineSpeakerID(speakerID, 200));
            } else if (speakerID < 400) {
                result = JPN.LOADTTS(DBPath, license, getEngineSpeakerID(speakerID, 300));
            } else if (speakerID < 500) {
                result = SPA.LOADTTS(DBPath, license, getEngineSpeakerID(speakerID, 400));
            } else if (speakerID < 600) {
                result = BRE.LOADTTS(DBPath, license, getEngineSpeakerID(speakerID, 500));
            } else if (speakerID < 700) {
                result = CFR.LOADTTS(DBPath, license, getEngineSpeakerID(speakerID, 600));
            } else if (speakerID < 800) {
                result = TWN.LOADTTS(DBPath, license, getEngineSpeakerID(speakerID, 700));
            } else if (speakerID < 900) {
                result = YUE.LOADTTS(DBPath, license, getEngineSpeakerID(speakerID, 800));
            } else if (speakerID < 1000) {
                result = THA.LOADTTS(DBPath, license, getEngineSpeakerID(speakerID, 900));
            } else if (speakerID < 1100) {
                result = BPT.LOADTTS(DBPath, license, getEngineSpeakerID(speakerID, 1000));
            } else if (speakerID < 1200) {
                result = GER.LOADTTS(DBPath, license, getEngineSpeakerID(speakerID, 1100));
            } else if (speakerID < 1300) {
                result = ESP.LOADTTS(DBPath, license, getEngineSpeakerID(speakerID, 1200));
            } else if (speakerID < 1400) {
                result = ITA.LOADTTS(DBPath, license, getEngineSpeakerID(speakerID, 1300));
            } else if (speakerID < 1500) {
                result = FRE.LOADTTS(DBPath, license, getEngineSpeakerID(speakerID, 1400));
            } else if (speakerID < 1600) {
                result = POR.LOADTTS(DBPath, license, getEngineSpeakerID(speakerID, 1500));
            } else if (speakerID < 1700) {
                result = SWE.LOADTTS(DBPath, license, getEngineSpeakerID(speakerID, 1600));
            } else if (speakerID < 1800) {
                result = DUT.LOADTTS(DBPath, license, getEngineSpeakerID(speakerID, 1700));
            } else if (speakerID < 1900) {
                result = RUS.LOADTTS(DBPath, license, getEngineSpeakerID(speakerID, 1800));
            } else if (speakerID < 2000) {
                result = AUE.LOADTTS(DBPath, license, getEngineSpeakerID(speakerID, 1900));
            } else {
                // Logged only; the caller sees the 11 set above.
                setLog(2, TAG, "LOADTTS() : speakerID not available : ", speakerID);
            }

            return result;
        } catch (Exception e) {
            // Catches checked and runtime failures raised inside the engine call.
            throw new VwException(e);
        } catch (NoClassDefFoundError e) {
            // NoClassDefFoundError is an Error, not an Exception, so it needs its own clause. It
            // is raised when an engine class cannot be loaded at run time, and here it becomes a
            // VwException instead of propagating as an Error. Only the two load methods catch it;
            // the other methods let it reach the caller unwrapped.
            throw new VwException(e);
        }
    }

    /**
     * Same routing as vtLOADTTS, but the license bytes are read from licensePath and go to each
     * engine's LOADTTSEXT instead of LOADTTS.
     */
    public int vtLOADTTSEXT(String DBPath, int speakerID, String licensePath) throws VwException {
        setLog(0, TAG, "vtLOADTTSEXT() : DB Path : ", DBPath, ", speakerID : ", speakerID);
        // The ID is checked before the license file is read, so a bad ID costs no file access.
        if (speakerID <= 0) {
            setLog(2, TAG, "vtLOADTTSEXT() : speakerID <= 0");
            return -7;
        }

        // Declared outside the try so the null check and the engine calls below can use it.
        byte[] license = null;
        try {
            // Certificate problems arrive as VwCertificateException with errorCode and
            // errorMessage fields. They are logged and turned into a plain return of 11 rather
            // than a thrown VwException.
            license = CheckLicenseCertification.getCertLicense(licensePath);
        } catch (VwCertificateException e) {
            setLog(2, TAG, "vtLOADTTSEXT() : CheckLicenseCertification.getCertLicense()");
            setLog(2, TAG, "vtLOADTTSEXT() : Error Code : ", e.errorCode, ", Error Message : ", e.errorMessage);
            return 11;
        }

        // A null license is only logged, not treated as failure. It is still handed to the engine,
        // which decides the outcome.
        if (license == null) {
            setLog(2, TAG, "vtLOADTTSEXT() : license == null");
        } else {
            setLog(2, TAG, "vtLOADTTSEXT() : Llicense length : " + license.length);
        }

        try {
            // 11 stays the result for IDs of 2000 or above, matching the certificate-failure
            // return.
            int result = 11;
            if (speakerID < 100) {
                result = KOR.LOADTTSEXT(DBPath, license, speakerID);
            } else if (speakerID < 200) {
                result = ENG.LOADTTSEXT(DBPath, license, getEngineSpeakerID(speakerID, 100));
            } else if (speakerID < 300) {
                result = CHI.LOADTTSEXT(DBPath, license, getEngineSpeakerID(speakerID, 200));
            } else if (speakerID < 400) {
                result = JPN.LOADTTSEXT(DBPath, license, getEngineSpeakerID(speakerID, 300));
            } else if (speakerID < 500) {
                result = SPA.LOADTTSEXT(DBPath, license, getEngineSpeakerID(speakerID, 400));
            } else if (speakerID < 600) {
                result = BRE.LOADTTSEXT(DBPath, license, getEngineSpeakerID(speakerID, 500));
            } else if (speakerID < 700) {
                result = CFR.LOADTTSEXT(DBPath, license, getEngineSpeakerID(speakerID, 600));
            } else if (speakerID < 800) {
                result = TWN.LOADTTSEXT(DBPath, license, getEngineSpeakerID(speakerID, 700));
            } else if (speakerID < 900) {
                result = YUE.LOADTTSEXT(DBPath, license, getEngineSpeakerID(speakerID, 800));
            } else if (speakerID < 1000) {
                result = THA.LOADTTSEXT(DBPath, license, getEngineSpeakerID(speakerID, 900));
            } else if (speakerID < 1100) {
                result = BPT.LOADTTSEXT(DBPath, license, getEngineSpeakerID(speakerID, 1000));
            } else if (speakerID < 1200) {
                result = GER.LOADTTSEXT(DBPath, license, getEngineSpeakerID(speakerID, 1100));
            } else if (speakerID < 1300) {
                result = ESP.LOADTTSEXT(DBPath, license, getEngineSpeakerID(speakerID, 1200));
            } else if (speakerID < 1400) {
                result = ITA.LOADTTSEXT(DBPath, license, getEngineSpeakerID(speakerID, 1300));
            } else if (speakerID < 1500) {
                result = FRE.LOADTTSEXT(DBPath, license, getEngineSpeakerID(speakerID, 1400));
            } else if (speakerID < 1600) {
                result = POR.LOADTTSEXT(DBPath, license, getEngineSpeakerID(speakerID, 1500));
            } else if (speakerID < 1700) {
                result = SWE.LOADTTSEXT(DBPath, license, getEngineSpeakerID(speakerID, 1600));
            } else if (speakerID < 1800) {
                result = DUT.LOADTTSEXT(DBPath, license, getEngineSpeakerID(speakerID, 1700));
            } else if (speakerID < 1900) {
                result = RUS.LOADTTSEXT(DBPath, license, getEngineSpeakerID(speakerID, 1800));
            } else if (speakerID < 2000) {
                result = AUE.LOADTTSEXT(DBPath, license, getEngineSpeakerID(speakerID, 1900));
            } else {
                // Logged only; the caller gets the 11 set above.
                setLog(2, TAG, "LOADTTSEXT() : speakerID not available : ", speakerID);
            }

            return result;
        } catch (Exception e) {
            // Same wrapping as vtLOADTTS, including class-loading errors in the next clause.
            throw new VwException(e);
        } catch (NoClassDefFoundError e) {
            throw new VwException(e);
        }
    }

    /**
     * Releases a voice. Passing the ID that was used at load time routes to the same engine with
     * the same band offset, so the matching voice is addressed.
     */
    public void vtUNLOADTTS(int speakerID) throws VwException {
        setLog(0, TAG, "vtUNLOADTTS() : speakerID : ", speakerID);

        // With no return value, the log is the only trace that a non-positive ID was rejected.
        if (speakerID <= 0) {
            setLog(2, TAG, "vtUNLOADTTS() : UNLOADTTS Fail : speakerID <= 0");
            return;
        }

        try {
            if (speakerID < 100) {
                KOR.UNLOADTTS(speakerID);
            } else if (speakerID < 200) {
                ENG.UNLOADTTS(getEngineSpeakerID(speakerID, 100));
            } else if (speakerID < 300) {
                CHI.UNLOADTTS(getEngineSpeakerID(speakerID, 200));
            } else if (speakerID < 400) {
                JPN.UNLOADTTS(getEngineSpeakerID(speakerID, 300));
            } else if (speakerID < 500) {
                SPA.UNLOADTTS(getEngineSpeakerID(speakerID, 400));
            } else if (speakerID < 600) {
                BRE.UNLOADTTS(getEngineSpeakerID(speakerID, 500));
            } else if (speakerID < 700) {
                CFR.UNLOADTTS(getEngineSpeakerID(speakerID, 600));
            } else if (speakerID < 800) {
                TWN.UNLOADTTS(getEngineSpeakerID(speakerID, 700));
            } else if (speakerID < 900) {
                YUE.UNLOADTTS(getEngineSpeakerID(speakerID, 800));
            } else if (speakerID < 1000) {
                THA.UNLOADTTS(getEngineSpeakerID(speakerID, 900));
            } else if (speakerID < 1100) {
                BPT.UNLOADTTS(getEngineSpeakerID(speakerID, 1000));
            } else if (speakerID < 1200) {
                GER.UNLOADTTS(getEngineSpeakerID(speakerID, 1100));
            } else if (speakerID < 1300) {
                ESP.UNLOADTTS(getEngineSpeakerID(speakerID, 1200));
            } else if (speakerID < 1400) {
                ITA.UNLOADTTS(getEngineSpeakerID(speakerID, 1300));
            } else if (speakerID < 1500) {
                FRE.UNLOADTTS(getEngineSpeakerID(speakerID, 1400));
            } else if (speakerID < 1600) {
                POR.UNLOADTTS(getEngineSpeakerID(speakerID, 1500));
            } else if (speakerID < 1700) {
                SWE.UNLOADTTS(getEngineSpeakerID(speakerID, 1600));
            } else if (speakerID < 1800) {
                DUT.UNLOADTTS(getEngineSpeakerID(speakerID, 1700));
            } else if (speakerID < 1900) {
                RUS.UNLOADTTS(getEngineSpeakerID(speakerID, 1800));
            } else if (speakerID < 2000) {
                AUE.UNLOADTTS(getEngineSpeakerID(speakerID, 1900));
            } else {
                // IDs of 2000 or more are also only logged, and the method returns normally.
                setLog(2, TAG, "UNLOADTTS() : speakerID not available : ", speakerID);
            }
        } catch (Exception e) {
            // Unlike the load methods, class-loading errors are not caught here and reach the
            // caller unwrapped.
            throw new VwException(e);
        }
    }

    /**
     * Loads a user dictionary file into slot dictIndex of the engine chosen by speakerID. The
     * engine receives no speaker number, so 101 and 150 make the same ENG call with identical
     * arguments.
     */
    public int vtLOADUserDict(int speakerID, int dictIndex, String dictPath) throws VwException {
        setLog(0, TAG, "vtLOADUserDict() : dictidx : ", dictIndex, ", speakerID : ", speakerID, ", filename : ", dictPath);
        // -4 is the result both for a non-positive ID and for an ID of 2000 or more, since the
        // last branch leaves it unchanged.
        int result = -4;

        if (speakerID <= 0) {
            setLog(2, TAG, "vtLOADUserDict() : speakerID <= 0");
            return -4;
        }

        try {
            if (speakerID < 100) {
                // dictPath and dictIndex are forwarded unchecked, so the engine is the one to
                // report a null path, a missing file or a bad slot.
                result = KOR.LOADUserDict(dictIndex, dictPath);
            } else if (speakerID < 200) {
                result = ENG.LOADUserDict(dictIndex, dictPath);
            } else if (speakerID < 300) {
                result = CHI.LOADUserDict(dictIndex, dictPath);
            } else if (speakerID < 400) {
                result = JPN.LOADUserDict(dictIndex, dictPath);
            } else if (speakerID < 500) {
                result = SPA.LOADUserDict(dictIndex, dictPath);
            } else if (speakerID < 600) {
                result = BRE.LOADUserDict(dictIndex, dictPath);
            } else if (speakerID < 700) {
                result = CFR.LOADUserDict(dictIndex, dictPath);
            } else if (speakerID < 800) {
                result = TWN.LOADUserDict(dictIndex, dictPath);
            } else if (speakerID < 900) {
                result = YUE.LOADUserDict(dictIndex, dictPath);
            } else if (speakerID < 1000) {
                result = THA.LOADUserDict(dictIndex, dictPath);
            } else if (speakerID < 1100) {
                result = BPT.LOADUserDict(dictIndex, dictPath);
            } else if (speakerID < 1200) {
                result = GER.LOADUserDict(dictIndex, dictPath);
            } else if (speakerID < 1300) {
                result = ESP.LOADUserDict(dictIndex, dictPath);
            } else if (speakerID < 1400) {
                result = ITA.LOADUserDict(dictIndex, dictPath);
            } else if (speakerID < 1500) {
                result = FRE.LOADUserDict(dictIndex, dictPath);
            } else if (speakerID < 1600) {
                result = POR.LOADUserDict(dictIndex, dictPath);
            } else if (speakerID < 1700) {
                result = SWE.LOADUserDict(dictIndex, dictPath);
            } else if (speakerID < 1800) {
                result = DUT.LOADUserDict(dictIndex, dictPath);
            } else if (speakerID < 1900) {
                result = RUS.LOADUserDict(dictIndex, dictPath);
            } else if (speakerID < 2000) {
                result = AUE.LOADUserDict(dictIndex, dictPath);
            } else {
                setLog(2, TAG, "LOADUserDict() : speakerID not available : ", speakerID);
            }

            return result;
        } catch (Exception e) {
            throw new VwException(e);
        }
    }

    /**
     * Clears dictionary slot dictIndex in the engine for speakerID's band and returns the engine's
     * code.
     */
    public int vtUNLOADUserDict(int speakerID, int dictIndex) throws VwException {
        setLog(0, TAG, "vtUNLOADUserDict() : dictidx : ", dictIndex, ", speakerID : ", speakerID);

        // -3 covers both a non-positive ID and an ID of 2000 or more.
        int result = -3;
        if (speakerID <= 0) {
            setLog(2, TAG, "vtUNLOADUserDict() : speakerID <= 0");
            return -3;
        }

        try {
            if (speakerID < 100) {
                // As in vtLOADUserDict, only the band matters: no speaker number is passed.
                result = KOR.UNLOADUserDict(dictIndex);
            } else if (speakerID < 200) {
                result = ENG.UNLOADUserDict(dictIndex);
            } else if (speakerID < 300) {
                result = CHI.UNLOADUserDict(dictIndex);
            } else if (speakerID < 400) {
                result = JPN.UNLOADUserDict(dictIndex);
            } else if (speakerID < 500) {
                result = SPA.UNLOADUserDict(dictIndex);
            } else if (speakerID < 600) {
                result = BRE.UNLOADUserDict(dictIndex);
            } else if (speakerID < 700) {
                result = CFR.UNLOADUserDict(dictIndex);
            } else if (speakerID < 800) {
                result = TWN.UNLOADUserDict(dictIndex);
            } else if (speakerID < 900) {
                result = YUE.UNLOADUserDict(dictIndex);
            } else if (speakerID < 1000) {
                result = THA.UNLOADUserDict(dictIndex);
            } else if (speakerID < 1100) {
                result = BPT.UNLOADUserDict(dictIndex);
            } else if (speakerID < 1200) {
                result = GER.UNLOADUserDict(dictIndex);
            } else if (speakerID < 1300) {
                result = ESP.UNLOADUserDict(dictIndex);
            } else if (speakerID < 1400) {
                result = ITA.UNLOADUserDict(dictIndex);
            } else if (speakerID < 1500) {
                result = FRE.UNLOADUserDict(dictIndex);
            } else if (speakerID < 1600) {
                result = POR.UNLOADUserDict(dictIndex);
            } else if (speakerID < 1700) {
                result = SWE.UNLOADUserDict(dictIndex);
            } else if (speakerID < 1800) {
                result = DUT.UNLOADUserDict(dictIndex);
            } else if (speakerID < 1900) {
                result = RUS.UNLOADUserDict(dictIndex);
            } else if (speakerID < 2000) {
                result = AUE.UNLOADUserDict(dictIndex);
            } else {
                setLog(2, TAG, "UNLOADUserDict() : speakerID not available : ", speakerID);
            }

            return result;
        } catch (Exception e) {
            throw new VwException(e);
        }
    }

    /**
     * Synthesizes textToSpeach with the speakerID's voice and writes it to result_file in format
     * result_audio_type, returning the engine's code. Pitch, speed, volume, pause and dictIndex
     * are given per call and forwarded unchecked.
     */
    public int vtTextToFile(int speakerID, int result_audio_type, String textToSpeach, String result_file, int pitch, int speed, int volume, int pause, int dictIndex) throws VwException {
        // -7 is returned for a non-positive ID and, unchanged, for an ID of 2000 or more.
        int result = -7;
        // Only the text's length is logged, 0 when it is null, so the text itself never enters the
        // log.
        setLog(0, TAG
                , "vtTextToFile() : Audio Format : ", result_audio_type
                , ", speakerID : ", speakerID
                , ", fileName : ", result_file
                , ", pitch : ", pitch
                , ", speed : ", speed
                , ", volume : ", volume
                , ", pause : ", pause
                , ", dictidx : ", dictIndex
                , ", text size : ", textToSpeach == null ? 0 : textToSpeach.length());

        if (speakerID <= 0) {
            setLog(2, TAG, "vtTextToFile() : speakerID <= 0");
            return -7;
        }

        try {
            if (speakerID < 100) {
                // The ninth argument is always -1 in every branch of this method and of
                // vtTextToBuffer, and the speaker number always comes last.
                result = KOR.TextToFileEXT(result_audio_type, textToSpeach, result_file, pitch, speed, volume, pause, dictIndex, -1, speakerID);
            } else if (speakerID < 200) {
                // For example, 120 synthesizes with ENG voice 20.
                result = ENG.TextToFileEXT(result_audio_type, textToSpeach, result_file, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 100));
            } else if (speakerID < 300) {
                result = CHI.TextToFileEXT(result_audio_type, textToSpeach, result_file, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 200));
            } else if (speakerID < 400) {
                result = JPN.TextToFileEXT(result_audio_type, textToSpeach, result_file, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 300));
            } else if (speakerID < 500) {
                result = SPA.TextToFileEXT(result_audio_type, textToSpeach, result_file, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 400));
            } else if (speakerID < 600) {
                result = BRE.TextToFileEXT(result_audio_type, textToSpeach, result_file, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 500));
            } else if (speakerID < 700) {
                result = CFR.TextToFileEXT(result_audio_type, textToSpeach, result_file, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 600));
            } else if (speakerID < 800) {
                result = TWN.TextToFileEXT(result_audio_type, textToSpeach, result_file, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 700));
            } else if (speakerID < 900) {
                result = YUE.TextToFileEXT(result_audio_type, textToSpeach, result_file, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 800));
            } else if (speakerID < 1000) {
                result = THA.TextToFileEXT(result_audio_type, textToSpeach, result_file, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 900));
            } else if (speakerID < 1100) {
                result = BPT.TextToFileEXT(result_audio_type, textToSpeach, result_file, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 1000));
            } else if (speakerID < 1200) {
                result = GER.TextToFileEXT(result_audio_type, textToSpeach, result_file, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 1100));
            } else if (speakerID < 1300) {
                result = ESP.TextToFileEXT(result_audio_type, textToSpeach, result_file, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 1200));
            } else if (speakerID < 1400) {
                result = ITA.TextToFileEXT(result_audio_type, textToSpeach, result_file, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 1300));
            } else if (speakerID < 1500) {
                result = FRE.TextToFileEXT(result_audio_type, textToSpeach, result_file, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 1400));
            } else if (speakerID < 1600) {
                result = POR.TextToFileEXT(result_audio_type, textToSpeach, result_file, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 1500));
            } else if (speakerID < 1700) {
                result = SWE.TextToFileEXT(result_audio_type, textToSpeach, result_file, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 1600));
            } else if (speakerID < 1800) {
                result = DUT.TextToFileEXT(result_audio_type, textToSpeach, result_file, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 1700));
            } else if (speakerID < 1900) {
                result = RUS.TextToFileEXT(result_audio_type, textToSpeach, result_file, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 1800));
            } else if (speakerID < 2000) {
                result = AUE.TextToFileEXT(result_audio_type, textToSpeach, result_file, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 1900));
            } else {
                setLog(2, TAG, "vtTextToFile() : speakerID not available : ", speakerID);
            }

            return result;
        } catch (Exception e) {
            // Engine failures, including failures to write the output file, reach the caller as
            // VwException.
            throw new VwException(e);
        }
    }

    /**
     * Synthesizes text into a byte array instead of a file. iFrameFlag is forwarded unchanged to
     * the engine and logged alongside the result size. Returns null for a bad ID or an ID of 2000
     * or more.
     */
    public byte[] vtTextToBuffer(int speakerID, int result_audio_type, String text, int iFrameFlag, int pitch, int speed, int volume, int pause, int dictIndex) throws VwException {
        setLog(0, TAG, "vtTextToBuffer() : Audio Format : ", result_audio_type, ", speakerID : ", speakerID, ", pitch : ", pitch, ", speed : ", speed, ", volume : ", volume, ", pause : ", pause, ", dictidx : ", dictIndex, ", text size : ", text == null ? 0 : text.length());

        // Stays null for IDs of 2000 or more, so a null return is ambiguous without the log.
        byte[] tts = null;
        if (speakerID <= 0) {
            setLog(2, TAG, "vtTextToBuffer() : speakerID <= 0");
            return null;
        }

        try {
            if (speakerID < 100) {
                tts = KOR.TextToBufferEXT(result_audio_type, text, iFrameFlag, pitch, speed, volume, pause, dictIndex, -1, speakerID);
            } else if (speakerID < 200) {
                tts = ENG.TextToBufferEXT(result_audio_type, text, iFrameFlag, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 100));
            } else if (speakerID < 300) {
                tts = CHI.TextToBufferEXT(result_audio_type, text, iFrameFlag, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 200));
            } else if (speakerID < 400) {
                tts = JPN.TextToBufferEXT(result_audio_type, text, iFrameFlag, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 300));
            } else if (speakerID < 500) {
                tts = SPA.TextToBufferEXT(result_audio_type, text, iFrameFlag, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 400));
            } else if (speakerID < 600) {
                tts = BRE.TextToBufferEXT(result_audio_type, text, iFrameFlag, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 500));
            } else if (speakerID < 700) {
                tts = CFR.TextToBufferEXT(result_audio_type, text, iFrameFlag, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 600));
            } else if (speakerID < 800) {
                tts = TWN.TextToBufferEXT(result_audio_type, text, iFrameFlag, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 700));
            } else if (speakerID < 900) {
                tts = YUE.TextToBufferEXT(result_audio_type, text, iFrameFlag, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 800));
            } else if (speakerID < 1000) {
                tts = THA.TextToBufferEXT(result_audio_type, text, iFrameFlag, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 900));
            } else if (speakerID < 1100) {
                tts = BPT.TextToBufferEXT(result_audio_type, text, iFrameFlag, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 1000));
            } else if (speakerID < 1200) {
                tts = GER.TextToBufferEXT(result_audio_type, text, iFrameFlag, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 1100));
            } else if (speakerID < 1300) {
                tts = ESP.TextToBufferEXT(result_audio_type, text, iFrameFlag, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 1200));
            } else if (speakerID < 1400) {
                tts = ITA.TextToBufferEXT(result_audio_type, text, iFrameFlag, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 1300));
            } else if (speakerID < 1500) {
                tts = FRE.TextToBufferEXT(result_audio_type, text, iFrameFlag, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 1400));
            } else if (speakerID < 1600) {
                tts = POR.TextToBufferEXT(result_audio_type, text, iFrameFlag, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 1500));
            } else if (speakerID < 1700) {
                tts = SWE.TextToBufferEXT(result_audio_type, text, iFrameFlag, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 1600));
            } else if (speakerID < 1800) {
                tts = DUT.TextToBufferEXT(result_audio_type, text, iFrameFlag, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 1700));
            } else if (speakerID < 1900) {
                tts = RUS.TextToBufferEXT(result_audio_type, text, iFrameFlag, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 1800));
            } else if (speakerID < 2000) {
                tts = AUE.TextToBufferEXT(result_audio_type, text, iFrameFlag, pitch, speed, volume, pause, dictIndex, -1, getEngineSpeakerID(speakerID, 1900));
            } else {
                setLog(2, TAG, "vtTextToBuffer() : speakerID not available : ", speakerID);
            }
            // A null buffer is logged, not turned into an error, and the caller receives the null.
            if (tts == null) {
                setLog(0, TAG, "vtTextToBuffer() : Frame Flag : ", iFrameFlag, " : TTS PCM is Null");
            } else {
                setLog(0, TAG, "vtTextToBuffer() : Frame Flag : ", iFrameFlag, " : TTS PCM Size : ", tts.length);
            }

            // Queries the same engine's TextToBufferRTN only after synthesis, so the logged status
            // follows this buffer call. For an ID of 2000 or more the logged value is -1. Because
            // this call is inside the try, a failure while only logging still aborts the method
            // with a VwException.
            setLog(0, TAG, "vtTextToBuffer() : Return Value : ", vtTextToBufferRTN(speakerID));
            return tts;
        } catch (Exception e) {
            throw new VwException(e);
        }
    }

    /**
     * Returns a status value from the engine for speakerID's band. The band selects the engine
     * only, and nothing is passed to it. vtTextToBuffer calls this right after synthesis in order
     * to log it.
     */
    public int vtTextToBufferRTN(int speakerID) throws VwException {
        if (speakerID <= 0) {
            setLog(2, TAG, "vtTextToBufferRTN() : speakerID <= 0 : speakerID : ", speakerID);
            // -9 for non-positive IDs and -1 for IDs of 2000 or more. Unlike most methods here,
            // the two rejections return different codes.
            return -9;
        }

        try {
            if (speakerID < 100) {
                // Each branch returns directly rather than through a local, so no default value is
                // needed.
                return KOR.TextToBufferRTN();
            } else if (speakerID < 200) {
                return ENG.TextToBufferRTN();
            } else if (speakerID < 300) {
                return CHI.TextToBufferRTN();
            } else if (speakerID < 400) {
                return JPN.TextToBufferRTN();
            } else if (speakerID < 500) {
                return SPA.TextToBufferRTN();
            } else if (speakerID < 600) {
                return BRE.TextToBufferRTN();
            } else if (speakerID < 700) {
                return CFR.TextToBufferRTN();
            } else if (speakerID < 800) {
                return TWN.TextToBufferRTN();
            } else if (speakerID < 900) {
                return YUE.TextToBufferRTN();
            } else if (speakerID < 1000) {
                return THA.TextToBufferRTN();
            } else if (speakerID < 1100) {
                return BPT.TextToBufferRTN();
            } else if (speakerID < 1200) {
                return GER.TextToBufferRTN();
            } else if (speakerID < 1300) {
                return ESP.TextToBufferRTN();
            } else if (speakerID < 1400) {
                return ITA.TextToBufferRTN();
            } else if (speakerID < 1500) {
                return FRE.TextToBufferRTN();
            } else if (speakerID < 1600) {
                return POR.TextToBufferRTN();
            } else if (speakerID < 1700) {
                return SWE.TextToBufferRTN();
            } else if (speakerID < 1800) {
                return DUT.TextToBufferRTN();
            } else if (speakerID < 1900) {
                return RUS.TextToBufferRTN();
            } else if (speakerID < 2000) {
                return AUE.TextToBufferRTN();
            } else {
                setLog(2, TAG, "vtTextToBufferRTN() : speakerID not available : ", speakerID);
                return -1;
            }
        } catch (Exception e) {
            throw new VwException(e);
        }
    }

    /**
     * Forwards nByte to the engine for speakerID's band. No speaker number is passed, so 201 and
     * 250 both call CHI with the same argument.
     */
    public void vtSetParenthesisCharNumber(int speakerID, int nByte) throws VwException {
        setLog(0, TAG, "vtSetParenthesisCharNumber() : nByte : ", nByte, ", speakerID : ", speakerID);

        // A rejected ID returns silently; only the log records it.
        if (speakerID <= 0) {
            setLog(2, TAG, "vtSetParenthesisCharNumber() : speakerID <= 0");
            return;
        }

        try {
            if (speakerID < 100) {
                KOR.SetParenthesisCharNumber(nByte);
            } else if (speakerID < 200) {
                ENG.SetParenthesisCharNumber(nByte);
            } else if (speakerID < 300) {
                CHI.SetParenthesisCharNumber(nByte);
            } else if (speakerID < 400) {
                JPN.SetParenthesisCharNumber(nByte);
            } else if (speakerID < 500) {
                SPA.SetParenthesisCharNumber(nByte);
            } else if (speakerID < 600) {
                BRE.SetParenthesisCharNumber(nByte);
            } else if (speakerID < 700) {
                CFR.SetParenthesisCharNumber(nByte);
            } else if (speakerID < 800) {
                TWN.SetParenthesisCharNumber(nByte);
            } else if (speakerID < 900) {
                YUE.SetParenthesisCharNumber(nByte);
            } else if (speakerID < 1000) {
                THA.SetParenthesisCharNumber(nByte);
            } else if (speakerID < 1100) {
                BPT.SetParenthesisCharNumber(nByte);
            } else if (speakerID < 1200) {
                GER.SetParenthesisCharNumber(nByte);
            } else if (speakerID < 1300) {
                ESP.SetParenthesisCharNumber(nByte);
            } else if (speakerID < 1400) {
                ITA.SetParenthesisCharNumber(nByte);
            } else if (speakerID < 1500) {
                FRE.SetParenthesisCharNumber(nByte);
            } else if (speakerID < 1600) {
                POR.SetParenthesisCharNumber(nByte);
            } else if (speakerID < 1700) {
                SWE.SetParenthesisCharNumber(nByte);
            } else if (speakerID < 1800) {
                DUT.SetParenthesisCharNumber(nByte);
            } else if (speakerID < 1900) {
                RUS.SetParenthesisCharNumber(nByte);
            } else if (speakerID < 2000) {
                AUE.SetParenthesisCharNumber(nByte);
            } else {
                setLog(2, TAG, "vtSetParenthesisCharNumber() : speakerID not available : ", speakerID);
            }
        } catch (Exception e) {
            throw new VwException(e);
        }
    }

    /**
     * Sends pitch, speed, volume and pause to the engine together with the band offset, so unlike
     * the parenthesis setting this one addresses a single voice. The values are forwarded
     * unchecked.
     */
    public void vtSetPitchSpeedVolumePause(int speakerID, int pitch, int speed, int volume, int pause) throws VwException {
        setLog(0, TAG, "vtSetPitchSpeedVolumePause() : speakerID : ", speakerID, ", pitch : ", pitch, ", speed : ", speed, ", volume : ", volume, ", pause : ", pause);

        if (speakerID <= 0) {
            setLog(2, TAG, "vtSetPitchSpeedVolumePause() : speakerID <= 0");
            return;
        }

        try {
            if (speakerID < 100) {
                KOR.SetPitchSpeedVolumePause(pitch, speed, volume, pause, speakerID);
            } else if (speakerID < 200) {
                // For example, 199 gives ENG voice 99, the highest offset a band can produce.
                ENG.SetPitchSpeedVolumePause(pitch, speed, volume, pause, getEngineSpeakerID(speakerID, 100));
            } else if (speakerID < 300) {
                CHI.SetPitchSpeedVolumePause(pitch, speed, volume, pause, getEngineSpeakerID(speakerID, 200));
            } else if (speakerID < 400) {
                JPN.SetPitchSpeedVolumePause(pitch, speed, volume, pause, getEngineSpeakerID(speakerID, 300));
            } else if (speakerID < 500) {
                SPA.SetPitchSpeedVolumePause(pitch, speed, volume, pause, getEngineSpeakerID(speakerID, 400));
            } else if (speakerID < 600) {
                BRE.SetPitchSpeedVolumePause(pitch, speed, volume, pause, getEngineSpeakerID(speakerID, 500));
            } else if (speakerID < 700) {
                CFR.SetPitchSpeedVolumePause(pitch, speed, volume, pause, getEngineSpeakerID(speakerID, 600));
            } else if (speakerID < 800) {
                TWN.SetPitchSpeedVolumePause(pitch, speed, volume, pause, getEngineSpeakerID(speakerID, 700));
            } else if (speakerID < 900) {
                YUE.SetPitchSpeedVolumePause(pitch, speed, volume, pause, getEngineSpeakerID(speakerID, 800));
            } else if (speakerID < 1000) {
                THA.SetPitchSpeedVolumePause(pitch, speed, volume, pause, getEngineSpeakerID(speakerID, 900));
            } else if (speakerID < 1100) {
                BPT.SetPitchSpeedVolumePause(pitch, speed, volume, pause, getEngineSpeakerID(speakerID, 1000));
            } else if (speakerID < 1200) {
                GER.SetPitchSpeedVolumePause(pitch, speed, volume, pause, getEngineSpeakerID(speakerID, 1100));
            } else if (speakerID < 1300) {
                ESP.SetPitchSpeedVolumePause(pitch, speed, volume, pause, getEngineSpeakerID(speakerID, 1200));
            } else if (speakerID < 1400) {
                ITA.SetPitchSpeedVolumePause(pitch, speed, volume, pause, getEngineSpeakerID(speakerID, 1300));
            } else if (speakerID < 1500) {
                FRE.SetPitchSpeedVolumePause(pitch, speed, volume, pause, getEngineSpeakerID(speakerID, 1400));
            } else if (speakerID < 1600) {
                POR.SetPitchSpeedVolumePause(pitch, speed, volume, pause, getEngineSpeakerID(speakerID, 1500));
            } else if (speakerID < 1700) {
                SWE.SetPitchSpeedVolumePause(pitch, speed, volume, pause, getEngineSpeakerID(speakerID, 1600));
            } else if (speakerID < 1800) {
                DUT.SetPitchSpeedVolumePause(pitch, speed, volume, pause, getEngineSpeakerID(speakerID, 1700));
            } else if (speakerID < 1900) {
                RUS.SetPitchSpeedVolumePause(pitch, speed, volume, pause, getEngineSpeakerID(speakerID, 1800));
            } else if (speakerID < 2000) {
                AUE.SetPitchSpeedVolumePause(pitch, speed, volume, pause, getEngineSpeakerID(speakerID, 1900));
            } else {
                setLog(2, TAG, "vtSetPitchSpeedVolumePause() : speakerID not available : ", speakerID);
            }
        } catch (Exception e) {
            throw new VwException(e);
        }
    }

    /**
     * Sets the comma pause for one voice. The engine call takes pause first and the speaker number
     * second, the reverse of this method's own parameter order.
     */
    public void vtSetCommaPause(int speakerID, int pause) throws VwException {
        setLog(0, TAG, "vtSetCommaPause() : speakerID : ", speakerID, ", pause : ", pause);

        if (speakerID <= 0) {
            setLog(2, TAG, "vtSetCommaPause() : speakerID <= 0");
            return;
        }

        try {
            if (speakerID < 100) {
                KOR.SetCommaPause(pause, speakerID);
            } else if (speakerID < 200) {
                ENG.SetCommaPause(pause, getEngineSpeakerID(speakerID, 100));
            } else if (speakerID < 300) {
                CHI.SetCommaPause(pause, getEngineSpeakerID(speakerID, 200));
            } else if (speakerID < 400) {
                JPN.SetCommaPause(pause, getEngineSpeakerID(speakerID, 300));
            } else if (speakerID < 500) {
                SPA.SetCommaPause(pause, getEngineSpeakerID(speakerID, 400));
            } else if (speakerID < 600) {
                BRE.SetCommaPause(pause, getEngineSpeakerID(speakerID, 500));
            } else if (speakerID < 700) {
                CFR.SetCommaPause(pause, getEngineSpeakerID(speakerID, 600));
            } else if (speakerID < 800) {
                TWN.SetCommaPause(pause, getEngineSpeakerID(speakerID, 700));
            } else if (speakerID < 900) {
                YUE.SetCommaPause(pause, getEngineSpeakerID(speakerID, 800));
            } else if (speakerID < 1000) {
                THA.SetCommaPause(pause, getEngineSpeakerID(speakerID, 900));
            } else if (speakerID < 1100) {
                BPT.SetCommaPause(pause, getEngineSpeakerID(speakerID, 1000));
            } else if (speakerID < 1200) {
                GER.SetCommaPause(pause, getEngineSpeakerID(speakerID, 1100));
            } else if (speakerID < 1300) {
                ESP.SetCommaPause(pause, getEngineSpeakerID(speakerID, 1200));
            } else if (speakerID < 1400) {
                ITA.SetCommaPause(pause, getEngineSpeakerID(speakerID, 1300));
            } else if (speakerID < 1500) {
                FRE.SetCommaPause(pause, getEngineSpeakerID(speakerID, 1400));
            } else if (speakerID < 1600) {
                POR.SetCommaPause(pause, getEngineSpeakerID(speakerID, 1500));
            } else if (speakerID < 1700) {
                SWE.SetCommaPause(pause, getEngineSpeakerID(speakerID, 1600));
            } else if (speakerID < 1800) {
                DUT.SetCommaPause(pause, getEngineSpeakerID(speakerID, 1700));
            } else if (speakerID < 1900) {
                RUS.SetCommaPause(pause, getEngineSpeakerID(speakerID, 1800));
            } else if (speakerID < 2000) {
                AUE.SetCommaPause(pause, getEngineSpeakerID(speakerID, 1900));
            } else {
                setLog(2, TAG, "vtSetCommaPause() : speakerID not available : ", speakerID);
            }
        } catch (Exception e) {
            throw new VwException(e);
        }
    }

    /**
     * Returns the engine's answer to request code what, which must be 0–26. The band picks the
     * engine, and no speaker number is passed.
     */
    public String vtGetTTSInfo(int speakerID, int what) throws VwException {
        setLog(0, TAG, "vtGetTTSInfo() : speakerID : ", speakerID, ", request : ", what);
        if (speakerID <= 0) {
            setLog(2, TAG, "vtGetTTSInfo() : speakerID <= 0");
            return null;
        }

        // Out-of-range requests are rejected before any engine call, so -1 or 27 return null
        // without touching an engine.
        if (what < 0 || what > 26) {
            setLog(2, TAG, "vtGetTTSInfo() : VT_INFO_ERROR_INVALID_REQUEST");
            return null;
        }

        try {
            if (speakerID < 100) {
                // Each branch returns the engine's string directly, so no default is needed.
                return KOR.GetTTSInfo(what);
            } else if (speakerID < 200) {
                return ENG.GetTTSInfo(what);
            } else if (speakerID < 300) {
                return CHI.GetTTSInfo(what);
            } else if (speakerID < 400) {
                return JPN.GetTTSInfo(what);
            } else if (speakerID < 500) {
                return SPA.GetTTSInfo(what);
            } else if (speakerID < 600) {
                return BRE.GetTTSInfo(what);
            } else if (speakerID < 700) {
                return CFR.GetTTSInfo(what);
            } else if (speakerID < 800) {
                return TWN.GetTTSInfo(what);
            } else if (speakerID < 900) {
                return YUE.GetTTSInfo(what);
            } else if (speakerID < 1000) {
                return THA.GetTTSInfo(what);
            } else if (speakerID < 1100) {
                return BPT.GetTTSInfo(what);
            } else if (speakerID < 1200) {
                return GER.GetTTSInfo(what);
            } else if (speakerID < 1300) {
                return ESP.GetTTSInfo(what);
            } else if (speakerID < 1400) {
                return ITA.GetTTSInfo(what);
            } else if (speakerID < 1500) {
                return FRE.GetTTSInfo(what);
            } else if (speakerID < 1600) {
                return POR.GetTTSInfo(what);
            } else if (speakerID < 1700) {
                return SWE.GetTTSInfo(what);
            } else if (speakerID < 1800) {
                return DUT.GetTTSInfo(what);
            } else if (speakerID < 1900) {
                return RUS.GetTTSInfo(what);
            } else if (speakerID < 2000) {
                return AUE.GetTTSInfo(what);
            } else {
                setLog(2, TAG, "vtGetTTSInfo() : speakerID not available : ", speakerID);
                // Null here as for a non-positive ID or a bad request code, so a null result alone
                // cannot tell which check failed.
                return null;
            }
        } catch (Exception e) {
            throw new VwException(e);
        }
    }

    /**
     * Asks an engine to check the license bytes against the band offset of speakerID, and returns
     * the engine's code.
     */
    public int vtCheckLicense(int speakerID, byte[] license) throws VwException {
        // -12 is returned for a non-positive ID and, unchanged, for IDs of 2000 or more.
        int result = -12;

        if (speakerID <= 0) {
            setLog(2, TAG, "vtCheckLicense() : speakerID <= 0");
            return -12;
        }

        // Uses the single-String setLog overload, because the ID is concatenated into the message.
        setLog(2, TAG, "vtCheckLicense() : speakerID : " + speakerID);

        try {
            if (speakerID < 100) {
                result = KOR.CheckLicense(license, speakerID);
            } else if (speakerID < 200) {
                result = KOR.CheckLicense(license, getEngineSpeakerID(speakerID, 100));
            } else if (speakerID < 300) {
                // From 200 upward, each band calls its own engine with speakerID modulo the band's
                // lower bound. For example, 1234 goes to ESP as 34.
                result = CHI.CheckLicense(license, getEngineSpeakerID(speakerID, 200));
            } else if (speakerID < 400) {
                result = JPN.CheckLicense(license, getEngineSpeakerID(speakerID, 300));
            } else if (speakerID < 500) {
                result = SPA.CheckLicense(license, getEngineSpeakerID(speakerID, 400));
            } else if (speakerID < 600) {
                result = BRE.CheckLicense(license, getEngineSpeakerID(speakerID, 500));
            } else if (speakerID < 700) {
                result = CFR.CheckLicense(license, getEngineSpeakerID(speakerID, 600));
            } else if (speakerID < 800) {
                result = TWN.CheckLicense(license, getEngineSpeakerID(speakerID, 700));
            } else if (speakerID < 900) {
                result = YUE.CheckLicense(license, getEngineSpeakerID(speakerID, 800));
            } else if (speakerID < 1000) {
                result = THA.CheckLicense(license, getEngineSpeakerID(speakerID, 900));
            } else if (speakerID < 1100) {
                result = BPT.CheckLicense(license, getEngineSpeakerID(speakerID, 1000));
            } else if (speakerID < 1200) {
                result = GER.CheckLicense(license, getEngineSpeakerID(speakerID, 1100));
            } else if (speakerID < 1300) {
                result = ESP.CheckLicense(license, getEngineSpeakerID(speakerID, 1200));
            } else if (speakerID < 1400) {
                result = ITA.CheckLicense(license, getEngineSpeakerID(speakerID, 1300));
            } else if (speakerID < 1500) {
                result = FRE.CheckLicense(license, getEngineSpeakerID(speakerID, 1400));
            } else if (speakerID < 1600) {
                result = POR.CheckLicense(license, getEngineSpeakerID(speakerID, 1500));
            } else if (speakerID < 1700) {
                result = SWE.CheckLicense(license, getEngineSpeakerID(speakerID, 1600));
            } else if (speakerID < 1800) {
                result = DUT.CheckLicense(license, getEngineSpeakerID(speakerID, 1700));
            } else if (speakerID < 1900) {
                result = RUS.CheckLicense(license, getEngineSpeakerID(speakerID, 1800));
            } else if (speakerID < 2000) {
                result = AUE.CheckLicense(license, getEngineSpeakerID(speakerID, 1900));
            } else {
                setLog(2, TAG, "vtCheckLicense() : speakerID not available : ", speakerID);
            }

            return result;
        } catch (Exception e) {
            throw new VwException(e);
        }
    }

    /**
     * Starts a license certification check for link and licensePath through
     * CheckLicenseCertification, which receives the Handler and Context given at construction. The
     * path is saved in the shared static field before the check starts.
     */
    public void vtLicenseDownload(String link, String licensePath) {
        setLog(0, TAG, "vtLicenseDownload() : license_path : ", licensePath);
        try {
            mTtsLicensePath = licensePath;
            CheckLicenseCertification.startCertificationCheck(mHandler, mContext, link, licensePath);
        } catch (VwCertificateException e) {
            setLog(2, TAG, "vtLicenseDownload() Error : ", e.errorCode);
            setLog(2, TAG, "vtLicenseDownload() Error : ", e.errorMessage);
            // Errors thrown while starting the check go to the Handler as message what 101, with
            // errorMessage as obj. The caller learns of them on the Handler's thread, not through
            // a return value or an exception.
            mHandler.sendMessage(mHandler.obtainMessage(101, e.errorMessage));
        }
    }

    /**
     * Treats the presence of verification.txt under licensePath as the license test, and records
     * the outcome in VTLicenseConfig before returning its flag.
     */
    public boolean vtIsLicenseExist(String licensePath) {
        mTtsLicensePath = licensePath;
        setLog(0, TAG, "License check mTtsLicensePath :" + mTtsLicensePath);
        // The file name is appended without a separator, so licensePath must end with one: "/lic/"
        // yields "/lic/verification.txt", while "/lic" yields "/licverification.txt".
        File file = new File(mTtsLicensePath + "verification.txt");
        // isFile is false both for a missing path and for a directory, so either case resets the
        // flag.
        if (!file.isFile()) {
            setLog(2, TAG, "#####License file Open Error!! ");
            // Clears the stored licensed flag, so a license file removed from disk is forgotten on
            // the next check.
            vtResetLicense();
        } else {
            setLog(0, TAG, "#####License file success");
            // Stores licensed = true through the Context. This is the only place in the class that
            // sets the flag to true.
            VTLicenseConfig.setLicensed(mContext, true);
        }
        setLog(0, TAG, "vtIsLicenseExist()");
        // Returns what VTLicenseConfig now holds, read after the update above rather than taken
        // directly from the file test.
        return VTLicenseConfig.getLicensed();
    }

    public void vtResetLicense() {
        setLog(0, TAG, "vtResetLicense()");
        // Stores the licensed flag as false through this instance's Context. vtIsLicenseExist
        // calls this when the file is absent.
        VTLicenseConfig.setLicensed(mContext, false);
    }

    //-------------------------------------------------------------------------
    // private method
    //-------------------------------------------------------------------------
    private int getEngineSpeakerID(int speakerID, int divide) {
        // Turns a global speakerID into the engine's voice number by taking the remainder by the
        // band's lower bound, passed as divide: 1456 % 1400 = 56 for FRE. Callers pass only IDs
        // inside [divide, divide + 100), so results are 0–99. A divide of 0 would throw
        // ArithmeticException; no caller passes it, and the KOR branches never call this.
        return speakerID % divide;
    }

    //-------------------------------------------------------------------------
    // debug util
    //-------------------------------------------------------------------------
    public void setLog(int level, String tag, Object... strings) {
        // Varargs overload: callers pass message pieces and values in order, and Logger.setLog
        // receives them as an array. This class uses level 0 to trace inputs and level 2 on
        // rejected input and failures.
        Logger.setLog(level, tag, strings);
    }

    public void setLog(int level, String tag, String string) {
        // Single-String overload. Java picks it over the varargs form when exactly one String
        // follows the tag, as in the concatenated messages in vtLOADTTSEXT, vtCheckLicense and
        // vtIsLicenseExist.
        Logger.setLog(level, tag, string);
    }

}
