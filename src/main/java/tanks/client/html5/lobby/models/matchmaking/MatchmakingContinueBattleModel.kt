/*
 * Declares the continue-battle model with no body, so all its behavior comes from the base class
 * and interface.
 */
package tanks.client.html5.lobby.models.matchmaking

import projects.tanks.multiplatform.battlefield.models.continuebattle.IMatchmakingContinueBattleModelBase
import projects.tanks.multiplatform.battlefield.models.continuebattle.MatchmakingContinueBattleModelBase

class MatchmakingContinueBattleModel : MatchmakingContinueBattleModelBase(), IMatchmakingContinueBattleModelBase
