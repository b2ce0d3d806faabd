package app.analytics

// Named events the conversation screen logs; each is an event with no parameters.

fun UserPropertyHelper.logCopyMessage() = logEvent("click_message_copy")

fun UserPropertyHelper.logShareMessage() = logEvent("click_message_share")

fun UserPropertyHelper.logReAnswer() = logEvent("click_message_reAnswer")

fun UserPropertyHelper.logFeedbackClick() = logEvent("feedback_click")
