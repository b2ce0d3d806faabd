/*
 * Lists the reasons a user can pick when giving feedback, each pairing a numeric code with a
 * string resource for its label.
 */
package com.talvono.ai.feature.conversation.ui.feedback

import androidx.annotation.StringRes
import com.talvono.ai.R

/**
 * 反馈类型
 */
enum class FeedbackCategory(
    val value: Int,
    @StringRes
    val labelRes: Int
) {
    NOT_UNDERSTAND(
        value = 1,
        labelRes = R.string.feature_conversation_feedback_category_not_understand
    ),
    INCORRECT_ANSWER(
        value = 2,
        labelRes = R.string.feature_conversation_feedback_category_incorrent_answer
    ),
    NOT_HELP(
        value = 3,
        labelRes = R.string.feature_conversation_feedback_category_not_helpful
    ),
    HARMFUL_UNSAFE(
        value = 4,
        labelRes = R.string.feature_conversation_feedback_category_harmful_unsafe
    ),
    /**
     * OTHER is 99, not 5, so the codes skip numbers and cannot be derived from the ordinal.
     */
    OTHER(
        value = 99,
        labelRes = R.string.feature_conversation_feedback_category_other
    )
}
