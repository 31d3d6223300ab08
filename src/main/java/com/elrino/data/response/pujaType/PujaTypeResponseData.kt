package com.elrino.data.response.pujaType

import com.elrino.data.response.brahminDetails.PujaName

/**
 * A puja type is the same id and name pair a brahmin's puja carries.
 */
typealias PujaTypeResponseData = PujaName
