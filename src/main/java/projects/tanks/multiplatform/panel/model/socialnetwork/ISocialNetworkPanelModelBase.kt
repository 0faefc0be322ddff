package projects.tanks.multiplatform.panel.model.socialnetwork

/**
 * Called from SocialNetworkPanelModelBase.invoke; validationFailed receives no decoded payload.
 */
interface ISocialNetworkPanelModelBase {
    fun linkAlreadyExists(socialNetworkId: String)
    fun linkCreated(socialNetworkId: String)
    fun unlinkSuccess(socialNetworkId: String)
    fun validationFailed()
}
