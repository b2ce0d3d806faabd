/*
 * Passes update checks to the market data source and agreement, ad config and ad white list
 * requests to the ad config data source, returning each suspend result as is.
 */
package com.talvono.ai.core.data.repository

import android.content.pm.PackageManager
import com.talvono.ai.core.network.datasource.AdConfigDataSource
import com.talvono.ai.core.network.datasource.MarketDataSource

class CommonRepositoryImpl(
    private val adConfigDataSource: AdConfigDataSource,
    private val marketDataSource: MarketDataSource
) {
    /**
     * The annotation declares NameNotFoundException, so Java callers must handle it, while Kotlin
     * callers are not forced to.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    suspend fun checkUpdate() = marketDataSource.checkUpdate()

    suspend fun getAgreementInfo() = adConfigDataSource.getAgreementInfo()

    suspend fun getAdConfig(name: String?) = adConfigDataSource.getAdConfig(name)

    suspend fun getAdWhiteList() = adConfigDataSource.getAdWhiteList()
}
