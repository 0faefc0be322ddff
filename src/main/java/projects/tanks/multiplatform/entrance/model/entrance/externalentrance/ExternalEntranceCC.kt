/*
 * Holds the list of social network entrance parameters that ExternalEntranceModelBase registers as
 * its constructor data type, and prints that list for debugging.
 */
package projects.tanks.multiplatform.entrance.model.entrance.externalentrance

class ExternalEntranceCC {
    /**
     * Reading this before it is assigned throws, and toString reads it, so an object made by the
     * empty constructor cannot be printed until this is set.
     */
    lateinit var socialNetworkParams: List<SocialNetworkEntranceParams>

    constructor()

    constructor(socialNetworkParams: List<SocialNetworkEntranceParams>) {
        this.socialNetworkParams = socialNetworkParams
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("ExternalEntranceCC [")
        sb.append("socialNetworkParams = ")
        sb.append(socialNetworkParams)
        sb.append(" ")
        sb.append("]")
        return sb.toString()
    }
}
