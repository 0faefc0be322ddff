/*
 * Tracks Shaft weapon energy as a linear function of time, clamped to 0..maxEnergy. A start time,
 * a start energy and a rate per millisecond are stored, and update() works out currentEnergy from
 * them. Every mutator re-anchors the start to the moment it is called.
 */
package alternativa.tanks.battle.weapons.types.shaft

class ShaftEnergy(val maxEnergy: Float) {
    var currentEnergy: Float = maxEnergy
        /**
         * For example, with maxEnergy 100, a start energy of 20 and a rate of 0.01 for 10000 ms,
         * the result is 120, which is stored as 100.
         */
        private set(value) {
            field = value.coerceIn(0f, maxEnergy)
        }

    private var initialEnergy = maxEnergy
        set(value) {
            field = value.coerceIn(0f, maxEnergy)
        }
    private var initialTimeMs = 0
    private var changeSpeed = 0f

    fun update(currentTimeMs: Int) {
        currentEnergy = initialEnergy + (currentTimeMs - initialTimeMs) * changeSpeed
    }

    fun setEnergy(currentTimeMs: Int, energy: Float) {
        currentEnergy = energy
        initialTimeMs = currentTimeMs
        initialEnergy = energy
    }

    fun changeEnergy(currentTimeMs: Int, delta: Float) {
        currentEnergy += delta
        initialEnergy = currentEnergy
        initialTimeMs = currentTimeMs
    }

    fun setChangeSpeed(currentTimeMs: Int, changeSpeed: Float) {
        // The current value is brought up to date and clamped first, so the new rate starts from
        // the real level and not from elapsed time that had already passed the limit.
        update(currentTimeMs)
        initialTimeMs = currentTimeMs
        initialEnergy = currentEnergy
        this.changeSpeed = changeSpeed
    }

    /**
     * currentEnergy is not touched here and keeps its old value until the next update.
     */
    fun init(initialTimeMs: Int, initialEnergy: Float, changeSpeed: Float) {
        this.initialTimeMs = initialTimeMs
        this.initialEnergy = initialEnergy
        this.changeSpeed = changeSpeed
    }

    @Deprecated("")
    fun get(currentTimeMs: Int): Float {
        val energy = initialEnergy + (currentTimeMs - initialTimeMs) * changeSpeed
        return energy.coerceIn(0f, maxEnergy)
    }
}
