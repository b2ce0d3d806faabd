/*
 * Enumerates the ad placements, with ALL alongside two specific slots.
 */
package com.talvono.ai.core.model.data

enum class AdSlot {
    ALL,
    APP_OPEN,
    REWARDED,
}
