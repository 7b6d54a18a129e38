/*
 * Stand-in for libAsr.so, the offline speech recogniser behind com.cyvanix.local.AsrJni (libAsr2nd.so, behind
 * Asr2ndJni, is this same code: see Asr2nd.c). It is a small phrase recogniser. The acoustic model image the app
 * names in Init is a text file with an espeak-ng voice ("voice en-us"), the charset of its hypotheses ("charset
 * EUC-KR", as the app decodes Korean) and the phrases it knows, one a line; Init has espeak-ng speak each phrase and
 * keeps its features (log mel-band cepstra, 10 ms frames) as the phrase's template. The PCM the app puts in after
 * Start (16 kHz, 16 bit) is cut into frames and speech is told from silence by its energy. While speech goes on,
 * the partial hypothesis is the phrase whose beginning best matches the speech so far (open-end dynamic time
 * warping), cut to the share of its words that matched; once 0.7 s of silence follows the speech, or Stop is
 * called, the final hypothesis is the phrase whose template is nearest to the whole speech. No speech gives
 * "NoSpeech". Only the natives the app reaches are defined.
 */
#include <jni.h>
#include <iconv.h>
#include <math.h>
#include <pthread.h>
#include <spawn.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/wait.h>
#include <unistd.h>

#ifndef ASR_CLASS
#define ASR_CLASS AsrJni
#endif
#define JNI_NAME2(cls, name) Java_com_cyvanix_local_##cls##_##name
#define JNI_NAME(cls, name) JNI_NAME2(cls, name)
#define JNI(name) JNI_NAME(ASR_CLASS, name)

#define RATE 16000
#define HOP 160           /* 10 ms */
#define WIN 400           /* 25 ms */
#define NFFT 512
#define NMEL 23
#define NCEP 12
#define SPEECH_RMS 300.0  /* frames louder than this are speech */
#define END_SILENCE 70    /* frames of silence that end an utterance */
#define MAX_PHRASES 64

typedef struct {
    char *text;       /* UTF-8, as in the model */
    char *hyp;        /* in the model's charset */
    float *feat;      /* nframes * NCEP */
    int nframes;
} Phrase;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Phrase phrases[MAX_PHRASES];
static int nphrases;
static char charset[1024] = "UTF-8";

static short *pcm;
static size_t npcm, cappcm;
static int started, finished;
static int nvad;                     /* frames checked for speech */
static int speech_first = -1, speech_last = -1;
static int partial_frames;           /* speech frames the partial hypothesis was matched on */
static char hyp[2048], partial[2048];

/* ---- features ---- */

static void fft(float *re, float *im, int n) {
    for (int i = 1, j = 0; i < n; i++) {
        int bit = n >> 1;
        for (; j & bit; bit >>= 1) j ^= bit;
        j ^= bit;
        if (i < j) {
            float t = re[i]; re[i] = re[j]; re[j] = t;
            t = im[i]; im[i] = im[j]; im[j] = t;
        }
    }
    for (int len = 2; len <= n; len <<= 1) {
        double a = -2 * M_PI / len;
        for (int i = 0; i < n; i += len) {
            for (int k = 0; k < len / 2; k++) {
                float wr = cos(a * k), wi = sin(a * k);
                float xr = re[i + k + len / 2] * wr - im[i + k + len / 2] * wi;
                float xi = re[i + k + len / 2] * wi + im[i + k + len / 2] * wr;
                re[i + k + len / 2] = re[i + k] - xr; im[i + k + len / 2] = im[i + k] - xi;
                re[i + k] += xr; im[i + k] += xi;
            }
        }
    }
}

static double mel(double hz) { return 2595 * log10(1 + hz / 700); }

