/*
 * Receives the server's verdicts on an email address during registration, from availability checks
 * to word that a password mail was sent; every handler is empty, so no verdict reaches the store.
 */
package tanks.client.html5.lobby.models.entrance

import projects.tanks.multiplatform.entrance.model.entrance.email.EmailRegistrationModelBase
import projects.tanks.multiplatform.entrance.model.entrance.email.IEmailRegistrationModelBase

class EmailRegistrationModel : EmailRegistrationModelBase(), IEmailRegistrationModelBase {

    override fun emailDomainIsForbidden() { }

    override fun emailIsBusy() { }

    override fun emailIsFree() { }

    override fun emailIsInvalid() { }

    override fun emailWithPasswordSuccessfullySent() { }

}
