package alternativa.tanks.models.bonus.notification;

import alternativa.resources.types.SoundResource;

/**
 * The notification texts and sound of a bonus object; getNotificationSound may return null.
 */
public interface BonusNotification {
    String getMessage();

    String getMessageContainsUid();

    SoundResource getNotificationSound();
}
