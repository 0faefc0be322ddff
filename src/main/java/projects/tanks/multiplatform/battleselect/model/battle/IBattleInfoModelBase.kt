/*
 * Declares the callbacks that BattleInfoModelBase.invoke dispatches to, one for each server method
 * id, covering round start and finish, battle name changes, the battle's suspicion level and a
 * single user's suspicious flag.
 */
package projects.tanks.multiplatform.battleselect.model.battle

import projects.tanks.multiplatform.battleservice.model.types.BattleSuspicionLevel

@Suppress(
    "UNCHECKED_CAST",
    "USELESS_CAST",
    "UNUSED_ANONYMOUS_PARAMETER",
    "UNUSED_PARAMETER",
    "UNUSED_VARIABLE",
    "KotlinRedundantDiagnosticSuppress"
)
interface IBattleInfoModelBase {
    fun resetBattleName()
    
    fun roundFinished()
    
    fun roundStarted(timeLeftInSec: Int)
    
    fun setBattleName(name: String)
    
    fun updateSuspicion(suspicionLevel: BattleSuspicionLevel)
    
    fun updateUserSuspiciousState(userId: Long, suspicious: Boolean)
    
    
}
