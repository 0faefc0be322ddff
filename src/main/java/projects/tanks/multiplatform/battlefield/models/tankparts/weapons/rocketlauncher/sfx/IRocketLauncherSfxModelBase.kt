/*
 * Client interface of the rocket launcher effects model, with no callbacks declared.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.sfx

interface IRocketLauncherSfxModelBase {
}
