/*
 * Carries the shot-skins model's constructor data: a list of available skins.
 */
package projects.tanks.multiplatform.garage.skins.shot

import alternativa.client.type.IGameObject

class AvailableShotSkinsCC {

    /**
     * Until skins is set, reading it or calling toString throws.
     */
    lateinit var skins: List<IGameObject>

    constructor()

    constructor(skins: List<IGameObject>) {
        this.skins = skins
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("AvailableShotSkinsCC [")
        builder.append("skins = ")
        builder.append(skins)
        builder.append(" ")
        return builder.toString() + ("]")
    }
}
