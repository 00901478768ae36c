/*
 * Holds a GCM community message's community number, parent value and text.
 */
package com.abc.kamacho.domain.event

data class GcmCommunityMessageEvent(val communityNo : Int, val parent : Int, val message : String)
