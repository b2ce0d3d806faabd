package com.talvono.ai.core.model.data

/**
 * Class summarizing the setup that the user has decided for theme.
 */
enum class DarkThemeConfig {
    FOLLOW_SYSTEM,
    LIGHT,
    DARK,
}
