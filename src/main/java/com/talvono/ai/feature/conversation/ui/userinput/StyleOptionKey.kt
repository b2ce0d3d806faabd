package com.talvono.ai.feature.conversation.ui.userinput

// Default content type: every item has none.
object StyleOptionKey : Function1<Any?, Any?> {
    /**
     * Returns null for every item, so all items share one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
