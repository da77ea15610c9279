package com.mopub.mediation.admixer

/** The AdMixer placement id in a custom event's server extras. */
fun getPlacementId(extras: Map<String, String>): String? = extras.getPlacementId()