/* Cepstra of the frames from..to-1 of the samples, mean-normalised; returns the frame count. */
static int features(const short *s, size_t n, int from, int to, float **out) {
    int count = to - from;
    float *f = calloc((size_t) (count > 0 ? count : 1) * NCEP, sizeof(float));
    float re[NFFT], im[NFFT], band[NMEL];
    double lo = mel(100), hi = mel(7600);
    for (int t = 0; t < count; t++) {
        size_t start = (size_t) (from + t) * HOP;
        for (int i = 0; i < NFFT; i++) {
            double x = 0;
            if (i < WIN && start + i < n) {
                x = s[start + i] - (start + i > 0 ? 0.97 * s[start + i - 1] : 0);
                x *= 0.54 - 0.46 * cos(2 * M_PI * i / (WIN - 1));
            }
            re[i] = x; im[i] = 0;
        }
        fft(re, im, NFFT);
        for (int b = 0; b < NMEL; b++) {
            double l = lo + (hi - lo) * b / (NMEL + 1), c = lo + (hi - lo) * (b + 1) / (NMEL + 1),
                   r = lo + (hi - lo) * (b + 2) / (NMEL + 1), e = 1e-3;
            for (int k = 0; k <= NFFT / 2; k++) {
                double m = mel((double) k * RATE / NFFT), w = 0;
                if (m > l && m <= c) w = (m - l) / (c - l);
                else if (m > c && m < r) w = (r - m) / (r - c);
                e += w * (re[k] * re[k] + im[k] * im[k]);
            }
            band[b] = log(e);
        }
        for (int c = 0; c < NCEP; c++) {
            double v = 0;
            for (int b = 0; b < NMEL; b++) v += band[b] * cos(M_PI * (c + 1) * (b + 0.5) / NMEL);
            f[t * NCEP + c] = v;
        }
    }
    for (int c = 0; c < NCEP && count > 0; c++) {
        double mean = 0;
        for (int t = 0; t < count; t++) mean += f[t * NCEP + c];
        mean /= count;
        for (int t = 0; t < count; t++) f[t * NCEP + c] -= mean;
    }
    *out = f;
    return count;
}

static double rms(const short *s, size_t n, int frame) {
    size_t start = (size_t) frame * HOP;
    double sum = 0;
    for (int i = 0; i < WIN && start + i < n; i++) sum += (double) s[start + i] * s[start + i];
    return sqrt(sum / WIN);
}

/* First and last speech frame of a whole recording, or -1. */
static void speech_span(const short *s, size_t n, int *first, int *last) {
    *first = *last = -1;
    for (int t = 0; (size_t) t * HOP + WIN <= n; t++) {
        if (rms(s, n, t) > SPEECH_RMS) {
            if (*first < 0) *first = t;
            *last = t;
        }
    }
}

static double dist(const float *a, const float *b) {
    double d = 0;
    for (int c = 0; c < NCEP; c++) d += (a[c] - b[c]) * (a[c] - b[c]);
    return sqrt(d);
}

/* Dynamic time warping of x against template y; with open_end the best prefix of y counts, and its length is
 * returned in matched. The cost is normalised by the path length. */
static double dtw(const float *x, int n, const float *y, int m, int open_end, int *matched) {
    double *prev = malloc(sizeof(double) * (m + 1)), *cur = malloc(sizeof(double) * (m + 1));
    for (int j = 0; j <= m; j++) prev[j] = j == 0 ? 0 : INFINITY;
    for (int i = 1; i <= n; i++) {
        cur[0] = INFINITY;
        for (int j = 1; j <= m; j++) {
            double best = prev[j - 1];
            if (prev[j] < best) best = prev[j];
            if (cur[j - 1] < best) best = cur[j - 1];
            cur[j] = best + dist(x + (i - 1) * NCEP, y + (j - 1) * NCEP);
        }
        double *t = prev; prev = cur; cur = t;
    }
    double result = prev[m] / (n + m);
    if (matched) *matched = m;
    if (open_end) {
        for (int j = 1; j <= m; j++) {
            if (prev[j] / (n + j) < result) {
                result = prev[j] / (n + j);
                if (matched) *matched = j;
            }
        }
    }
    free(prev); free(cur);
    return result;
}

/* Best phrase for the speech frames first..last of the current input; with open_end, the matched share. */
static int recognise(int first, int last, int open_end, double *share) {
    float *x;
    int n = features(pcm, npcm, first, last + 1, &x), best = -1, matched = 0;
    double best_cost = INFINITY;
    for (int p = 0; p < nphrases; p++) {
        int mt;
        double c = dtw(x, n, phrases[p].feat, phrases[p].nframes, open_end, &mt);
        if (c < best_cost) { best_cost = c; best = p; matched = mt; }
    }
    free(x);
    if (share && best >= 0) *share = (double) matched / phrases[best].nframes;
    return best;
}

