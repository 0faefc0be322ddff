/*
 * Client callback the showing model calls when the server triggers its alert.
 */
package projects.tanks.multiplatform.panel.model.presents

interface INewPresentsShowingModelBase {
    fun showAlert()
}
