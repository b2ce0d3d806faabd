/*
 * Wraps an InformationPage by delegation and turns its links' string resource ids into LinkItems
 * with resolved text.
 */
package app.ui.dialog

import android.content.res.Resources

class PrivacyInterfaceWrapper(val delegate: InformationPage) : InformationPage by delegate {

    fun buildLinkItems(resources: Resources): ArrayList<LinkItem> = getLinks().mapTo(ArrayList()) {
        LinkItem(resources.getString(it.jumpTextId), resources.getString(it.titleId), it.urlAddress)
    }
}
