/* Stand-in for the VoiceText engines libvt_<lang>_d16.so (kr.co.evvitia.engine.<VT_CLASS>), shared by the
 * vt_*_d16.c files that name the class and include it. It keeps the engine's licence check: a VoiceText licence
 * is issued and signed by the vendor for one device, and this stand-in has no way to verify one, so LOADTTS
 * refuses every blob: VT_CHECKLICENSE_ERROR_NOTEXIST (-1) when it is empty, VT_CHECKLICENSE_ERROR_INVALIDFORMAT
 * (-2) otherwise, and the engine stays unloaded. Were it loaded, TextToBuffer would speak the text as 16 kHz S16
 * PCM with a small formant synthesis, one voiced sound per character, handed out in chunks of 60000 bytes. */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define VT_JNI3(c, m) Java_kr_co_evvitia_engine_##c##_##m
#define VT_JNI2(c, m) VT_JNI3(c, m)
#define VT(m) VT_JNI2(VT_CLASS, m)

#define RATE 16000
#define CHUNK 30000 /* samples: 60000 bytes */

static int loaded;
static short *pcm;
static long pcm_len, pcm_pos;
static int last_rtn = -6; /* VT_BUFFER_API_ERROR_DB_NOT_LOADED */

static int check_licence(JNIEnv *env, jbyteArray licence) {
    jsize n = licence ? (*env)->GetArrayLength(env, licence) : 0;
    jbyte *bytes = n ? (*env)->GetByteArrayElements(env, licence, NULL) : NULL;
    int empty = 1;
    for (jsize i = 0; i < n; i++)
        empty &= bytes[i] == 0;
    if (bytes)
        (*env)->ReleaseByteArrayElements(env, licence, bytes, JNI_ABORT);
    return empty ? -1 : -2;
}

JNIEXPORT jint JNICALL VT(CheckLicense)(JNIEnv *env, jclass cls, jbyteArray licence, jint len) {
    return check_licence(env, licence);
}

JNIEXPORT jint JNICALL VT(LOADTTS)(JNIEnv *env, jclass cls, jstring db_path, jbyteArray licence, jint arg) {
    int result = check_licence(env, licence);
    if (result == 0) {
        const char *dir = (*env)->GetStringUTFChars(env, db_path, NULL);
        char path[4096];
        snprintf(path, sizeof path, "%s/tts_single_db.vtdb2", dir);
        (*env)->ReleaseStringUTFChars(env, db_path, dir);
        FILE *db = fopen(path, "rb");
        result = db ? 0 : 9; /* VT_LOADTTS_ERROR_PCM_DB */
        if (db)
            fclose(db);
    }
    loaded = result == 0;
    return result;
}

JNIEXPORT void JNICALL VT(UNLOADTTS)(JNIEnv *env, jclass cls, jint arg) {
    loaded = 0;
}

JNIEXPORT jstring JNICALL VT(GetVersion)(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "VoiceText stand-in 3.12.1");
}

/* One voiced sound per character: a 200 Hz-ish pulse through two resonances picked from the code point;
 * white space and punctuation are pauses. */
static void speak(const char *text) {
    long n = 0, cap = RATE;
    pcm = realloc(pcm, cap * sizeof *pcm);
    for (const unsigned char *p = (const unsigned char *)text; *p;) {
        unsigned cp = *p++;
        if (cp >= 0xC0) {
            int more = cp >= 0xF0 ? 3 : cp >= 0xE0 ? 2 : 1;
            cp &= 0x3F >> more;
            while (more-- && (*p & 0xC0) == 0x80)
                cp = cp << 6 | (*p++ & 0x3F);
        }
        int pause = cp <= ' ' || (cp < 0x80 && strchr(".,!?;:-\"'()", (int)cp));
        long len = RATE * (pause ? 80 : 140) / 1000;
        double f0 = 170 + cp % 7 * 15, f1 = 300 + cp % 5 * 130, f2 = 900 + cp % 11 * 160;
        if (n + len > cap)
            pcm = realloc(pcm, (cap = 2 * (n + len)) * sizeof *pcm);
        for (long i = 0; i < len; i++, n++) {
            double t = (double)i / RATE, env = sin(M_PI * i / len), glottal = pow(0.5 + 0.5 * cos(2 * M_PI * f0 * t), 8);
            pcm[n] = pause ? 0 : (short)(9000 * env * glottal * (sin(2 * M_PI * f1 * t) + 0.5 * sin(2 * M_PI * f2 * t)));
        }
    }
    pcm_len = n;
    pcm_pos = 0;
}

/* The arguments after the text differ by class; CVoiceText passes the audio format first and the frame flag
 * (0 for new text, 1 for the next chunk) third in all of them. */
JNIEXPORT jbyteArray JNICALL VT(TextToBuffer)(JNIEnv *env, jclass cls, jint format, jstring text, jint frame,
                                             jint a3, jint a4, jint a5, jint a6, jint a7, jint a8, jint a9) {
    if (!loaded) {
        last_rtn = -6;
        return NULL;
    }
    if (format != 0) {
        last_rtn = -1; /* VT_BUFFER_API_ERROR_INVALID_FORMAT: S16 PCM only */
        return NULL;
    }
    if (frame == 0) {
        if (!text) {
            last_rtn = -3;
            return NULL;
        }
        const char *utf = (*env)->GetStringUTFChars(env, text, NULL);
        int empty = !*utf;
        if (!empty)
            speak(utf);
        (*env)->ReleaseStringUTFChars(env, text, utf);
        if (empty) {
            last_rtn = -4;
            return NULL;
        }
    }
    long count = pcm_len - pcm_pos < CHUNK ? pcm_len - pcm_pos : CHUNK;
    jbyteArray out = (*env)->NewByteArray(env, (jsize)(count * 2));
    (*env)->SetByteArrayRegion(env, out, 0, (jsize)(count * 2), (const jbyte *)(pcm + pcm_pos));
    pcm_pos += count;
    last_rtn = pcm_pos < pcm_len ? 0 : 1; /* VT_BUFFER_API_PROCESSING, VT_BUFFER_API_DONE */
    return out;
}

JNIEXPORT jint JNICALL VT(TextToBufferRTN)(JNIEnv *env, jclass cls) {
    return last_rtn;
}
