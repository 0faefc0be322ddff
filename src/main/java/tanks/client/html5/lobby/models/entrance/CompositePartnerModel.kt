/*
 * Receives server callbacks for entrance through a partner account, covering failed logins,
 * existing links, registration start and the partner object handoff; every handler is empty and
 * keeps no state.
 */
package tanks.client.html5.lobby.models.entrance

import alternativa.client.type.IGameObject

import projects.tanks.multiplatform.entrance.model.entrance.partners.CompositePartnerModelBase
import projects.tanks.multiplatform.entrance.model.entrance.partners.ICompositePartnerModelBase

class CompositePartnerModel : CompositePartnerModelBase(), ICompositePartnerModelBase {
	override fun linkAlreadyExists() { }

	override fun loginFailed() { }

	override fun setPartnerObject(partnerObject: IGameObject) { }

	override fun showTutorial() { }

	override fun startPartnerRegistration() { }

	override fun wrongPassword() { }
}
