/*
 * Memberless interface that ShotgunHittingModelBase casts itself to.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun

interface IShotgunHittingModelBase
