/*
 * Turns each MeteorLanded on its entity into a nuclear explosion at the landing position through
 * Meteors, which init must set before any landing.
 */
package alternativa.tanks.battle.objects.meteor

import alternativa.tanks.entity.EntityComponent

class MeteorNuclearExplosion : EntityComponent() {

    private lateinit var meteors: Meteors

    fun init(meteors: Meteors) {
        this.meteors = meteors
    }

    override fun initComponent() {
        entity.on(MeteorLanded::class, 0, false) {
            meteors.createNuclearExplosion(it.position)
        }
    }
}
