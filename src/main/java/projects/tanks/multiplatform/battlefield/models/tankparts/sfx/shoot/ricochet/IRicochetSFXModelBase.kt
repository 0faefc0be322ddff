/*
 * Declares an empty interface that RicochetSFXModelBase casts itself to.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.ricochet

interface IRicochetSFXModelBase {
}
