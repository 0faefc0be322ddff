/*
 * A tank-entity component that builds, reuses and tracks grenade shell entities and passes
 * messages on to them. init must supply params, sound data, the shared reference mesh and the team
 * textures before any grenade is built or a handler runs. A throw message takes a grenade from the
 * cache, sets it up as a raycast shell, adds it to battle and records it by grenade id. Later
 * dispel and explode messages go to the recorded grenade, and removal messages drop it from the
 * map. The team relation picks the texture put on the shared mesh.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.physics.Body
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.objects.tank.grenade.GrenadeSfxData
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.messages.SetLocalTeamMessage
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.battle.weapons.raycastshell.ShellCacheSupport
import alternativa.tanks.battle.weapons.raycastshell.messages.InitShellMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.utils.Cache
import alternativa.tanks.utils.CacheImpl
import alternativa.utils.resources.textures.GLTexture
import tanks.client.lobby.redux.battle.hud.TeamRelation
import tanks.material.paint.texture.SingleTextureMaterial

class GrenadeFactory : EntityComponent() {
    /**
     * The factory receives the cache itself, so each grenade's ShellCacheSupport can hold that
     * cache.
     */
    private val grenadeCache: Cache<BattleEntity> = CacheImpl { createNewGrenadeForCache(it) }
    /**
     * Grenades in play, keyed by grenade id; a repeated id overwrites the earlier entry.
     */
    private val grenadesOnField = mutableMapOf<Int, BattleEntity>()
    private lateinit var params: GrenadeParams
    private lateinit var sfxData: GrenadeSfxData
    /**
     * Optional setup for a specific grenade type, run last inside entity creation so it sees every
     * standard component.
     */
    private var additionalShellConfig: (BattleEntity.() -> Unit)? = null
    private lateinit var referenceMesh: Mesh
    /**
     * Stays ENEMY until a relation is read, and is also the fallback when the game mode returns
     * null.
     */
    private var teamRelation = TeamRelation.ENEMY
    /**
     * Stops AddToBattleMessage from setting the material again once SetLocalTeamMessage or an
     * earlier add has set it.
     */
    private var initialized = false

    private lateinit var textures: Map<String, GLTexture>
    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var tankBody: Body


    /**
     * Sets the lateinit fields that setMaterial and createNewGrenadeForCache read.
     */
    fun init(params: GrenadeParams,
             sfxData: GrenadeSfxData,
             referenceMesh: Mesh,
             textures: Map<String, GLTexture>,
             additionalShellConfig: (BattleEntity.() -> Unit)? = null) {
        this.params = params
        this.sfxData = sfxData
        this.referenceMesh = referenceMesh
        this.textures = textures
        this.additionalShellConfig = additionalShellConfig
    }

    override fun initComponent() {
        tankBody = entity.getComponent<TankPhysicsComponent>().body
        gunParamsCalculator = entity.getComponent()

        entity.on<GrenadeThrowMessage> {
            createGrenade(this)
        }
        entity.on<SetLocalTeamMessage> {
            updateTeamRelation()
            setMaterial()
            initialized = true
        }
        // The relation is refreshed on every add, but the material is set only the first time;
        // after that only SetLocalTeamMessage recolors the mesh.
        entity.on<AddToBattleMessage> {
            teamRelation = world.getBaseGameMode().getTeamRelation(entity) ?: TeamRelation.ENEMY
            if (!initialized) {
                setMaterial()
                initialized = true
            }
        }
        entity.on<RemoveFromBattleMessage> {
            // Only forgets tracking; the grenade entities themselves are sent nothing here.
            grenadesOnField.clear()
        }
        entity.on<ShellRemoved> {
            grenadesOnField.remove(this.shellId)
        }
        entity.on<GrenadeDispelled> {
            // Ids not in the map, such as removed or unknown grenades, are skipped by the safe
            // call.
            grenadesOnField[grenadeId]?.send(this)
        }
        entity.on<GrenadeExploded> {
            grenadesOnField[grenadeId]?.send(ExplodeMessage)
        }
    }

    private fun updateTeamRelation() {
        teamRelation = world.getBaseGameMode().getTeamRelation(entity) ?: TeamRelation.ENEMY
    }

    private fun setMaterial() {
        // getValue throws if textures has no "green" or "red" key.
        val texture = textures.getValue(when (teamRelation) {
            TeamRelation.ALLY -> "green"
            TeamRelation.ENEMY -> "red"
        })
        referenceMesh.setMaterial(SingleTextureMaterial(texture))
    }

    private fun createNewGrenadeForCache(cache: Cache<BattleEntity>): BattleEntity {
        val grenade = world.createEntity {
            createComponent<ShellCacheSupport> {
                init(cache)
            }
            createComponent<ShellRemoveNotifier> {
                init(entity)
            }
            // Aiming and highlighting are added only for aimable grenades.
            if (params.canAimGrenade) {
                createComponent<GrenadeWeaponAimingComponent> {
                    init(params)
                }
                createComponent<GrenadeHighlighter>()
            }
            createComponent<GrenadeShell> {
                init(params)
            }
            createComponent<GrenadeVisual> {
                // The lambdas read teamRelation when called, so cached grenades see later team
                // changes.
                init(params, sfxData, referenceMesh, textures, { teamRelation })
            }
            createComponent<GrenadeTimerComponent> {
                init(params, sfxData, { teamRelation })
            }
            createComponent<GrenadeEffectComponent> {
                init(sfxData, params, { teamRelation })
            }
            createComponent<GrenadeContactDetector> {
                init(params)
            }
            createComponent<RaycastShell> {
                init(4, false)
            }
            // Настройка конкретного вида гранаты.
            additionalShellConfig?.invoke(this)
        }
        grenade.setTag(GRENADE_TAG)
        return grenade
    }

    private fun createGrenade(m: GrenadeThrowMessage) {
        val grenade = grenadeCache.get()
        val radius = params.radius
        // The origin doubles as the center, distance is unbounded, and the thrower's body is
        // ignored so the grenade does not hit its own tank.
        grenade.send(InitShellMessage.get(
                shellId = m.grenadeId,
                origin = m.origin,
                center = m.origin,
                direction = m.direction,
                speed = m.speed,
                distance = Float.MAX_VALUE,
                radius = radius,
                ignoredBody = tankBody
        ))
        grenade.send(AddToBattleMessage)
        // A repeated grenadeId replaces the tracked entry, leaving the older grenade unreachable
        // for dispel and explode messages.
        grenadesOnField[m.grenadeId] = grenade
    }

    companion object {
        const val GRENADE_TAG = "Grenade"
    }
}
