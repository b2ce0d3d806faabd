/*
 * Passes a LazyStateLambda over the list state and 0 to f_2.o, then collects the result with a
 * LazyScrollEmitter that holds the list state, both paddings and the visibility and weather
 * states.
 */
package com.talvono.ai.feature.conversation.ui.message

import androidx.compose.foundation.lazy.b_2
import androidx.compose.runtime.f_2
import app.ui.compose2.LazyScrollEmitter
import app.ui.compose2.LazyStateLambda
import i1.t1_2
import i1.v1_2

internal suspend fun collectWeatherLocationScroll(
    listState: b_2,
    paddingStart: Float,
    paddingEnd: Float,
    visibleState: v1_2,
    weatherState: t1_2,
) {
    f_2.o(
        LazyStateLambda(listState, 0)
    ).collect(
        LazyScrollEmitter(
            listState = listState,
            paddingStart = paddingStart,
            paddingEnd = paddingEnd,
            visibleState = visibleState,
            weatherState = weatherState,
        )
    )
}
