package ads

/**
 * Whether this install shows no ads. The app has no purchase that removes ads, so it stays false
 * unless a caller (a test) sets [AdFree.enabled].
 */
object AdFree {
    @Volatile
    var enabled: Boolean = false
}

fun isAdFree(): Boolean = AdFree.enabled
