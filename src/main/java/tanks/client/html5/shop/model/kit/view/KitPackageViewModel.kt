/*
 * Combines the kit package view base class and interface, adding no behaviour of its own.
 */
package tanks.client.html5.shop.model.kit.view

import projects.tanks.multiplatform.panel.model.shop.kitpackage.view.IKitPackageViewModelBase
import projects.tanks.multiplatform.panel.model.shop.kitpackage.view.KitPackageViewModelBase

class KitPackageViewModel : KitPackageViewModelBase(), IKitPackageViewModelBase
