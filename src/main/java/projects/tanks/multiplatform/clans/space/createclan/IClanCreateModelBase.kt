package projects.tanks.multiplatform.clans.space.createclan

/**
 * Сообщения, которые модель может получить от сервера.
 */
interface IClanCreateModelBase {

	// Пользователь уже в клане
	fun alreadyInClan()

	// Название валидно
	fun correctName()

	// Тег валиден
	fun correctTag()

	// Неверное название
	fun nameIsIncorrect()

	// Неуникальное название
	fun notUniqueName()

	// Неуникальный тег
	fun notUniqueTag()

	// Неизвестная ошибка
	fun otherError()

	// Неверный тег
	fun tagIsIncorrect()

}
