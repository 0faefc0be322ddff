/*
 * Base for tutorial stages that supplies service lookups, the player's tank entity, and helpers
 * that stages call to show or clear a tutorial message through the Redux gateway and to lock or
 * unlock the tank's chassis control.
 */
package alternativa.tanks.battle.tutorial

import alternativa.ServiceDelegate
import alternativa.tanks.battle.objects.tank.TankControlLockBits
import alternativa.tanks.battle.objects.tank.components.LockChassisControl
import alternativa.tanks.battle.objects.tank.components.UnlockChassisControl
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.services.hud.BattleHudService
import android.content.Context
import com.minofen.redux.model.ReduxToModelGateway
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.BattleTutorialActions

/**
 * Implements basic functionality of a tutorial stage.
 * Override [TutorialStage] interface methods to define stage-specific logic.
 */
abstract class BaseTutorialStage : EntityComponent(), TutorialStage {

    protected val gateway: ReduxToModelGateway<TOState> by ServiceDelegate(ReduxToModelGateway::class)
    protected val context: Context by ServiceDelegate(Context::class)
    protected val battleHudService: BattleHudService by ServiceDelegate(BattleHudService::class)

    /**
     * Looked up by the LocalTank tag on first use; if no entity has that tag, an empty entity is
     * created, so later sends go to it instead of failing.
     */
    protected val playerTank: BattleEntity by lazy { world.findEntityByTag("LocalTank") ?: world.createEntity { } }

    protected fun showTutorialMessage(messageId: Int, vararg params: Any) {
        // Format arguments are passed only when given, so a message with no params is fetched as a
        // plain string.
        val message = if (params.isNotEmpty()) context.getString(messageId, *params) else context.getString(messageId)
        gateway.dispatch(BattleTutorialActions.ShowMessage(message))
    }

    /**
     * Clearing dispatches a fixed action and needs no message id.
     */
    protected fun hideTutorialMessage() {
        gateway.dispatch(BattleTutorialActions.ClearMessage)
    }

    protected fun lockChassisControl() {
        // Lock and unlock use the same DISABLED bit, so each lock should be paired with an unlock.
        playerTank.send(LockChassisControl(TankControlLockBits.DISABLED))
    }

    protected fun unlockChassisControl() {
        playerTank.send(UnlockChassisControl(TankControlLockBits.DISABLED))
    }

}
