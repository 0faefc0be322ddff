package alternativa.tanks.models.battle.battlefield.mine.component

import alternativa.engine3d.materials.Material
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.battle.battlefield.mine.message.InstallMineMessage
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

/**
 * The mine's mesh: placed where MineBattleComponent put the mine, textured by the mine's team once
 * it is installed, and taken out of the world when the mine leaves the battle.
 */
class MineGraphicsComponent : EntityComponent() {
    private lateinit var mesh: Mesh
    private lateinit var materials: MineMaterials
    private var inWorld = false

    fun init(mesh: Mesh, materials: MineMaterials) {
        this.mesh = mesh
        this.materials = materials
    }

    override fun initComponent() {
        val battleComponent = entity.getComponent(MineBattleComponent::class)
        entity.on(AddToBattleMessage::class) {
            mesh.setPosition(battleComponent.position)
            setAlpha(1f)
            setVisible(true)
            world.addObject(mesh)
            inWorld = true
        }
        entity.on(InstallMineMessage::class) {
            mesh.setMaterial(materials.forMine(it.mineTeam, it.isFriendlyMine))
        }
        entity.on(RemoveFromBattleMessage::class) {
            if (inWorld) {
                world.removeObject(mesh)
                inWorld = false
            }
        }
    }

    fun setVisible(visible: Boolean) {
        mesh.visible = visible
    }

    fun setAlpha(alpha: Float) {
        mesh.alpha = alpha
    }

    /**
     * Team battles show red and blue mines; otherwise a mine is friendly or enemy to the local
     * player.
     */
    class MineMaterials(
            private val red: Material,
            private val blue: Material,
            private val friendly: Material,
            private val enemy: Material
    ) {
        fun forMine(team: BattleTeam, isFriendly: Boolean): Material = when (team) {
            BattleTeam.RED -> red
            BattleTeam.BLUE -> blue
            BattleTeam.NONE -> if (isFriendly) friendly else enemy
        }
    }
}
