/*
 * Describes one reward from opening a mobile loot box: an item count, an icon and a name.
 * MobileLootBoxModelBase decodes lists of it for openSuccessful.
 */
package projects.tanks.multiplatform.garage.models.item.mobilelootbox.lootbox

import alternativa.resources.types.ImageResource

/**
 * Награда из мобильного лутбокса.
 */
 class MobileLoot() {

         /**
    * Количество предметов.
    */
    var count: Int = 0

    /**
    * Иконка предмета.
    */
    lateinit var image: ImageResource

    /**
    * Название предмета.
    */
    lateinit var name: String


    /**
     * Служебный конструктор
     */
    constructor( count: Int, image: ImageResource, name: String) : this() {
        this.count = count
        this.image = image
        this.name = name
    }

    /**
     * Строковое представление класса.
     */ 
    override fun toString(): String {
        // Reading image or name before they are assigned throws
        // UninitializedPropertyAccessException, because both are lateinit and the no-argument
        // constructor leaves them unset.
        var res = ""
        res +="MobileLoot "
        res +="[" 
        res +=  "count = " + count + " "
        res +=  "image = " + image + " "
        res +=  "name = " + name + " "
        res += "]"
        return res
    }

}
