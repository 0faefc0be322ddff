/*
 * Marker interface with no members; SimpleArmorModelBase casts itself to it when it is built.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.armor.simple

interface ISimpleArmorModelBase
