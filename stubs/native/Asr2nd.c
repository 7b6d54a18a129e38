/*
 * Stand-in for libAsr2nd.so, the second offline speech recogniser slot behind com.cyvanix.local.Asr2ndJni (the app
 * loads the target language's model into it). Same recogniser as Asr.c, with its own state.
 */
#define ASR_CLASS Asr2ndJni
#include "Asr.c"
