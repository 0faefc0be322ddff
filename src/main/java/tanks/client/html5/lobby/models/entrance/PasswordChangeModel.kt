/*
 * Receives the server's password-change and recovery callbacks and ignores every one of them,
 * since each override has an empty body, including the success flag and error text of the result
 * callback.
 */
package tanks.client.html5.lobby.models.entrance

import projects.tanks.multiplatform.entrance.model.entrance.passwordchange.IPasswordChangeModelBase
import projects.tanks.multiplatform.entrance.model.entrance.passwordchange.PasswordChangeModelBase

class PasswordChangeModel : PasswordChangeModelBase(), IPasswordChangeModelBase {
    override fun emailNotFound() {}

    override fun emailWithRestoreLinkSuccessfullySent() {}

    override fun passwordRecoveryHashCorrect(currentEmail: String) {}

    override fun passwordRecoveryHashWrong() {}

    override fun setPasswordChangeResult(success: Boolean, error: String) {}
}
