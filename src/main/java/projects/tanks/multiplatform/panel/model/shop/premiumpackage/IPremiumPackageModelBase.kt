/*
 * Empty interface that PremiumPackageModelBase subclasses must implement, or construction fails.
 */
package projects.tanks.multiplatform.panel.model.shop.premiumpackage

interface IPremiumPackageModelBase {
}
