/*
 * Callback that a model subclass implements to receive a decoded list of SNUidNotifierData.
 */
package projects.tanks.multiplatform.tanksservices.model.notifier.socialnetworks

interface ISNUidNotifierModelBase {
    fun setSNUid(users: List<SNUidNotifierData>)
}
