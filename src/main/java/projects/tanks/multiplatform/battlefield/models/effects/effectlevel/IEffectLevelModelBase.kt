/*
 * Client interface that EffectLevelModelBase casts itself to; it has no methods.
 */
package projects.tanks.multiplatform.battlefield.models.effects.effectlevel

interface IEffectLevelModelBase {}
