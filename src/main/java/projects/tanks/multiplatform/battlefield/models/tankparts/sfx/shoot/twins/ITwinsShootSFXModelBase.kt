/*
 * Empty client interface; TwinsShootSFXModelBase casts itself to it during construction.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.twins

interface ITwinsShootSFXModelBase
