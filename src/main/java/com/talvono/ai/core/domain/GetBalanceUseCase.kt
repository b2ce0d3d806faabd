package com.talvono.ai.core.domain

import com.talvono.ai.core.data.repository.AiRepositoryImpl
import com.talvono.ai.core.network.model.GotPoints
import app.di.provider.UserDataRepository

/**
 * 获取当前账号的积分额度
 */
class GetBalanceUseCase(
    private val aiRepository: AiRepositoryImpl,
    private val userDataRepository: UserDataRepository,
) {
    suspend operator fun invoke(): GotPoints? =
        aiRepository.getBalance().getOrNull()?.let { response ->
            if (response.code == 0) {
                val data = response.data
                // The stored balance is replaced whenever code is 0 and data exists, even if the returned
                // gotPoints is null or zero.
                data?.let { userDataRepository.preferencesDataSource.setBalance(it.amount) }
                // A zero grant returns null, so callers only see nonzero gotPoints.
                data?.gotPoints?.takeIf { it.amount != 0 }
            } else {
                null
            }
        }
}
