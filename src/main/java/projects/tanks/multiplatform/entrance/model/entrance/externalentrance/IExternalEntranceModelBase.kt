/*
 * Four callbacks without arguments that ExternalEntranceModelBase.invoke calls, one for each
 * incoming server method id.
 */
package projects.tanks.multiplatform.entrance.model.entrance.externalentrance

interface IExternalEntranceModelBase {
    fun linkAlreadyExists()

    fun validationFailed()

    fun validationSuccess()

    fun wrongPassword()
}
