package app.spatial

import geometry.FloatOffset
import coordinates.CoordinateSpace

/** A rect given by its top-left and bottom-right corners. */
data class SpatialRect(val topLeft: PackedPoint, val bottomRight: PackedPoint) {
    // The bottom-right corner is packed from the raw float bits of right (high 32 bits) and bottom (low 32 bits).
    constructor(c: FloatOffset) : this(
        PackedPoint(c.topLeft(), CoordinateSpace.INSTANCE),
        PackedPoint(((c.right.toRawBits().toLong() shl 32) or (c.bottom.toRawBits().toLong() and 0xffffffffL)), CoordinateSpace.INSTANCE)
    )
}
