package app.analytics

// Events of the conversation screen's top bar and dialogs, each with no parameters.

fun UserPropertyHelper.logRechargeClick() = logEvent("click_recharge")
