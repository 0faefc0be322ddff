/*
 * Stores the item property given to init and writes it into every GetResistanceProperty query sent
 * to the entity. init must run before such a query arrives, because the field is lateinit.
 */
package alternativa.tanks.battle.weapons.components

import alternativa.tanks.battle.objects.queries.GetResistanceProperty
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

class ResistancePropertyComponent : EntityComponent() {

    private lateinit var resistanceProperty: ItemProperty

    fun init(resistanceProperty: ItemProperty) {
        this.resistanceProperty = resistanceProperty
    }

    override fun initComponent() {
        entity.on(GetResistanceProperty::class, handler = {
            it.resistanceProperty = resistanceProperty
        })
    }
}
