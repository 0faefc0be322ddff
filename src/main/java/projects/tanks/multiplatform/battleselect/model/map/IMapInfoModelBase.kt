/*
 * Declares an empty client interface that MapInfoModelBase casts itself to.
 */
package projects.tanks.multiplatform.battleselect.model.map

interface IMapInfoModelBase {
}
