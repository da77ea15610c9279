package com.mopub.mediation

/** The server extras keys that MoPub's line items give the custom events. */
const val PLACEMENT_ID_KEY = "placementId"
const val APP_ID_KEY = "appId"
