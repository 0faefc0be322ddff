/*
 * Receives the server's replies for the uid-change flow, from rejected input to a finished change;
 * every handler body is empty, so none of these replies alters client state or reaches the UI.
 */
package tanks.client.html5.lobby.models.entrance

import projects.tanks.multiplatform.entrance.model.entrance.changeuid.ChangeUidModelBase
import projects.tanks.multiplatform.entrance.model.entrance.changeuid.IChangeUidModelBase

class ChangeUidModel : ChangeUidModelBase(), IChangeUidModelBase {

    override fun parametersIncorrect() { }

    override fun passwordIncorrect() { }

    override fun startChangingUid() { }

    override fun startChangingUidViaPartner() { }

    override fun uidChanged() { }

    override fun uidIncorrect() { }

}
