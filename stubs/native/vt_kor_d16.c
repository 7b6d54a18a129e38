/* Stand-in for the VoiceText Korean engine libvt_kor_d16.so (kr.co.evvitia.engine.KOR); see vt_engine.h. */
#define VT_CLASS KOR
#include "vt_engine.h"
