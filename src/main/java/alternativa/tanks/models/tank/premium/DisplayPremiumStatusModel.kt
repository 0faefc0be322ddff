/*
 * Hooks into the object lifecycle so that, once an object has finished loading, the premium status
 * shown in the user title is refreshed. It also handles the object's unload notification, and it
 * holds a PremiumService obtained through a service delegate.
 */
package alternativa.tanks.models.tank.premium

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadPostListener
import alternativa.client.model.ObjectUnloadListener
import projects.tanks.clients.html5.libraries.tanksservices.service.premium.PremiumService
import projects.tanks.multiplatform.battlefield.models.user.premium.DisplayPremiumStatusModelBase
import projects.tanks.multiplatform.battlefield.models.user.premium.IDisplayPremiumStatusModelBase

class DisplayPremiumStatusModel : DisplayPremiumStatusModelBase(), IDisplayPremiumStatusModelBase, ObjectLoadPostListener, ObjectUnloadListener {
    /**
     * Resolved lazily through ServiceDelegate, so it is looked up on access rather than when the
     * model is built.
     */
    private val premiumService by ServiceDelegate<PremiumService>()

    /**
     * Runs after the object has loaded, which makes it the point where the user's title can be
     * brought up to date.
     */
    override fun objectLoadedPost() {
        updatePremiumStatusAtUserTitle()
    }

    private fun updatePremiumStatusAtUserTitle() {

    }

    override fun objectUnloaded() {

    }
}
