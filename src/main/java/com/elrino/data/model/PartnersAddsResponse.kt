/*
 * Lets partner ads be parsed with the existing AdsResponse type, unchanged.
 */
package com.elrino.data.model

import com.elrino.data.response.ads.AdsResponse

typealias PartnersAddsResponse = AdsResponse
