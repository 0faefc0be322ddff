package platform.multiplatform.core.general.spaces.loading.dispatcher

import alternativa.client.type.IGameObject
import platform.multiplatform.core.general.spaces.loading.dispatcher.types.ObjectsData
import platform.multiplatform.core.general.spaces.loading.dispatcher.types.ObjectsDependencies

/**
 * Generated
 */
interface IDispatcherModelBase {
	/**
	 * Загрузка зависимостей игровых объектов
	 */
	fun loadDependencies(dependencies: ObjectsDependencies)

	/**
	 * Данные обновления игровых объектов
	 */
	fun loadObjectsData(objectsData: ObjectsData)

	/**
	 * Выгрузка игровых объектов
	 */
	fun unloadObjects(objects: List<IGameObject>)
}
