/*
 * Declares no server-to-client calls, which matches invoke handling no method ids.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.colortransform

interface IColorTransformModelBase {
}
