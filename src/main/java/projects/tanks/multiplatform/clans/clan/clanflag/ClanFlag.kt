/*
 * Holds a clan flag's image resource, id and name, and builds a bracketed text form of them.
 */
package projects.tanks.multiplatform.clans.clan.clanflag

import alternativa.resources.types.ImageResource
import alternativa.types.zeroInt64

open class ClanFlag {
    lateinit var flagImage: ImageResource
    var id: Long = zeroInt64
    lateinit var name: String

    /**
     * This constructor leaves flagImage and name unset, so reading them, toString included, throws
     * until both are assigned; id starts at zeroInt64.
     */
    constructor()

    constructor(flagImage: ImageResource, id: Long, name: String) {
        this.flagImage = flagImage
        this.id = id
        this.name = name
    }

    override fun toString(): String {
        var result = "ClanFlag ["
        result += "flagImage = " + flagImage.toString() + " "
        result += "id = " + id + " "
        result += "name = " + name + " "
        result += ']'
        return result
    }
}
