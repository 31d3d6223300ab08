package com.elrino.data.model

import com.elrino.data.response.ads.AdsResponseData

/**
 * A partner's ad has the same fields as a home section ad.
 */
typealias PartnersAddsData = AdsResponseData
