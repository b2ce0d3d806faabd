/*
 * Describes a successful image load: the painter and request that ImageState requires, plus the
 * Coil data source and optional cache keys.
 */
package app.imageconfig

import coil3.decode.DataSource
import coil3.memory.MemoryCache
import coil3.request.ImageRequest
import image.loader.Painter

/**
 * As a data class, two results are equal only when all seven fields match.
 */
data class SuccessResult(
    override val image: Painter,
    override val request: ImageRequest,
    val dataSource: DataSource,
    val memoryCacheKey: MemoryCache.Key?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean
) : ImageState
