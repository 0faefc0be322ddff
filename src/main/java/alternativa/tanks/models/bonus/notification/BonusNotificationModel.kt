/*
 * Exposes the bonus notification texts and sound from the model's init parameters, turning a
 * missing message into an empty string but leaving a missing sound as null.
 */
package alternativa.tanks.models.bonus.notification

import alternativa.resources.types.SoundResource
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.notification.BonusNotificationModelBase
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.notification.IBonusNotificationModelBase

class BonusNotificationModel : BonusNotificationModelBase(), IBonusNotificationModelBase, BonusNotification {

    override fun getMessage(): String = initParam.notificationMessage ?: ""

    override fun getMessageContainsUid(): String = initParam.notificationMessageContainsUid ?: ""

    override fun getNotificationSound(): SoundResource? = initParam.soundNotification
}
