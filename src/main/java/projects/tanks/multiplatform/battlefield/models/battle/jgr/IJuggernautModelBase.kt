/*
 * Callbacks that JuggernautModelBase calls when a boss-changed or boss-killed message arrives.
 */
package projects.tanks.multiplatform.battlefield.models.battle.jgr

interface IJuggernautModelBase {
    fun bossChanged(newBoss: Long?)

    fun bossKilled()
}
