/*
 * Hides its HUD component behind lock bits and shows it again once every lock is released. Joining
 * the battle and gaining possession each clear one lock, and losing possession sets its lock
 * again. Subclasses only implement setVisibility, which the mask's callback drives.
 */
package alternativa.tanks.battle.objects.tank.hud

import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.PossessedMessage
import alternativa.tanks.entity.UnpossessedMessage
import alternativa.tanks.utils.LockMask
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage

abstract class AbstractHudComponent : EntityComponent() {

    /**
     * The initial 3 is LOCK_UNPOSSESSED plus LOCK_NOT_IN_BATTLE (1 + 2). The callback passes the
     * inverse of the locked state to setVisibility.
     */
    protected val visibilityLocks = LockMask(3) { isLocked ->
        setVisibility(!isLocked)
    }

    override fun initComponent() {
        entity.on(AddToBattleMessage::class, 0, false) {
            visibilityLocks.unlock(LOCK_NOT_IN_BATTLE)
        }

        entity.on(PossessedMessage::class, 0, false) {
            visibilityLocks.unlock(LOCK_UNPOSSESSED)
        }

        entity.on(UnpossessedMessage::class, 0, false) {
            visibilityLocks.lock(LOCK_UNPOSSESSED)
        }

    }

    protected abstract fun setVisibility(isVisible: Boolean)

    companion object {

        // Each lock is a distinct bit, so several reasons to hide can be held at once. LOCK_HIDDEN
        // is neither set nor cleared here.
        const val LOCK_UNPOSSESSED = 1
        const val LOCK_NOT_IN_BATTLE = 2
        const val LOCK_HIDDEN = 4

    }

}
