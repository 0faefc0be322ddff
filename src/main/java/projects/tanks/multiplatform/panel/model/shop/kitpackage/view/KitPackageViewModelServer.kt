/*
 * Server stub for the kit package model. It stores the model it was built for and the shared
 * Model.modelProtocolBuffer, and defines no calls.
 */
package projects.tanks.multiplatform.panel.model.shop.kitpackage.view

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

open class KitPackageViewModelServer {
    private val protocol: IProtocol by ServiceDelegate()

    private var model: IModel
    private var protocolBuffer = Model.modelProtocolBuffer

    constructor(model: IModel) {
        this.model = model
    }

}
