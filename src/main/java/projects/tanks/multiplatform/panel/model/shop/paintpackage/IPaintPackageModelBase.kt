/*
 * Empty interface that PaintPackageModelBase subclasses must implement, or construction fails.
 */
package projects.tanks.multiplatform.panel.model.shop.paintpackage

interface IPaintPackageModelBase {
}
