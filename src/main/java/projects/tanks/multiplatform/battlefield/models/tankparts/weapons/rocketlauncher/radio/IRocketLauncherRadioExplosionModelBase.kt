/*
 * Declares the callback through which the client learns a shell's integer id was destroyed.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.radio

interface IRocketLauncherRadioExplosionModelBase {
	fun shellDestroyed(shellId: Int)
}
