package userdata

import com.talvono.ai.core.model.data.DarkThemeConfig

/** What the user chose and holds: the theme, whether the agreement was accepted, the points balance (null before one is known). */
data class UserData(
    val darkThemeConfig: DarkThemeConfig,
    val agree: Boolean,
    val balance: Int?,
) {
    val isAgreed: Boolean
        get() = agree
}
