/* Stand-in for the VoiceText Japanese engine libvt_jpn_d16.so (kr.co.evvitia.engine.JPN); see vt_engine.h. */
#define VT_CLASS JPN
#include "vt_engine.h"