/* ---- model ---- */

static char *convert(const char *utf8) {
    size_t inlen = strlen(utf8), outlen = inlen * 2 + 1;
    char *out = calloc(outlen + 1, 1), *in = (char *) utf8, *o = out;
    iconv_t cd = iconv_open(charset, "UTF-8");
    if (cd == (iconv_t) -1) { strcpy(out, utf8); return out; }
    iconv(cd, &in, &inlen, &o, &outlen);
    iconv_close(cd);
    return out;
}

/* espeak-ng speaks the phrase; its 22.05 kHz output is resampled to 16 kHz. */
static short *speak(const char *voice, const char *text, size_t *n) {
    int fd[2];
    if (pipe(fd) != 0) return NULL;
    posix_spawn_file_actions_t actions;
    posix_spawn_file_actions_init(&actions);
    posix_spawn_file_actions_adddup2(&actions, fd[1], 1);
    posix_spawn_file_actions_addclose(&actions, fd[0]);
    posix_spawn_file_actions_addopen(&actions, 2, "/dev/null", 1, 0);
    char *argv[] = {"espeak-ng", "-v", (char *) voice, "--stdout", (char *) text, NULL};
    extern char **environ;
    pid_t pid;
    int spawned = posix_spawnp(&pid, "espeak-ng", &actions, NULL, argv, environ);
    posix_spawn_file_actions_destroy(&actions);
    close(fd[1]);
    size_t len = 0, cap = 1 << 16;
    unsigned char *wav = malloc(cap);
    ssize_t r;
    while (spawned == 0 && (r = read(fd[0], wav + len, cap - len)) > 0) {
        len += r;
        if (len == cap) wav = realloc(wav, cap *= 2);
    }
    close(fd[0]);
    if (spawned == 0) waitpid(pid, NULL, 0);
    if (len <= 44) { free(wav); return NULL; }
    int in_rate = wav[24] | wav[25] << 8 | wav[26] << 16 | wav[27] << 24;
    size_t in_n = (len - 44) / 2;
    const short *in = (const short *) (wav + 44);
    *n = (size_t) ((double) in_n * RATE / in_rate);
    short *out = malloc(sizeof(short) * (*n + 1));
    for (size_t i = 0; i < *n; i++) {
        double pos = (double) i * in_rate / RATE;
        size_t k = (size_t) pos;
        double frac = pos - k, a = in[k], b = k + 1 < in_n ? in[k + 1] : a;
        out[i] = (short) (a + (b - a) * frac);
    }
    free(wav);
    return out;
}

static void close_model(void) {
    for (int p = 0; p < nphrases; p++) {
        free(phrases[p].text); free(phrases[p].hyp); free(phrases[p].feat);
    }
    nphrases = 0;
}

static int load_model(const char *path) {
    FILE *f = fopen(path, "r");
    if (!f) return -1;
    char line[1024], voice[1024] = "";
    strcpy(charset, "UTF-8");
    while (fgets(line, sizeof line, f) && nphrases < MAX_PHRASES) {
        line[strcspn(line, "\r\n")] = 0;
        if (line[0] == '#' || line[0] == 0) continue;
        if (!strncmp(line, "voice ", 6)) { snprintf(voice, sizeof voice, "%s", line + 6); continue; }
        if (!strncmp(line, "charset ", 8)) { snprintf(charset, sizeof charset, "%s", line + 8); continue; }
        size_t n;
        short *s = voice[0] ? speak(voice, line, &n) : NULL;
        if (!s) { fclose(f); return -2; }
        int first, last;
        speech_span(s, n, &first, &last);
        if (first >= 0) {
            Phrase *p = &phrases[nphrases++];
            p->text = strdup(line);
            p->hyp = convert(line);
            p->nframes = features(s, n, first, last + 1, &p->feat);
        }
        free(s);
    }
    fclose(f);
    return nphrases > 0 ? 0 : -3;
}

/* ---- decoding ---- */

