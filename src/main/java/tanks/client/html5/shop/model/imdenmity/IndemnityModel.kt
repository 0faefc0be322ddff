/*
 * When the object loads, this pushes the indemnity size from its init params to the redux store as
 * the compensation for that object's id, and keeps no state of its own.
 */
package tanks.client.html5.shop.model.imdenmity

import alternativa.injectService
import alternativa.client.model.ObjectLoadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.shop.indemnity.IIndemnityModelBase
import projects.tanks.multiplatform.panel.model.shop.indemnity.IndemnityModelBase

import tanks.client.html5.shop.redux.InitCompensation
import tanks.client.html5.shop.redux.ShopState

class IndemnityModel : IndemnityModelBase(), IIndemnityModelBase, ObjectLoadListener {

    private val gateway by injectService<ReduxToModelGateway<ShopState>>()

    override fun objectLoaded() {
        gateway.dispatch(InitCompensation(currentObject.id, initParam.indemnitySize))
    }

}
