/*
 * Memberless interface that RocketLauncherModelBase casts itself to when constructed.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher

interface IRocketLauncherModelBase {

}
