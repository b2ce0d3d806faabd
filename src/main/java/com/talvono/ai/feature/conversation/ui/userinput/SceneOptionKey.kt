package com.talvono.ai.feature.conversation.ui.userinput

// Default content type: every item has none.
object SceneOptionKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
