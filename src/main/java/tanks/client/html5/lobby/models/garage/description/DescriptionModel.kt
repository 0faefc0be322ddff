/*
 * Reads the item name and description from the init parameters. A null name throws, while a null
 * description becomes an empty string.
 */
package tanks.client.html5.lobby.models.garage.description

import platform.multiplatform.models.commons.description.DescriptionModelBase
import platform.multiplatform.models.commons.description.IDescriptionModelBase

class DescriptionModel : DescriptionModelBase(), IDescription, IDescriptionModelBase {
    override fun getName(): String = initParam.name!!

    override fun getDescription(): String = initParam.description ?: ""
}
