/*
 * Carries the constructor data for the notification bonus model: two nullable strings and an
 * optional sound resource. The no-argument constructor leaves every field null, and the other
 * constructor sets all three at once.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.bonus.notification

import alternativa.resources.types.SoundResource

open class NotificationBonusCC {
    var notificationMessage: String? = null
    var notificationMessageContainsUid: String? = null
    var soundNotification: SoundResource? = null

    constructor(
        notificationMessage: String?,
        notificationMessageContainsUid: String?,
        soundNotification: SoundResource?
    ) {
        this.notificationMessage = notificationMessage
        this.notificationMessageContainsUid = notificationMessageContainsUid
        this.soundNotification = soundNotification
    }

    constructor()

    /**
     * Null fields print as the text null, for example "NotificationBonusCC [notificationMessage =
     * null ...".
     */
    override fun toString(): String {
        var result = "NotificationBonusCC [notificationMessage = $notificationMessage "
        result += "notificationMessageContainsUid = $notificationMessageContainsUid "
        result += "soundNotification = $soundNotification "
        result += "]"
        return result
    }
}
