/*
 * Handles the results of social network linking: link already exists, link created, unlink success
 * and validation failed. All four handlers have empty bodies, so none of these results changes
 * client state or the UI.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.panel.model.socialnetwork.ISocialNetworkPanelModelBase
import projects.tanks.multiplatform.panel.model.socialnetwork.SocialNetworkPanelModelBase

class SocialNetworkPanelModel : SocialNetworkPanelModelBase(), ISocialNetworkPanelModelBase {

    override fun linkAlreadyExists(socialNetworkId: String) {
    }

    override fun linkCreated(socialNetworkId: String) {
    }

    override fun unlinkSuccess(socialNetworkId: String) {
    }

    override fun validationFailed() {
    }
}
