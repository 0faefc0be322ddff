/*
 * Callback a concrete alert model implements; AlertModelBase calls show with each decoded alert
 * text.
 */
package projects.tanks.multiplatform.commons.models.alert

interface IAlertModelBase{
    fun show(text: String)
}
