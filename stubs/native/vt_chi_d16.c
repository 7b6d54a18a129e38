/* Stand-in for the VoiceText Chinese engine libvt_chi_d16.so (kr.co.evvitia.engine.CHI); see vt_engine.h. */
#define VT_CLASS CHI
#include "vt_engine.h"
