/*
 * Holds one container reward, with its category, count, image and name; the lootbox model decodes
 * lists of these from the server.
 */
package projects.tanks.multiplatform.garage.models.item.container

import alternativa.resources.types.ImageResource

 class ContainerGivenItem {
lateinit  var category: ContainerItemCategory
var count: Int = 0
lateinit  var image: ImageResource
lateinit  var name: String
/**
 * Leaves category, image and name unset, so reading them, or calling toString, before they are
 * assigned throws.
 */
constructor(){}
constructor(category: ContainerItemCategory,count: Int,image: ImageResource,name: String){
this.category = category
this.count = count
this.image = image
this.name = name
}
    override fun toString(): String {
        return "ContainerGivenItem [" +
        "category = "+this.category+" " +
        "count = "+this.count+" " +
        "image = "+this.image+" " +
        "name = "+this.name+" " +
        "]"
    }
}
