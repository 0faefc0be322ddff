/*
 * Settings for one network, listed in SocialNetworkPanelCC: an optional authorization URL, a
 * nullable enabled flag, whether a link exists, and the network id.
 */
package projects.tanks.multiplatform.panel.model.socialnetwork

class SocialNetworkPanelParams {
    var authorizationUrl: String? = null
    var enabled: Boolean? = false
    var linkExists: Boolean = false
    lateinit var snId: String



    /**
     * snId stays unset here, so reading it or calling toString throws until it is assigned.
     */
    constructor()

    constructor(authorizationUrl: String?, enabled: Boolean?, linkExists: Boolean, snId: String) {
        this.authorizationUrl = authorizationUrl
        this.enabled = enabled
        this.linkExists = linkExists
        this.snId = snId
    }


    override fun toString(): String {
        var res = "SocialNetworkPanelParams ["
        res += "authorizationUrl = $authorizationUrl "
        res += "enabled = $enabled "
        res += "linkExists = $linkExists "
        res += "snId = $snId "
        return "$res]"
    }

}
