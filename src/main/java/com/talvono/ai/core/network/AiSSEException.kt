/*
 * Signals an SSE failure and carries a default error code string.
 */
package com.talvono.ai.core.network

data class AiSSEException(val errorCode: String = "LOCAL_E0005") : Exception()
