/* Stand-in for the VoiceText English engine libvt_eng_d16.so (kr.co.evvitia.engine.ENG); see vt_engine.h. */
#define VT_CLASS ENG
#include "vt_engine.h"
