/*
 * ColoringModelBase casts itself to this interface, which declares no methods.
 */
package projects.tanks.multiplatform.commons.models.coloring

interface IColoringModelBase  {
}
