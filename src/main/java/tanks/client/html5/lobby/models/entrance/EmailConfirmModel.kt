/*
 * Receives the server's email confirmation result as a ConfirmEmailStatus value; the handler is
 * empty, so the status is neither stored nor shown.
 */
package tanks.client.html5.lobby.models.entrance

import projects.tanks.multiplatform.entrance.model.entrance.emailconfirm.ConfirmEmailStatus
import projects.tanks.multiplatform.entrance.model.entrance.emailconfirm.EmailConfirmModelBase
import projects.tanks.multiplatform.entrance.model.entrance.emailconfirm.IEmailConfirmModelBase

class EmailConfirmModel : EmailConfirmModelBase(), IEmailConfirmModelBase {

    override fun confirmEmailStatus(status: ConfirmEmailStatus) { }

}
