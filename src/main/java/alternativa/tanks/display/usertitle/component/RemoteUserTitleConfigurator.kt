/*
 * Configures the floating title over a remote tank relative to the local player's team, and hides
 * enemy titles once they are far from the camera. Messages carrying the local team, user info and
 * rank each store their values and call configure. configure sends a ConfigureUserTitleMessage
 * only after the local team is known and the rank is positive. Joining the battle registers a
 * per-frame tick, and leaving removes it. The visible flag is sent to the entity as a
 * TitleVisibilityLockMessage.
 */
package alternativa.tanks.display.usertitle.component

import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.isSameTeam
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RankChanged
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.messages.SetUserInfo
import alternativa.tanks.battle.objects.tank.tankskin.CommonTurretSkinComponent
import alternativa.tanks.display.usertitle.ProgressBarSkin
import alternativa.tanks.display.usertitle.messages.ConfigureRemoteUserTitleMessage
import alternativa.tanks.display.usertitle.messages.ConfigureUserTitleMessage
import alternativa.tanks.display.usertitle.messages.TitleVisibilityLockMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.changeNotifier
import projects.tanks.multiplatform.battlefield.models.user.resistance.TankResistance
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import projects.tanks.multiplatform.battleservice.model.statistics.UserInfo
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

class RemoteUserTitleConfigurator : EntityComponent(), TickFunction {

    companion object {
        /**
         * Distance in world units from the camera at or beyond which an enemy title is hidden;
         * titles of teammates ignore it.
         */
        private const val ADJUST_VISIBILITY_DISTANCE = 7000f
    }

    private lateinit var tankComponent: TankComponent
    private lateinit var turretSkin: CommonTurretSkinComponent
    /**
     * Set through init, which must run before configure first reaches getResistance, or the
     * lateinit read throws.
     */
    private lateinit var resistances: Array<TankResistance>
    private lateinit var userTitleComponent: UserTitleComponent

    override val tickGroup: TickGroup = TickGroup.EFFECTS

    private var localTankTeam: BattleTeam? = null
    private var resistanceToLocalDamage: ItemProperty? = null
    private var inLocalTankTeam = false
    private var hasPremium = false
    private var userRank = 0
    private var userName = ""
    /**
     * The callback sends a lock message whose flag is true while the title is hidden.
     */
    private var visible: Boolean by changeNotifier(true) {
        entity.send(TitleVisibilityLockMessage(2, !it))
    }

    fun init(resistances: Array<TankResistance>) {
        this.resistances = resistances
    }

    /**
     * The entity must already hold the tank, turret skin and title components, or getComponent
     * fails here.
     */
    override fun initComponent() {
        tankComponent = entity.getComponent(TankComponent::class)
        turretSkin = entity.getComponent(CommonTurretSkinComponent::class)
        userTitleComponent = entity.getComponent(UserTitleComponent::class)

        entity.on(ConfigureRemoteUserTitleMessage::class, ::configureRemoteUserTitle)
        entity.on(AddToBattleMessage::class, ::addToBattle)
        entity.on(RemoveFromBattleMessage::class, ::removeFromBattle)
        entity.on(SetUserInfo::class) { setUserInfo(it.userInfo) }
        entity.on(RankChanged::class) { setRank(it.newRank) }
    }

    override fun startComponent() {
        // Anchors the title above the turret instead of the title component's default position.
        userTitleComponent.defaultPositionProvider = ::titlePositionProvider
    }

    private fun configureRemoteUserTitle(m: ConfigureRemoteUserTitleMessage) {
        localTankTeam = m.localTankTeam
        resistanceToLocalDamage = m.resistanceToLocalDamage
        configure()
    }

    private fun addToBattle(m: AddToBattleMessage) {
        // Recomputes team membership against the tank's current team before ticking starts.
        configure()
        world.addTickFunction(this)
    }

    private fun removeFromBattle(m: RemoveFromBattleMessage) {
        world.removeTickFunction(this)
    }

    private fun configure() {
        // userRank starts at 0, so nothing is sent until user info or a rank change has arrived.
        // Enemies start hidden and are shown by the tick when they are close.
        localTankTeam?.let { localTankTeam ->
            if (userRank > 0) {
                inLocalTankTeam = localTankTeam.isSameTeam(tankComponent.team)
                visible = inLocalTankTeam
                entity.send(ConfigureUserTitleMessage(getConfiguration()))
            }
        }
    }

    /**
     * Only teammates get a health bar, and the weapon bar is off for every remote tank.
     */
    private fun getConfiguration(): UserTitleConfiguration =
        UserTitleConfiguration(
            userName = userName,
            userRank = userRank,
            resistance = getResistance(),
            showHealthBar = inLocalTankTeam,
            showWeaponBar = false,
            healthBarSkin = ProgressBarSkin.getHealthBarSkin(tankComponent.team),
            battleTeam = tankComponent.team,
            hasPremium = hasPremium
        )

    private fun titlePositionProvider(v: Vector3) {
        // Writes into the caller's vector instead of returning one. For example, a turret at z =
        // 200 puts the title at z = 335.
        val turretMatrix = turretSkin.root
        turretMatrix.getPosition(v)
        v.z += 135f
    }

    private fun getResistance(): Int =
        resistances.find { it.resistanceProperty === resistanceToLocalDamage }?.resistanceInPercent?.toInt() ?: 0

    private fun setUserInfo(userInfo: UserInfo) {
        // The uid is shown as the title's name.
        userName = userInfo.uid
        userRank = userInfo.rank.toInt()
        hasPremium = userInfo.hasPremium
        configure()
    }

    private fun setRank(userRank: Int) {
        this.userRank = userRank
        configure()
    }

    override fun tick(time: Int, deltaMillis: Int) {
        adjustEnemyTitleVisibility()
    }

    private fun adjustEnemyTitleVisibility() {
        // Only enemy titles change, and only after the local team is known. A distance of 7000
        // hides the title, while 6999.9 shows it.
        localTankTeam?.let {
            if (!inLocalTankTeam) {
                val distance = turretSkin.root.position.distance(world.camera.position)
                if (distance >= ADJUST_VISIBILITY_DISTANCE) {
                    visible = false
                } else if (distance < ADJUST_VISIBILITY_DISTANCE) {
                    visible = true
                }
            }
        }
    }
}
