package projects.tanks.multiplatform.clans.panel.notification

// Интерфейс, описывающий методы, которые модель может получить от сервера.
interface IClanPanelNotificationModelBase {

	// Модель добавлена, объект кнопки начал отображаться на панели оповещений.
	fun added()

	// Модель удалена, объект кнопки больше не отображается на панели оповещений.
	fun removed()

	// Обновление времени, в секундах, которое игрок должен подождать до очередной попытки вступления в клан.
	fun updateRestrictionTimeJoinClan(restrictionTimeJoinClanInSec: Int)

}
