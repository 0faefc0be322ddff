/*
 * GoldBoxPackageModelBase casts itself to this interface at construction.
 */
package projects.tanks.multiplatform.panel.model.shop.goldboxpackage

public interface IGoldBoxPackageModelBase {
}
