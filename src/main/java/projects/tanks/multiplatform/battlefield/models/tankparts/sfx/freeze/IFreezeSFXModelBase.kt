/*
 * Memberless interface; FreezeSFXModelBase casts itself to it while being constructed.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.freeze

interface IFreezeSFXModelBase
