/*
 * Splits events into regular and special lists sharing one item type.
 */
package com.elrino.data.response

data class CommunityEventResponseData(val events:List<CommunityEventData>,val special_events:List<CommunityEventData>)
