/*
 * Declares no members; ColorAdjustModelBase casts itself to this type when constructed.
 */
package projects.tanks.multiplatform.battlefield.models.coloradjust

interface IColorAdjustModelBase {
}
