/*
 * Wraps an optional MyError together with a message as a throwable.
 */
package com.talvono.ai.core.network

import com.talvono.ai.core.network.model.MyError

data class AiMyErrorException(val error: MyError?, val msg: String) : Exception()
