/*
 * Component tracking the fire button; pull() can also latch a remembered pull that survives
 * release() until isPulled() reads it once.
 */
package alternativa.tanks.battle.weapons

import alternativa.tanks.entity.EntityComponent

class WeaponTrigger : EntityComponent() {

    private var pulled = false
    private var wasPulled = false
    private var rememberPull = true

    fun init(rememberPull: Boolean) {

        this.rememberPull = rememberPull
    }

    fun pull() {
        pulled = true
        // With rememberPull false, a pull released before the next isPulled() check is lost.
        wasPulled = rememberPull
    }

    fun release() {
        pulled = false
    }

    // Consumes a remembered pull, so a short click still counts once.
    fun isPulled(): Boolean {

        val result = pulled || wasPulled

        wasPulled = false

        return result
    }

    fun clearSavedPull() {

        wasPulled = false
    }

    fun reset() {

        pulled = false
        wasPulled = false
    }
}
