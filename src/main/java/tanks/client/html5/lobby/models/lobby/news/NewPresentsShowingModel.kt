/*
 * Connects the new-presents model base and its interface to the HTML5 lobby client by overriding
 * the alert callback.
 */
package tanks.client.html5.lobby.models.lobby.news

import projects.tanks.multiplatform.panel.model.presents.INewPresentsShowingModelBase
import projects.tanks.multiplatform.panel.model.presents.NewPresentsShowingModelBase

class NewPresentsShowingModel : NewPresentsShowingModelBase(), INewPresentsShowingModelBase {
    override fun showAlert() {

    }

}
