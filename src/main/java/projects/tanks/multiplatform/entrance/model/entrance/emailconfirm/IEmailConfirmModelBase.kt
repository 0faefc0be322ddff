/*
 * Callback through which the email-confirm base delivers each decoded status.
 */
package projects.tanks.multiplatform.entrance.model.entrance.emailconfirm

interface IEmailConfirmModelBase {
    fun confirmEmailStatus(status: ConfirmEmailStatus)
}
