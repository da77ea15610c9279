package com.mopub.mediation.tt_international

import com.mopub.mediation.APP_ID_KEY
import com.mopub.mediation.PLACEMENT_ID_KEY
import com.mopub.mobileads.MoPubErrorCode

/** True when the server extras hold both the TT app id and the placement id. */
fun Map<String, String>.isExtrasValid(): Boolean = !getAppId().isNullOrEmpty() && !getPlacementId().isNullOrEmpty()

fun Map<String, String>.getAppId(): String? = this[APP_ID_KEY]

fun Map<String, String>.getPlacementId(): String? = this[PLACEMENT_ID_KEY]

/** -1 (no usable ad in the list) is a no-fill; any other TT error code is unspecified. */
fun mapErrorCode(code: Int): MoPubErrorCode = if (code == -1) MoPubErrorCode.NETWORK_NO_FILL else MoPubErrorCode.UNSPECIFIED
