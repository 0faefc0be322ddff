/*
 * Empty interface that DroppableGoldItemModelBase casts itself to at construction.
 */
package projects.tanks.multiplatform.garage.models.item.droppablegold

interface IDroppableGoldItemModelBase {
}
