/*
 * Builds a request with nc.c_2, setting c to the current value of imageState and d to a
 * RatioImageListener over the file and both states, then passes it to xb.r_2.a(context).
 */
package com.talvono.ai.feature.conversation.ui.message

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import binding.RatioImageListener
import coil3.compose.SubcomposeAsyncImagePainter
import com.talvono.ai.core.database.model.MediaFile

internal fun enqueueRatioImage(
    context: Context,
    imageState: State<String?>,
    file: MediaFile,
    resultState: MutableState<SubcomposeAsyncImagePainter.State?>,
) {
    val request = nc.c_2(context).apply {
        c = imageState.value
        d = RatioImageListener(file, imageState, resultState)
    }.a()
    xb.r_2.a(context).a(request)
}
