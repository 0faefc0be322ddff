/*
 * Empty marker type that RailgunShootSFXModelBase casts itself to while it is being constructed.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.railgun

interface IRailgunShootSFXModelBase {}
