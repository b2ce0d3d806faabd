package navigation

/**
 * The arguments of the image preview route: the message whose images are shown and the position
 * of the tapped one.
 */
data class PreviewImageArgs(
    val messageId: String?,
    val position: Int?,
)
