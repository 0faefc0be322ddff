/*
 * Declares an empty interface that TemporaryItemModelBase requires its concrete subclasses to
 * implement.
 */
package projects.tanks.multiplatform.garage.models.item.temporary

interface ITemporaryItemModelBase
