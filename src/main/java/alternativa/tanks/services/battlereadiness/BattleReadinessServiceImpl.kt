/*
 * Runs queued callbacks once both the map and the user are marked ready. Each flag write goes
 * through changeNotifier, which calls tryToUnlock, while runWhenReady either runs an action at
 * once or queues it until both flags are set.
 */
package alternativa.tanks.services.battlereadiness

import alternativa.utils.changeNotifier

class BattleReadinessServiceImpl : BattleReadinessService {
    private val readyActions = ArrayList<() -> Unit>()
    private var mapReady: Boolean by changeNotifier(false) { tryToUnlock() }
    private var userReady: Boolean by changeNotifier(false) { tryToUnlock() }

    private val isReady: Boolean get() = mapReady && userReady

    override fun unlockMap() {
        mapReady = true
    }

    override fun unlockUser() {
        userReady = true
    }

    private fun tryToUnlock() {
        if (isReady) {
            readyActions.forEach { it() }
            // Cleared so that a later flag change does not run the same actions again.
            readyActions.clear()
        }
    }

    /**
     * Pending actions are dropped too, so callbacks queued before a reset never run.
     */
    override fun reset() {
        mapReady = false
        userReady = false
        readyActions.clear()
    }

    override fun runWhenReady(action: () -> Unit) {
        if (isReady) {
            action()
        } else {
            readyActions.add(action)
        }
    }
}
