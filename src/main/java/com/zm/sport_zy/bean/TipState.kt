/*
 * Mutable holder for a single checked flag.
 */
package com.zm.sport_zy.bean

data class TipState(
    var checked: Boolean
)
