/*
 * Bundles a loaded painter with its sampling flag, source and cache key.
 */
package app.image

import coil3.decode.DataSource
import image.loader.Painter

internal data class ExecuteResult(
    val image: Painter,
    val isSampled: Boolean,
    val dataSource: DataSource,
    val diskCacheKey: String?,
)
