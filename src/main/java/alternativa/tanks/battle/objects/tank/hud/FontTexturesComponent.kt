/*
 * Holds the entity's font texture registry; init must run before fontTextures is read, since it is
 * lateinit.
 */
package alternativa.tanks.battle.objects.tank.hud

import alternativa.engine3d.objects.text.FontTexturesRegistry
import alternativa.tanks.entity.EntityComponent

class FontTexturesComponent : EntityComponent() {

    lateinit var fontTextures: FontTexturesRegistry

    fun init(fontTexturesRegistry: FontTexturesRegistry) {
        fontTextures = fontTexturesRegistry
    }

}
