// Stand-in for play-services-base's OptionalModuleApi (not on the class path): marks an API whose
// code comes as an optional module (here the text recognizer).
package com.google.android.gms.common.api

interface OptionalModuleApi
