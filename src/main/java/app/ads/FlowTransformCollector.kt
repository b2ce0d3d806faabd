/*
 * Converts each upstream value according to a fixed index chosen at construction, then forwards
 * the result to the downstream collector, or drops it. Each branch casts the value to the type it
 * expects without checking, so pairing an index with the wrong upstream type throws
 * ClassCastException. The only state is the two constructor fields, so no branch depends on
 * earlier emissions.
 */
package app.ads

import app.ads3.AdState
import androidx.compose.ui.geometry.Size
import coil.size.Dimension
import com.talvono.ai.core.datastore.DarkThemeConfigProto
import com.talvono.ai.core.model.data.DarkThemeConfig
import datastate.AvailableState
import datastate.DataState
import datastate.ErrorState
import datastate.FinalizedState
import datastate.UnavailableState
import datastate.UnknownState
import foldable.ItemEntry
import foldable.ItemList
import imagecache.CacheEntry
import imagecache.CacheKey
import imagecache.CachedImageEntry
import kotlin.math.roundToInt
import kotlinx.collections.immutable.toPersistentMap
import kotlinx.coroutines.flow.FlowCollector
import model.UserData
import app.cyrenex.DarkThemeSettings
import settings.EditableSettings
import settings.SettingsState
import app.splash.agreement.SplashState
import coil.size.Size as CoilSize

/**
 * Collector shared by several map/filter flow operators; [transformIndex] selects the
 * transformation applied to each value before it is forwarded to [downstream].
 */
class FlowTransformCollector(val downstream: FlowCollector<Any?>, val transformIndex: Int): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (transformIndex) {
            0 -> downstream.emit(UserDataSuccess(value as UserData))
            1 -> downstream.emit((value as ItemList).items.filterIsInstance<ItemEntry>())
            2 -> if (value != null) downstream.emit(value)
            // Error states rethrow their stored error, which ends the flow. Finalized, unavailable
            // and unknown states raise IllegalStateException through error().
            3 -> when (val dataState = value as DataState<*>) {
                is ErrorState -> throw dataState.error
                is AvailableState -> downstream.emit(dataState.value)
                is FinalizedState, is UnavailableState, is UnknownState -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            }
            4 -> {
                val drawSize = value as Size
                // Unspecified maps to the original size. Both sides at least 0.5 give rounded
                // pixels, for example 99.6 by 0.5 becomes 100 by 1. An infinite side becomes
                // Undefined. Anything smaller, including NaN, yields null.
                val coilSize = when {
                    drawSize == Size.Unspecified -> CoilSize.ORIGINAL
                    drawSize.width >= 0.5f && drawSize.height >= 0.5f -> CoilSize(
                        if (drawSize.width.isFinite()) Dimension.Pixels(drawSize.width.roundToInt()) else Dimension.Undefined,
                        if (drawSize.height.isFinite()) Dimension.Pixels(drawSize.height.roundToInt()) else Dimension.Undefined
                    )
                    else -> null
                }
                // A null size emits nothing, so sizes too small to draw never reach the downstream
                // collector.
                if (coilSize != null) downstream.emit(coilSize)
            }
            5 -> downstream.emit(with(value as DarkThemeSettings) {
                UserData(
                    darkThemeConfig = when (darkThemeConfig) {
                        // A missing, unspecified or unrecognized proto value falls back to
                        // following the system theme.
                        null,
                        DarkThemeConfigProto.DARK_THEME_CONFIG_UNSPECIFIED,
                        DarkThemeConfigProto.UNRECOGNIZED,
                        DarkThemeConfigProto.DARK_THEME_CONFIG_FOLLOW_SYSTEM ->
                            DarkThemeConfig.FOLLOW_SYSTEM
                        DarkThemeConfigProto.DARK_THEME_CONFIG_LIGHT -> DarkThemeConfig.LIGHT
                        DarkThemeConfigProto.DARK_THEME_CONFIG_DARK -> DarkThemeConfig.DARK
                    },
                    agree = agree,
                    balance = if (hasBalance()) balance else null
                )
            })
            // Only the dark theme choice is copied into a new EditableSettings. Its other fields
            // keep their defaults.
            6 -> {
                val darkThemeConfig = (value as UserData).darkThemeConfig
                downstream.emit(SettingsState(EditableSettings().also { it.darkThemeConfig = darkThemeConfig }))
            }
            7 -> downstream.emit(SplashState((value as UserData).agree))
            8 -> downstream.emit(AdState((value as UserData).balance))
            9 -> downstream.emit((value as UserData).agree)
            // Forwards false and drops true.
            10 -> if (!(value as Boolean)) downstream.emit(value)
            11 -> downstream.emit(!(value as Boolean))
            // Keeps only cached image entries and maps each key to its bitmap. Other entry types
            // are dropped.
            12 -> downstream.emit((value as Map<CacheKey, CacheEntry>).entries
                .filter { (_, value) -> value is CachedImageEntry }
                .associate { (key, value) -> key to (value as CachedImageEntry).imageBitmap }
                .toPersistentMap())
            // Drops unspecified sizes and empty ones, meaning sizes with a width or height of zero
            // or less.
            13 -> if ((value as Size) != Size.Unspecified && !value.isEmpty()) downstream.emit(value)
            else -> (value as Pair<*, *>).second?.let { downstream.emit(it) }
        }
    }
}
