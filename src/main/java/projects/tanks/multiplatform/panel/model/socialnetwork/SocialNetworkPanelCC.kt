/*
 * Constructor data for the social network panel model, read by the codec registered under that
 * model's id: a password flag plus one parameter entry per network.
 */
package projects.tanks.multiplatform.panel.model.socialnetwork

class SocialNetworkPanelCC {
    var passwordCreated: Boolean = false
    lateinit var socialNetworkParams: List<SocialNetworkPanelParams>



    /**
     * socialNetworkParams stays unset here, so toString throws
     * UninitializedPropertyAccessException until it is assigned.
     */
    constructor()

    constructor(passwordCreated: Boolean, socialNetworkParams: List<SocialNetworkPanelParams>) {
        this.passwordCreated = passwordCreated
        this.socialNetworkParams = socialNetworkParams
    }


    override fun toString(): String {
        var res = "SocialNetworkPanelCC ["
        res += "passwordCreated = $passwordCreated "
        res += "socialNetworkParams = $socialNetworkParams "
        return "$res]"
    }

}
