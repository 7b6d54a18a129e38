/*
 * Stand-in for libsentencepiece_jni.so, the SentencePiece tokeniser behind com.mivavan.nmt.NMTClient. A model is a
 * list of pieces after its "# sentencepiece" header line, one a line, the line number being the piece id (0 <unk>,
 * 1 <s>, 2 </s>). EncodeJNI splits the pre-tokenised sentence at spaces and looks each word up as the piece
 * "\u2581word" (ASCII lower-cased, as the models were trained), unknown words giving <unk>; DecodeJNI joins the
 * target pieces, "\u2581" becoming a space and <unk> " \u2047 ", as SentencePiece does.
 */
#include <ctype.h>
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define SPACE "\xe2\x96\x81"   /* U+2581, SentencePiece's word boundary */
#define HEADER "# sentencepiece"

typedef struct {
    char **pieces;
    int n;
} Vocab;

typedef struct {
    Vocab src, tgt;
} Pair;

static int load(JNIEnv *env, jobject buffer, Vocab *v) {
    const char *data = buffer ? (*env)->GetDirectBufferAddress(env, buffer) : NULL;
    jlong size = buffer ? (*env)->GetDirectBufferCapacity(env, buffer) : 0;
    if (!data || size < (jlong) strlen(HEADER) || memcmp(data, HEADER, strlen(HEADER))) return 0;
    const char *p = memchr(data, '\n', size), *end = data + size;
    for (p = p ? p + 1 : end; p < end;) {
        const char *eol = memchr(p, '\n', end - p);
        if (!eol) eol = end;
        v->pieces = realloc(v->pieces, sizeof(char *) * (v->n + 1));
        v->pieces[v->n++] = strndup(p, eol - p);
        p = eol + 1;
    }
    return 1;
}

static void unload(Vocab *v) {
    for (int i = 0; i < v->n; i++) free(v->pieces[i]);
    free(v->pieces);
}

JNIEXPORT jlong JNICALL Java_com_mivavan_nmt_NMTClient_loadBPEJNI(JNIEnv *env, jobject self, jobject src, jobject tgt) {
    Pair *pair = calloc(1, sizeof(Pair));
    if (!load(env, src, &pair->src) || !load(env, tgt, &pair->tgt)) {
        unload(&pair->src); unload(&pair->tgt); free(pair);
        return 0;
    }
    return (jlong) (intptr_t) pair;
}

JNIEXPORT void JNICALL Java_com_mivavan_nmt_NMTClient_unloadBPEJNI(JNIEnv *env, jobject self, jlong vocab) {
    Pair *pair = (Pair *) (intptr_t) vocab;
    if (!pair) return;
    unload(&pair->src); unload(&pair->tgt); free(pair);
}

JNIEXPORT jintArray JNICALL Java_com_mivavan_nmt_NMTClient_EncodeJNI(JNIEnv *env, jobject self, jlong vocab,
                                                                    jstring sentence) {
    Pair *pair = (Pair *) (intptr_t) vocab;
    const char *text = (*env)->GetStringUTFChars(env, sentence, NULL);
    size_t len = strlen(text);
    jint *ids = malloc(sizeof(jint) * (len + 1));
    char *piece = malloc(len + sizeof SPACE);
    int n = 0;
    for (const char *p = text; *p;) {
        while (*p == ' ') p++;
        if (!*p) break;
        size_t w = strcspn(p, " ");
        strcpy(piece, SPACE);
        for (size_t i = 0; i < w; i++) piece[strlen(SPACE) + i] = (char) tolower((unsigned char) p[i]);
        piece[strlen(SPACE) + w] = 0;
        ids[n] = 0;
        for (int k = 0; k < pair->src.n; k++) {
            if (!strcmp(pair->src.pieces[k], piece)) { ids[n] = k; break; }
        }
        n++;
        p += w;
    }
    (*env)->ReleaseStringUTFChars(env, sentence, text);
    jintArray result = (*env)->NewIntArray(env, n);
    (*env)->SetIntArrayRegion(env, result, 0, n, ids);
    free(ids); free(piece);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_mivavan_nmt_NMTClient_DecodeJNI(JNIEnv *env, jobject self, jlong vocab,
                                                                  jintArray word_ids) {
    Pair *pair = (Pair *) (intptr_t) vocab;
    jsize n = (*env)->GetArrayLength(env, word_ids);
    jint *ids = (*env)->GetIntArrayElements(env, word_ids, NULL);
    size_t cap = 16, len = 0;
    char *out = malloc(cap);
    for (jsize i = 0; i < n; i++) {
        int id = ids[i];
        if (id == 1 || id == 2) continue;
        const char *piece = id > 2 && id < pair->tgt.n ? pair->tgt.pieces[id] : " \xe2\x81\x87 ";
        for (const char *c = piece; *c;) {
            int space = !strncmp(c, SPACE, strlen(SPACE));
            if (len + 2 > cap) out = realloc(out, cap *= 2);
            out[len++] = space ? ' ' : *c;
            c += space ? strlen(SPACE) : 1;
        }
    }
    (*env)->ReleaseIntArrayElements(env, word_ids, ids, JNI_ABORT);
    out[len] = 0;
    char *start = out, *end = out + len;
    while (*start == ' ') start++;
    while (end > start && end[-1] == ' ') *--end = 0;
    jstring result = (*env)->NewStringUTF(env, start);
    free(out);
    return result;
}
