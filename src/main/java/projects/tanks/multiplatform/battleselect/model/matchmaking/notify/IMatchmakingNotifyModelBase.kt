/*
 * Callbacks the notify model casts itself to and calls as server messages arrive: cancellation,
 * timeout, and successful registration with average wait and mode.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.notify

import projects.tanks.multiplatform.battleselect.model.matchmaking.queue.MatchmakingMode

interface IMatchmakingNotifyModelBase {
    
    fun registrationCancelled()
    
    fun registrationTimeout()
    
    fun userRegistrationSuccessful(avgWaitTimeInSeconds: Int, mode: MatchmakingMode)
}
