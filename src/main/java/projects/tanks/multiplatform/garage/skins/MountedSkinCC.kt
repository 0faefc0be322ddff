/*
 * Carries the mount-skin model's constructor data: one mounted item.
 */
package projects.tanks.multiplatform.garage.skins

import alternativa.client.type.IGameObject

class MountedSkinCC {

    /**
     * Until item is set, reading it or calling toString throws.
     */
    lateinit var item: IGameObject

    constructor()

    constructor(item: IGameObject) {
        this.item = item
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("MountedSkinCC [")
        builder.append("item = ")
        builder.append(item)
        builder.append(" ")
        return builder.toString() + ("]")
    }
}
