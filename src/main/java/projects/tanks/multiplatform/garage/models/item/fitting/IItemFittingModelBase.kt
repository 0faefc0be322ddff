/*
 * Empty interface that ItemFittingModelBase casts itself to at construction.
 */
package projects.tanks.multiplatform.garage.models.item.fitting

public interface IItemFittingModelBase {
}
