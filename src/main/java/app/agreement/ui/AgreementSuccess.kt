/*
 * Carries the AgreementInfo loaded for the agreement screen as an AgreementState.
 */
package app.agreement.ui

import com.talvono.ai.core.network.model.AgreementInfo

data class Success(val agreementInfo : AgreementInfo):AgreementState
