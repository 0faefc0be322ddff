package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.charging

/**
 * Both handlers get one Int read from the incoming buffer.
 */
interface IWeaponChargingCommunicationModelBase {
	/**
	 * Сервер прислал команду на окончание зарядки.
	 */
	fun handleChargingFinish(time: Int)

	/**
	 * Сервер прислал команду на начало зарядки.
	 */
	fun handleChargingStart(time: Int)

}