static void reset(void) {
    npcm = 0; started = finished = 0; nvad = 0;
    speech_first = speech_last = -1; partial_frames = 0;
    hyp[0] = partial[0] = 0;
}

static void decode(void) {
    if (speech_first < 0 || nphrases == 0) {
        strcpy(hyp, "NoSpeech");
    } else {
        snprintf(hyp, sizeof hyp, "%s", phrases[recognise(speech_first, speech_last, 0, NULL)].hyp);
    }
    finished = 1;
}

/* The first words of the phrase, as many as the matched share of it. */
static void update_partial(void) {
    double share = 0;
    int p = recognise(speech_first, speech_last, 1, &share);
    if (p < 0) return;
    const char *text = phrases[p].text;
    int words = 1;
    for (const char *c = text; *c; c++) if (*c == ' ') words++;
    int keep = (int) ceil(words * share), seen = 0;
    size_t end = 0;
    while (text[end] && !(text[end] == ' ' && ++seen >= keep)) end++;
    char *cut = strndup(text, end);
    char *converted = convert(cut);
    snprintf(partial, sizeof partial, "%s", converted);
    free(cut); free(converted);
    partial_frames = speech_last - speech_first;
}

static void process(void) {
    while (!finished && (size_t) nvad * HOP + WIN <= npcm) {
        if (rms(pcm, npcm, nvad) > SPEECH_RMS) {
            if (speech_first < 0) speech_first = nvad;
            speech_last = nvad;
        }
        nvad++;
        if (speech_first >= 0 && nvad - 1 - speech_last >= END_SILENCE) decode();
    }
    if (!finished && speech_first >= 0 && speech_last - speech_first >= partial_frames + 20) update_partial();
}

static jbyteArray bytes(JNIEnv *env, const char *s) {
    jbyteArray a = (*env)->NewByteArray(env, strlen(s));
    (*env)->SetByteArrayRegion(env, a, 0, strlen(s), (const jbyte *) s);
    return a;
}

JNIEXPORT jint JNICALL JNI(Init)(JNIEnv *env, jobject self, jbyteArray model, jbyteArray vocab, jint phase) {
    jsize len = (*env)->GetArrayLength(env, vocab);
    char *path = calloc(len + 1, 1);
    (*env)->GetByteArrayRegion(env, vocab, 0, len, (jbyte *) path);
    pthread_mutex_lock(&lock);
    close_model();
    reset();
    int result = load_model(path);
    pthread_mutex_unlock(&lock);
    free(path);
    return result;
}

JNIEXPORT jint JNICALL JNI(SetLogLevel)(JNIEnv *env, jobject self, jbyteArray path, jint level) {
    return 0;
}

JNIEXPORT jint JNICALL JNI(Start)(JNIEnv *env, jobject self, jint epd, jint beam, jfloat lm_weight) {
    pthread_mutex_lock(&lock);
    reset();
    started = nphrases > 0;
    pthread_mutex_unlock(&lock);
    return started ? 0 : -1;
}

JNIEXPORT void JNICALL JNI(putPcmData)(JNIEnv *env, jobject self, jint size, jshortArray data) {
    pthread_mutex_lock(&lock);
    if (started && !finished && size > 0) {
        if (npcm + size > cappcm) pcm = realloc(pcm, sizeof(short) * (cappcm = (npcm + size) * 2));
        (*env)->GetShortArrayRegion(env, data, 0, size, pcm + npcm);
        npcm += size;
        process();
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL JNI(isDecodingFinished)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    int result = started && finished;
    pthread_mutex_unlock(&lock);
    return result;
}

JNIEXPORT jbyteArray JNICALL JNI(GetHyp)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    jbyteArray result = bytes(env, hyp);
    pthread_mutex_unlock(&lock);
    return result;
}

JNIEXPORT jbyteArray JNICALL JNI(GetLocalHyp)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    jbyteArray result = bytes(env, partial);
    pthread_mutex_unlock(&lock);
    return result;
}

JNIEXPORT jint JNICALL JNI(Stop)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    if (started && !finished) decode();
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL JNI(Halt)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    reset();
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL JNI(Close)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    reset();
    close_model();
    pthread_mutex_unlock(&lock);
    return 0;
}
