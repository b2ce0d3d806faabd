/*
 * Builds cache keys for URIs. An android.resource URI gets the current night-mode bits appended,
 * so its light and dark renderings get separate keys; other URIs use their text alone.
 */
package app.image.keyer

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil3.key.Keyer
import coil3.request.Options

class ResourceUriKeyer : Keyer<Any> {
    override fun key(data: Any, options: Options): String {
        // Data that is not a Uri throws ClassCastException.
        data as Uri
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val uiMode =
                options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            data.toString() + '-' + uiMode
        } else {
            data.toString()
        }
    }
}
