/*
 * Client interface for the item view category model, with no callbacks.
 */
package projects.tanks.multiplatform.garage.models.item.view

interface IItemViewCategoryModelBase {
}
