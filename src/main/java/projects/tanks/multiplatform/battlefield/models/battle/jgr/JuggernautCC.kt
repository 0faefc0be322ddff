/*
 * Holds the construction data for the juggernaut model: the boss HUD marker texture, the sounds
 * for a boss kill and a boss spawn, and the current boss object, which may be null.
 */
package projects.tanks.multiplatform.battlefield.models.battle.jgr

import alternativa.client.type.IGameObject
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource

open class JuggernautCC {
    /**
     * These resources are lateinit, so an instance made with the no-argument constructor throws on
     * any read of them until all three are assigned.
     */
    lateinit var bossHudMarker: TextureResource
    lateinit var bossKilledSound: SoundResource
    lateinit var bossSpawnedSound: SoundResource
    var currentBoss: IGameObject? = null

    constructor() : super()

    constructor(
        bossHudMarker: TextureResource,
        bossKilledSound: SoundResource,
        bossSpawnedSound: SoundResource,
        currentBoss: IGameObject?
    ) : this() {
        this.bossHudMarker = bossHudMarker
        this.bossKilledSound = bossKilledSound
        this.bossSpawnedSound = bossSpawnedSound
        this.currentBoss = currentBoss
    }

    /**
     * Reads every lateinit resource, so it throws on an instance whose resources are still unset.
     */
    override fun toString(): String {
        var res = "JuggernautCC ["
        res += "bossHudMarker = " + bossHudMarker + " "
        res += "bossKilledSound = " + bossKilledSound + " "
        res += "bossSpawnedSound = " + bossSpawnedSound + " "
        res += "currentBoss = " + currentBoss + " "
        res += "]"
        return res
    }
}
