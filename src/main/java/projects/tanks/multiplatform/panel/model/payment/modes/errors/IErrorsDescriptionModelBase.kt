/*
 * The errors model base calls this with each decoded error message.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.errors

interface IErrorsDescriptionModelBase {
    fun showError(msg: String)
}
