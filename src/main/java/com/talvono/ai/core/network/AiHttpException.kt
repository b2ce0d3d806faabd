/*
 * Carries an integer code and message from a failed HTTP call.
 */
package com.talvono.ai.core.network

data class AiHttpException(val code: Int, val msg: String) : Exception()
