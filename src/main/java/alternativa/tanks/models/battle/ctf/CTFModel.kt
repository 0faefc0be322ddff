/*
 * Runs the client side of a capture-the-flag battle. On init it puts a sprite marker above each
 * team's flag base, choosing an on-base or off-base sprite from the flag's state. It then
 * registers both flags and points with the point-based mode adapter. Later, flag notifications
 * swap marker sprites, play sounds from the init parameters and send localized HUD messages
 * through the redux gateway. Index 0 of the flags and points lists is treated as RED and index 1
 * as BLUE.
 */
package alternativa.tanks.models.battle.ctf

import alternativa.ServiceDelegate
import alternativa.audio.sound.Sound
import alternativa.client.model.ObjectUnloadListener
import alternativa.math.Vector3
import alternativa.resources.types.SoundResource
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.objects.tank.components.tankId
import alternativa.tanks.battle.objects.tank.components.teamType
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.battle.FlagNotification
import alternativa.tanks.models.battle.battlefield.BattleModel
import alternativa.tanks.models.battle.flag.CommonFlag
import alternativa.tanks.models.battle.flag.FlagMarker
import alternativa.tanks.models.battle.flag.FlagMode
import alternativa.tanks.models.battle.pointbased.IPointBaseMode
import alternativa.tanks.models.tank.event.TankEntityCreationListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.battlefield.R
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.ClientTeamPoint
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.ctf.CaptureTheFlagModelBase
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.ctf.CaptureTheFlagSoundFX
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.ctf.ICaptureTheFlagModelBase
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.ClientFlag
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.FlagState
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import tanks.client.android.ui.resource.EmbeddedResources
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.hud.BattleMessageActions
import tanks.client.html5.lobby.redux.battle.hud.BattleMessageContent
import tanks.client.html5.lobby.redux.battle.hud.BattleMessageType
import tanks.material.paint.sprite.SpriteMaterial

class CTFModel : CaptureTheFlagModelBase(), ICaptureTheFlagModelBase, BattleModel, TankEntityCreationListener, FlagNotification, ObjectUnloadListener, FlagMode {
    private val battleService: BattleService by ServiceDelegate(BattleService::class, null)
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate(ReduxToModelGateway::class, null)

    override val battleMode: BattleMode
        get() = BattleMode.CTF

    /**
     * Set only when the local tank's entity is created, and null before that.
     */
    private var localTank by nullableRuntimeData<BattleEntity>()

    override fun onTankEntityCreated(tank: BattleEntity, isLocal: Boolean) {
        if (isLocal) localTank = tank
    }

    /**
     * Filled by init and emptied by objectUnloaded. getValue throws for a missing team, so marker
     * updates need init to have run and objectUnloaded not yet.
     */
    private val markers = mutableMapOf<BattleTeam, FlagMarker>()
    private val onMaterials = mutableMapOf<BattleTeam, SpriteMaterial>()
    private val offMaterials = mutableMapOf<BattleTeam, SpriteMaterial>()

    private val offBlueFlag = EmbeddedResources.getBitmapProvider(R.raw.flag_out_of_base_blue)
    private val offRedFlag = EmbeddedResources.getBitmapProvider(R.raw.flag_out_of_base_red)
    private val onBlueFlag = EmbeddedResources.getBitmapProvider(R.raw.flag_on_base_blue)
    private val onRedFlag = EmbeddedResources.getBitmapProvider(R.raw.flag_on_base_red)
    override fun init(flags: List<ClientFlag>, points: List<ClientTeamPoint>) {
        val registry = battleService.world.effectsTexturesRegistry
        val onRed = registry[onRedFlag]
        val onBlue = registry[onBlueFlag]
        val offRed = registry[offRedFlag]
        val offBlue = registry[offBlueFlag]

        onMaterials[BattleTeam.RED] = SpriteMaterial(onRed)
        onMaterials[BattleTeam.BLUE] = SpriteMaterial(onBlue)

        offMaterials[BattleTeam.RED] = SpriteMaterial(offRed)
        offMaterials[BattleTeam.BLUE] = SpriteMaterial(offBlue)

        // Pairs flags[i] and points[i] with the team at the same index, so both lists need at
        // least two entries.
        for ((i, team) in arrayOf(BattleTeam.RED, BattleTeam.BLUE).withIndex()) {
            val marker = FlagMarker().apply {
                // For example, a RED flag in state AT_BASE gets onMaterials[RED]. Any other state
                // gets offMaterials[RED].
                material = (if (flags[i].state == FlagState.AT_BASE)
                    onMaterials else
                    offMaterials).getValue(team)
                setPosition(points[i].flagBasePosition)
                // lift the marker above the flag base
                z += 320
            }
            // Each marker is added both as a world object and as a tick function.
            battleService.world.addObject(marker)
            battleService.world.addTickFunction(marker)
            markers[team] = marker
        }

        // Uses the same index-to-team pairing as the marker loop above: entry 0 is RED and entry 1
        // is BLUE.
        currentObject.adapt(IPointBaseMode::class).apply {
            initFlag(flags[0], BattleTeam.RED, initParam.redFlagSprite, BattleMode.CTF)
            initFlag(flags[1], BattleTeam.BLUE, initParam.blueFlagSprite, BattleMode.CTF)

            initPoint(points[0], initParam.redPedestalModel)
            initPoint(points[1], initParam.bluePedestalModel)
        }
    }


