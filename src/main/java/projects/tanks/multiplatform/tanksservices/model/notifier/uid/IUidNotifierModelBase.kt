/*
 * Callback that a model subclass implements to receive a decoded list of UidNotifierData.
 */
package projects.tanks.multiplatform.tanksservices.model.notifier.uid

interface IUidNotifierModelBase {
    fun setUid(users: List<UidNotifierData>)
}
