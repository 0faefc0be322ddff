/*
 * Implements the server's email and password callbacks with empty bodies. Notices about activation
 * messages, used, confirmed or incorrect emails, and password state, changes or errors are
 * accepted and ignored on this client.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.panel.model.profile.useremailpassword.IUserEmailAndPasswordModelBase
import projects.tanks.multiplatform.panel.model.profile.useremailpassword.UserEmailAndPasswordModelBase

class UserEmailAndPasswordModel : UserEmailAndPasswordModelBase(), IUserEmailAndPasswordModelBase {

    override fun activateMessage(message: String) {
    }

    override fun emailAlreadyUsed() {
    }

    override fun emailConfirmed(email: String) {
    }

    override fun incorrectEmail() {
    }

    override fun notifyCorrectPassword() {
    }

    override fun notifyIncorrectPassword() {
    }

    override fun notifyPasswordIsNotSet() {
    }

    override fun notifyPasswordIsSet() {
    }

    override fun passwordChanged() {
    }

    override fun updatePasswordError() {
    }
}
