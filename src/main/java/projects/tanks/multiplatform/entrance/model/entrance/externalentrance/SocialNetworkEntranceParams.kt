/*
 * Settings for one social network, carried as an entry of ExternalEntranceCC's list, with a string
 * form for debugging.
 */
package projects.tanks.multiplatform.entrance.model.entrance.externalentrance

class SocialNetworkEntranceParams {
    var authorizationUrl: String? = null

    /**
     * Nullable but defaults to false, while authorizationUrl defaults to null; the full
     * constructor can still set either one to null.
     */
    var enabled: Boolean? = false

    /**
     * Must be set before toString is called, since toString reads it and an unset lateinit
     * property throws.
     */
    lateinit var snId: String

    constructor()

    constructor(authorizationUrl: String?, enabled: Boolean?, snId: String) {
        this.authorizationUrl = authorizationUrl
        this.enabled = enabled
        this.snId = snId
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("SocialNetworkEntranceParams [")
        sb.append("authorizationUrl = ")
        sb.append(authorizationUrl)
        sb.append(" ")
        sb.append("enabled = ")
        sb.append(enabled)
        sb.append(" ")
        sb.append("snId = ")
        sb.append(snId)
        sb.append(" ")
        sb.append("]")
        return sb.toString()
    }
}
