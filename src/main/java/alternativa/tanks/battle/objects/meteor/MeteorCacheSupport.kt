/*
 * Returns the entity to Meteors through recycle when the meteor reports MeteorExpired; init must
 * set meteors before that message arrives.
 */
package alternativa.tanks.battle.objects.meteor

import alternativa.tanks.entity.EntityComponent

class MeteorCacheSupport : EntityComponent() {

    private lateinit var meteors: Meteors

    fun init(meteors: Meteors) {
        this.meteors = meteors;
    }

    override fun initComponent() {
        entity.on(MeteorExpired::class, 0, false) {
            meteors.recycle(entity);
        }
    }

}
