/*
 * Keeps the player's stars event participation flag current by writing server updates into the
 * model's init parameters.
 */
package tanks.client.html5.lobby.models.lobby.starsevent

import projects.tanks.multiplatform.panel.model.starsevent.IUserParticipationInStarsEventModelBase
import projects.tanks.multiplatform.panel.model.starsevent.UserParticipationInStarsEventModelBase

class UserParticipationInStarsEventModel : UserParticipationInStarsEventModelBase(), IUserParticipationInStarsEventModelBase {

    override fun changeParticipation(isParticipant: Boolean) {
        // Overwrites the loaded value, so later reads of initParam.participant see the newest
        // server state.
        initParam.participant = isParticipant
    }

}
