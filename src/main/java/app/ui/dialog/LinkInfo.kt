package app.ui.dialog

/**
 * A link in the agreement text: [titleRes] is the text that becomes the link, [shortTitleRes] the
 * title of the page it opens.
 */
data class LinkInfo(val titleRes: Int, val shortTitleRes: Int, val url: String) {
    val jumpTextId: Int get() = titleRes
    val titleId: Int get() = shortTitleRes
    val urlAddress: String get() = url
}

/** A [LinkInfo] with its texts resolved. */
data class LinkItem(val jumpText: String, val title: String, val url: String)
