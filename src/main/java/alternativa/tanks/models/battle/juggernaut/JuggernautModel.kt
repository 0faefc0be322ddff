/*
 * Implements the juggernaut model interface with boss-change and boss-killed handlers that do
 * nothing, so neither event has any effect in this class.
 */
package alternativa.tanks.models.battle.juggernaut

import projects.tanks.multiplatform.battlefield.models.battle.jgr.IJuggernautModelBase
import projects.tanks.multiplatform.battlefield.models.battle.jgr.JuggernautModelBase

class JuggernautModel : JuggernautModelBase(), IJuggernautModelBase {

    override fun bossChanged(newBoss: Long?) {
        // Ничего не делаем.
    }

    override fun bossKilled() {
        // Ничего не делаем.
    }

}
