/*
 * Declares a class with no body that extends UpgradeableParamsConstructorModelBase and its
 * interface, so every member is inherited.
 */
package tanks.client.html5.lobby.models.garage

import projects.tanks.multiplatform.garage.models.item.upgradeable.IUpgradeableParamsConstructorModelBase
import projects.tanks.multiplatform.garage.models.item.upgradeable.UpgradeableParamsConstructorModelBase

class UpgradeableParamsConstructorModel : UpgradeableParamsConstructorModelBase(), IUpgradeableParamsConstructorModelBase
