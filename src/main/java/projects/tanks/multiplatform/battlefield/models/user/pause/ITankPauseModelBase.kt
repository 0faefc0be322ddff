/*
 * Empty interface that TankPauseModelBase casts itself to during construction.
 */
package projects.tanks.multiplatform.battlefield.models.user.pause

interface ITankPauseModelBase
