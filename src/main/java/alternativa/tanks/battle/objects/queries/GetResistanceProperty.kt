/*
 * Entity message with a nullable resistance property slot, which stays null until something
 * assigns it.
 */
package alternativa.tanks.battle.objects.queries

import alternativa.tanks.entity.EntityMessage
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

class GetResistanceProperty : EntityMessage {
    var resistanceProperty: ItemProperty? = null
}
