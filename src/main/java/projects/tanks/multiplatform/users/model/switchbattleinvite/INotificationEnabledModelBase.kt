package projects.tanks.multiplatform.users.model.switchbattleinvite

/**
 * Интерфейс базовой модели.
 */
interface INotificationEnabledModelBase
