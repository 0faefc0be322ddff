/*
 * Receives social network uid notifications for a list of users. setSNUid has an empty body, so
 * the data is neither stored nor shown.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.tanksservices.model.notifier.socialnetworks.ISNUidNotifierModelBase
import projects.tanks.multiplatform.tanksservices.model.notifier.socialnetworks.SNUidNotifierData
import projects.tanks.multiplatform.tanksservices.model.notifier.socialnetworks.SNUidNotifierModelBase

class SNUidNotifierModel : SNUidNotifierModelBase(), ISNUidNotifierModelBase {
    /**
     * An empty list and a non-empty list are handled the same way.
     */
    override fun setSNUid(users: List<SNUidNotifierData>) {
    }
}
