/*
 * Stand-in for libnmt_jni.so, the offline neural translator behind com.mivavan.nmt.NMTClient. loadJNI takes the
 * four TFLite models, each of which must carry the TFLite identifier "TFL3" at byte 4 (otherwise no storage is
 * allocated), and the hparams. In the stand-in's decoder model a phrase table follows that 8-byte header, one
 * phrase a line: source piece ids, a tab, target piece ids. translateJNI covers the input ids from left to right
 * with the longest phrase the table knows; an id no phrase starts with becomes <unk> (id 0). Input and output are
 * cut at the hparams' src_max_len and tgt_max_len.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    int *src, nsrc, *tgt, ntgt;
} Entry;

typedef struct {
    Entry *entries;
    int n, src_max, tgt_max;
} Storage;

static int ids(const char *from, const char *to, int **out) {
    int n = 0, *v = malloc(sizeof(int) * (to - from + 1));
    char *end;
    for (const char *p = from; p < to; p = end) {
        long id = strtol(p, &end, 10);
        if (end == p) { end++; continue; }
        v[n++] = (int) id;
    }
    *out = v;
    return n;
}

static const char *model(JNIEnv *env, jobject buffer, jlong *size) {
    const char *data = buffer ? (*env)->GetDirectBufferAddress(env, buffer) : NULL;
    *size = buffer ? (*env)->GetDirectBufferCapacity(env, buffer) : 0;
    return data && *size >= 8 && !memcmp(data + 4, "TFL3", 4) ? data : NULL;
}

JNIEXPORT jlong JNICALL Java_com_mivavan_nmt_NMTClient_loadJNI(JNIEnv *env, jobject self, jobject fw, jobject bw,
                                                              jobject memory, jobject decoder, jobject hparams) {
    jlong size;
    const char *table = model(env, decoder, &size);
    if (!model(env, fw, &(jlong){0}) || !model(env, bw, &(jlong){0}) || !model(env, memory, &(jlong){0})
        || !table || !hparams) {
        return 0;
    }
    jclass type = (*env)->GetObjectClass(env, hparams);
    Storage *s = calloc(1, sizeof(Storage));
    s->src_max = (*env)->GetIntField(env, hparams, (*env)->GetFieldID(env, type, "src_max_len", "I"));
    s->tgt_max = (*env)->GetIntField(env, hparams, (*env)->GetFieldID(env, type, "tgt_max_len", "I"));
    const char *p = table + 8, *end = table + size;
    while (p < end) {
        const char *eol = memchr(p, '\n', end - p), *tab;
        if (!eol) eol = end;
        tab = memchr(p, '\t', eol - p);
        if (tab) {
            s->entries = realloc(s->entries, sizeof(Entry) * (s->n + 1));
            Entry *e = &s->entries[s->n++];
            e->nsrc = ids(p, tab, &e->src);
            e->ntgt = ids(tab + 1, eol, &e->tgt);
        }
        p = eol + 1;
    }
    return (jlong) (intptr_t) s;
}

JNIEXPORT jintArray JNICALL Java_com_mivavan_nmt_NMTClient_translateJNI(JNIEnv *env, jobject self, jlong storage,
                                                                       jintArray sentence) {
    Storage *s = (Storage *) (intptr_t) storage;
    jsize n = sentence ? (*env)->GetArrayLength(env, sentence) : 0;
    if (!s) return (*env)->NewIntArray(env, 0);
    if (n > s->src_max) n = s->src_max;
    jint *in = malloc(sizeof(jint) * (n + 1)), *out = malloc(sizeof(jint) * (s->tgt_max + 1));
    (*env)->GetIntArrayRegion(env, sentence, 0, n, in);
    int nout = 0;
    for (int i = 0; i < n && nout < s->tgt_max;) {
        Entry *best = NULL;
        for (int k = 0; k < s->n; k++) {
            Entry *e = &s->entries[k];
            if (e->nsrc > 0 && i + e->nsrc <= n && (!best || e->nsrc > best->nsrc)) {
                int match = 1;
                for (int j = 0; j < e->nsrc && match; j++) match = in[i + j] == e->src[j];
                if (match) best = e;
            }
        }
        if (best) {
            for (int j = 0; j < best->ntgt && nout < s->tgt_max; j++) out[nout++] = best->tgt[j];
            i += best->nsrc;
        } else {
            out[nout++] = 0;
            i++;
        }
    }
    jintArray result = (*env)->NewIntArray(env, nout);
    (*env)->SetIntArrayRegion(env, result, 0, nout, out);
    free(in); free(out);
    return result;
}

JNIEXPORT void JNICALL Java_com_mivavan_nmt_NMTClient_unloadJNI(JNIEnv *env, jobject self, jlong storage) {
    Storage *s = (Storage *) (intptr_t) storage;
    if (!s) return;
    for (int k = 0; k < s->n; k++) {
        free(s->entries[k].src); free(s->entries[k].tgt);
    }
    free(s->entries);
    free(s);
}