    private fun addCTFMessage(team: BattleTeam, message: BattleMessageContent, user: BattleEntity) {
        // Looks up the user's uid by tank id in the redux battle-users state. If no uid is found,
        // it passes "Unknown".
        val uid: String = gateway.store.state.battleUsers.uids[user.tankId] ?: "Unknown"
        // Any team other than BLUE, NONE included, gets the RED message style.
        val type = if (team == BattleTeam.BLUE) BattleMessageType.BLUE else BattleMessageType.RED
        gateway.dispatch(BattleMessageActions.AddLocalizedMessage(type, message, arrayOf(uid)))
    }

    override fun objectUnloaded() {
        markers.clear()
        onMaterials.clear()
        offMaterials.clear()
    }


    private fun updateMarkerMaterial(teamType: BattleTeam, materials: Map<BattleTeam, SpriteMaterial>) {
        markers.getValue(teamType).material = materials.getValue(teamType)
    }

    /**
     * A carried flag switches its own team's marker to the off-base sprite.
     */
    override fun guiShowFlagCarried(flag: CommonFlag) {
        updateMarkerMaterial(flag.teamType, offMaterials)
    }

    override fun guiShowFlagDropped(flag: CommonFlag) {

    }

    /**
     * Puts the flag's team marker back to the on-base sprite.
     */
    override fun guiShowFlagAtBase(flag: CommonFlag) {
        updateMarkerMaterial(flag.teamType, onMaterials)
    }


    override fun notifyFlagTaken(flag: CommonFlag, carrier: BattleEntity) {
        // The take sound plays whenever a local tank exists, whoever the carrier is.
        localTank?.let {
            playSound(sounds().flagTakeSound)
        }
        guiShowFlagCarried(flag)
    }

    override fun notifyFlagExiled(flag: CommonFlag) {

    }

    /**
     * The return message appears only when a returning tank is given. The marker reset and the
     * return sound happen in every case.
     */
    override fun notifyFlagReturned(flag: CommonFlag, tank: BattleEntity?) {
        showFlagReturnMessage(flag.teamType, tank)
        updateMarkerMaterial(flag.teamType, onMaterials)
        playSound(sounds().flagReturnSound)
    }

    override fun notifyFlagDropped(flag: CommonFlag, formerCarrier: BattleEntity) {
        playSound(sounds().flagDropSound)

    }

    /**
     * The message uses the deliverer's team style, while the marker reset is for the delivered
     * flag's own team, whose flag is back at base.
     */
    override fun notifyFlagDelivered(flag: CommonFlag, deliverer: BattleEntity) {
        addCTFMessage(deliverer.teamType, BattleMessageContent.CTF_CAPTURED_FLAG_NEUTRAL, deliverer)
        updateMarkerMaterial(flag.teamType, onMaterials)
        playSound(sounds().winSound)
    }

    override fun notifyFlagFacedOff(flag: CommonFlag, position: Vector3) {

    }

    /**
     * Creates a new Sound from the world's audio on each call and plays it at once.
     */
    private fun playSound(soundResource: SoundResource) {
        val sound: Sound = battleService.world.audio.createSound(soundResource.audioData)
        sound.play()
    }

    /**
     * The sound set comes from the init parameters, so it is available only after the model is
     * initialised.
     */
    private fun sounds(): CaptureTheFlagSoundFX = initParam.sounds

    private fun showFlagReturnMessage(flagTeam: BattleTeam, tank: BattleEntity?) {
        tank?.let {
            addCTFMessage(
                    team = flagTeam,
                    message = BattleMessageContent.CTF_RETURNED_FLAG_NEUTRAL,
                    user = tank
            )
        }
    }

    override fun notifyReadyToFaceOff() {

    }

    override fun updateFlagTrigger(localFlagCarrier: LocalCtfFlagCarrier) {

    }
}
