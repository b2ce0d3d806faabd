/*
 * Holds a library entry's name and optional subtitle; its string form is just the name.
 */
package app.ui.library

class LibraryItem(
    val name: String,
    val subtitle: String?,
) {
    override fun toString(): String = name
}
