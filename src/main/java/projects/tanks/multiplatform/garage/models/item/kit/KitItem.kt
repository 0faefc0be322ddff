/*
 * One kit entry: a count, a game object and a mount flag, with count zero and mount false by
 * default. Because item is lateinit, toString throws until it is set.
 */
package projects.tanks.multiplatform.garage.models.item.kit

import alternativa.client.type.IGameObject

open class KitItem {
    var count: Int = 0
    lateinit var item: IGameObject
    var mount: Boolean = false
    constructor() {
        
    }

    constructor(count: Int, item: IGameObject, mount: Boolean) {
        this.count = count
        this.item = item
        this.mount = mount
    }


    override fun toString(): String {
        var res = ""
        res += "KitItem [count = " + count + " "
        res += "item = " + item + " "
        res += "mount = " + mount + " "
        return res + "]"
    }
}
