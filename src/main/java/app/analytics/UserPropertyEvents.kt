package app.analytics

// Named events the conversation screen logs; each is an event with no parameters.

fun UserPropertyHelper.logEvent(name: String) = clearUserProperty(name)

fun UserPropertyHelper.logCopyMessage() = clearUserProperty("click_message_copy")

fun UserPropertyHelper.logShareMessage() = clearUserProperty("click_message_share")

fun UserPropertyHelper.logReAnswer() = clearUserProperty("click_message_reAnswer")

fun UserPropertyHelper.logFeedbackClick() = clearUserProperty("feedback_click")
