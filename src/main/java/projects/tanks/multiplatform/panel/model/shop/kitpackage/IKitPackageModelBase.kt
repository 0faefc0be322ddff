/*
 * KitPackageModelBase casts itself to this interface at construction.
 */
package projects.tanks.multiplatform.panel.model.shop.kitpackage

public interface IKitPackageModelBase {
}
