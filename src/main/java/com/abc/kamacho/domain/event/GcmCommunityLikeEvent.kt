/*
 * Carries the message number and text of a GCM like notification.
 */
package com.abc.kamacho.domain.event

data class GcmCommunityLikeEvent(val messageNo : Int, val message : String)
