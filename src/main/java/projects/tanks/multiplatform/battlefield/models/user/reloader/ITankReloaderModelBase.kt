/*
 * Callbacks that TankReloaderModelBase.invoke calls when it decodes matching server calls.
 */
package projects.tanks.multiplatform.battlefield.models.user.reloader

interface ITankReloaderModelBase {

	fun die(respawnDelay: Int);

	fun onDeathScheduled(suicideDelayMS: Int);

	fun onReload();
}
