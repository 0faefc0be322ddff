/*
 * Handles entrance through an external account: loading sends login data to the server, and a
 * successful validation leads to a new-user registration request; the remaining callbacks do
 * nothing.
 */
package tanks.client.html5.lobby.models.entrance

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model

import projects.tanks.multiplatform.entrance.model.entrance.externalentrance.ExternalEntranceModelBase
import projects.tanks.multiplatform.entrance.model.entrance.externalentrance.IExternalEntranceModelBase

class ExternalEntranceModel : ExternalEntranceModelBase(), IExternalEntranceModelBase, ObjectLoadListener {

    override fun linkAlreadyExists() { }

    override fun objectLoaded() {
        server.setLoginData(true, "http://www.google.com")
    }

    override fun validationFailed() { }

    override fun validationSuccess() {
        (Model.currentObject.adapt(Registration::class)).generateUniqueUidAndRegisterUser {
            // The callback's argument goes straight to registerNewUser, paired with null as the
            // second argument.
            server.registerNewUser(it, null)
        }
    }

    override fun wrongPassword() { }

}
