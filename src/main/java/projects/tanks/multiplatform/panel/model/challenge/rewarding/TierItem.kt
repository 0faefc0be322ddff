/*
 * Describes one reward inside a tier: an amount, a name, a preview image and whether it has been
 * received. Unlike Tier, the name and preview are lateinit. An instance built with the no-argument
 * constructor therefore throws on any read of them, toString included, until both are assigned.
 */
package projects.tanks.multiplatform.panel.model.challenge.rewarding

import alternativa.resources.types.ImageResource

class TierItem {

    var amount = 0
        

    lateinit var name: String
        

    lateinit var preview: ImageResource
        

    var received = false
        

    constructor(){
    }

    constructor(amount: Int, name: String, preview: ImageResource, received: Boolean){
        this.amount = amount
        this.name = name
        this.preview = preview
        this.received = received
    }

    override fun toString(): String {
        return StringBuilder().apply{
            append("TierItem [")
            append("amount = ").append(amount).append(" ")
            append("name = ").append(name).append(" ")
            append("preview = ").append(preview).append(" ")
            append("received = ").append(received).append(" ")
            append("]")
        }.toString()
    }

}
