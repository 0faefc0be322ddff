/*
 * Runs a grenade's fuse after physics on each tick. Adding the grenade to battle arms the fuse if
 * it uses the timer trigger, while shell messages record its last ray hit or its resting point. A
 * tick plays a team-dependent beep once near the end, then detonates when the kill time passes.
 * init must run before AddToBattleMessage arrives, since the handlers read the lateinit params.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.physics.collision.types.RayHit
import alternativa.resources.audio.AudioData
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.grenade.GrenadeSfxData
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.battle.weapons.raycastshell.ShellStoppedMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.RaycastShellHitMessage
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.battlefield.models.grenade.GrenadeTrigger
import tanks.client.lobby.redux.battle.hud.TeamRelation

class GrenadeTimerComponent : EntityComponent(), TickFunction {
    override val tickGroup: TickGroup
        get() = TickGroup.AFTER_PHYSICS

    /**
     * Stays false unless the grenade is added with a TIMER trigger and a positive maxTimeMs, and
     * goes false again on removal or detonation.
     */
    override var tickEnabled: Boolean = false

    lateinit var params: GrenadeParams
    lateinit var sfxData: GrenadeSfxData
    lateinit var getTeamRelation: () -> TeamRelation

    private lateinit var grenadeVisual: GrenadeVisual
    private lateinit var raycastShell: RaycastShell

    private var killTimeMs: Int = 0
    private var beepTime: Int = 0

    private var isBeepSoundPlayed: Boolean = false
    private var hasHit: Boolean = false
    private var isStopped: Boolean = false

    private var lastHit = RayHit()
    private val staticHitMessage = StaticHitMessage()

    fun init(params: GrenadeParams,
             sfxData: GrenadeSfxData,
             getTeamRelation: () -> TeamRelation
    ) {
        this.params = params
        this.sfxData = sfxData
        this.getTeamRelation = getTeamRelation
    }

    override fun initComponent() {
        grenadeVisual = entity.getComponent<GrenadeVisual>()
        raycastShell = entity.getComponent<RaycastShell>()
        entity.on<AddToBattleMessage> {
            if (params.triggers.contains(GrenadeTrigger.TIMER) && params.maxTimeMs > 0) {
                killTimeMs = world.physicsTime + params.maxTimeMs
                // The beep leads the kill time by the smaller of half the fuse and 700 ms: a 3000
                // ms fuse beeps 700 ms early, and a 1000 ms fuse beeps 500 ms early.
                beepTime = killTimeMs - Math.min(params.maxTimeMs / 2, BEEP_TIME_OFFSET_MS)

                tickEnabled = true

                isBeepSoundPlayed = false
            }

            // These reset on every add, so a reused entity starts without the previous throw's hit
            // or stop. The beep flag resets only when the fuse is armed.
            isStopped = false
            hasHit = false
        }
        entity.on<RemoveFromBattleMessage> {
            tickEnabled = false
        }

        entity.on<RaycastShellHitMessage> {
            hasHit = true
            // The hit is copied into the owned lastHit, so later changes to the message's RayHit
            // do not affect it.
            lastHit.copy(it.rayHit)
        }

        entity.on<ShellStoppedMessage> {
            // The resting point is stored in a reused message and sent only at detonation.
            staticHitMessage.hitPosition.init(it.hitPosition)
            staticHitMessage.hitDirection.init(it.direction)

            isStopped = true
        }

        world.addTickFunction(this)
    }

    override fun destroyComponent() {
        world.removeTickFunction(this)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        if (!isBeepSoundPlayed && time > beepTime) {
            isBeepSoundPlayed = true
            with (world.audio.createSound3D(getBeepSound(), BEEP_SOUND_VOlUME)) {
                position = raycastShell.currPosition
                play()
            }
        }

        // Because the comparison is strict, detonation happens on the first tick after killTimeMs.
        if (params.maxTimeMs > 0 && time > killTimeMs) {
            // detonate
            detonate()
        }
    }


    private fun detonate() {
        entity.send(SetTimerGrenadeTrigger)
        // Ticking stops before any message is sent, so detonation runs once.
        tickEnabled = false
        // A resting point comes first. Next comes a recorded hit near the shell, for example one
        // 300 units away, since 90000 is below the limit. Otherwise the grenade explodes with no
        // static hit.
        if (isStopped) {
            entity.send(staticHitMessage)
            entity.send(ExplodeMessage)
        } else if (hasHit && lastHit.position.squaredDistance(raycastShell.currPosition) < MAX_DECAL_DISTANCE_SQUARED) {
            // The reversed surface normal serves as the hit direction.
            entity.send(StaticHitMessage.get(lastHit.position, lastHit.normal.reverse(), 0f))
            entity.send(ExplodeMessage)
        } else {
            entity.send(ExplodeMessage)
        }
    }

    private fun getBeepSound(): AudioData {
        return when (getTeamRelation()) {
            TeamRelation.ENEMY -> sfxData.enemyBeepSound
            TeamRelation.ALLY -> sfxData.allyBeepSound
        }
    }


    companion object {
        /**
         * This is a squared limit of 100000, which allows a distance of about 316 units without a
         * square root.
         */
        const val MAX_DECAL_DISTANCE_SQUARED = 10000 * 10

        const val BEEP_TIME_OFFSET_MS = 700

        const val BEEP_SOUND_VOlUME = 1.5f
    }
}
