package com.mopub.mediation.admixer

import com.mopub.mediation.PLACEMENT_ID_KEY

/** The AdMixer placement id in a custom event's server extras. */
fun Map<String, String>.getPlacementId(): String? = this[PLACEMENT_ID_KEY]
