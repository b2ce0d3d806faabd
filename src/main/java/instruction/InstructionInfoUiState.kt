package instruction

import com.talvono.ai.core.database.model.InstructionInfo

/** The instruction of an "application" answer waiting to be started, or null. */
typealias InstructionInfoUiState = InstructionInfo?
