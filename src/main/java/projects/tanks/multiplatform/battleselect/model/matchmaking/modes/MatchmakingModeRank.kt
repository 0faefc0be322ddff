/*
 * Pairs a matchmaking mode with a rank value, both settable after construction through the
 * no-argument constructor or passed together through the secondary one.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.modes

import projects.tanks.multiplatform.battleselect.model.matchmaking.queue.MatchmakingMode

class MatchmakingModeRank() {
    
    /**
     * Must be assigned before toString runs, since reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var matchmakingMode: MatchmakingMode
    
    var rank: Int = 0
    
    constructor(matchmakingMode: MatchmakingMode, rank: Int) : this() {
        this.matchmakingMode = matchmakingMode
        this.rank = rank
    }
    
    
    override fun toString(): String {
        var res = "MatchmakingModeRank ["
        res += "matchmakingMode = " + matchmakingMode + " "
        res += "rank = " + rank + " "
        res += "]"
        return res
    }
    
}
