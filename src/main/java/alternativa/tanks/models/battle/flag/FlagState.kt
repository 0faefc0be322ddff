/*
 * Maps the shared protocol flag state onto the client's own enum, value for value by name.
 */
package alternativa.tanks.models.battle.flag

import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.FlagState as ProjectFlagState

/**
 * The when has no else branch, so a new protocol value fails to compile until it is mapped here.
 */
fun ProjectFlagState.asCliFlagState(): FlagState = when (this) {
    ProjectFlagState.DROPPED -> FlagState.DROPPED
    ProjectFlagState.CARRIED -> FlagState.CARRIED
    ProjectFlagState.EXILED -> FlagState.EXILED
    ProjectFlagState.AT_BASE -> FlagState.AT_BASE
    ProjectFlagState.FLYING -> FlagState.FLYING
}

/**
 * State of a flag or ball as the client shows it.
 */
enum class FlagState {
    AT_BASE,
    DROPPED,
    CARRIED,
    EXILED,
    FLYING
}
