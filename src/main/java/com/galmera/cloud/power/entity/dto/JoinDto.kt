/*
 * Serializable holder for a jump flag and an integer state, both defaulting to false and 0.
 */
package com.galmera.cloud.power.entity.dto

import java.io.Serializable

class JoinDto(var isJump: Boolean = false, var state: Int = 0):Serializable{
}
