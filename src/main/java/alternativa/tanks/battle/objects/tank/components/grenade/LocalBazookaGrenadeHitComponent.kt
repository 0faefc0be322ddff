package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.physics.Body
import alternativa.tanks.battle.weapons.types.railgun.messages.RailgunShotMessage
import alternativa.tanks.battle.weapons.types.terminator.messages.TerminatorPrimaryResultShotMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent

class LocalBazookaGrenadeHitComponent : EntityComponent() {

    /** Параметры гранаты. */
    lateinit var params: GrenadeParams

    /** Серверный интерфейс базуки. */
    lateinit var serverInterface: BazookaServerInterface

    /** Сохраняет параметры и подписывается на выстрелы терминатора и рельсы. */
    fun init(params: GrenadeParams, serverInterface: BazookaServerInterface) {
        this.params = params
        this.serverInterface = serverInterface

        entity.on(TerminatorPrimaryResultShotMessage::class, 0, false) {
            hitGrenades(it.shotResult.targets)
        }
        entity.on(RailgunShotMessage::class, 0, false) {
            hitGrenades(it.shotResult.targets)
        }
    }

    /** Взрывает гранаты, попавшие под выстрел, если по гранатам можно целиться. */
    private fun hitGrenades(targets: List<Body>) {
        // When grenades cannot be aimed at, weapon hits never detonate them.
        if (!params.canAimGrenade) return

        for (body in targets) {
            if (body.data != null) {
                // Any body with non-null data is cast to BattleEntity; other data types make the
                // cast throw.
                val secondEntity = body.data as BattleEntity
                if (secondEntity.tag == "Grenade") {
                    // Если вторая сущность - граната, оповещаем её о попадании оружия, чтобы она взорвалась.
                    secondEntity.send(GrenadeWeaponHitMessage)
                    secondEntity.send(ExplodeMessage)
                }
            }
        }
    }
}
