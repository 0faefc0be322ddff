/*
 * Draws the floating title above a tank: an optional name bar, health bar and weapon bar, plus a
 * row of supply icons, all held in one container that is in the world only while the tank is in
 * battle. Entity messages decide which bars exist, push and pop position providers, show or hide
 * effect icons and set visibility-lock bits. Each tick then advances the visible icons, fades the
 * container's alpha toward its target, places the container using the newest provider and stacks
 * the elements along the camera's up axis. `initComponent` must run before any message arrives,
 * because the handlers are only subscribed there.
 */
package alternativa.tanks.display.usertitle.component

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Vector3
import alternativa.math.moveValueTowards
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.EffectActivatedMessage
import alternativa.tanks.battle.objects.tank.messages.EffectStoppedMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.messages.SetHealthMessage
import alternativa.tanks.battle.weapons.components.WeaponStatus
import alternativa.tanks.display.usertitle.ProgressBarSkin
import alternativa.tanks.display.usertitle.messages.ConfigureUserTitleMessage
import alternativa.tanks.display.usertitle.messages.PopTitlePositionProviderMessage
import alternativa.tanks.display.usertitle.messages.PushTitlePositionProviderMessage
import alternativa.tanks.display.usertitle.messages.TitleVisibilityLockMessage
import alternativa.tanks.display.usertitle.title.progressbar.UserTitleProgressBar
import alternativa.tanks.display.usertitle.title.suppliesbar.SuppliesBar
import alternativa.tanks.display.usertitle.title.usernamebar.UserNameBar
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.inventory.SupplyType
import alternativa.tanks.pop
import alternativa.tanks.utils.LockMask

import projects.tanks.battlefield.R

import tanks.client.android.ui.resource.EmbeddedResources
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.sprite.SpriteMaterial

class UserTitleComponent : EntityComponent(), TickFunction {
    /**
     * Each flag is a separate bit, so several reasons to hide the title can be held at once.
     */
    object VisibilityLock {
        const val NOT_ACTIVE = 1 shl 0
        const val DISTANCE = 1 shl 1
    }

    /**
     * This is required: `getComponent` in `initComponent` resolves it, and it supplies the max
     * health used to scale the health bar.
     */
    private lateinit var healthComponent: HealthComponent
    /**
     * This is optional; when it is null, the weapon bar is never refreshed by `updateBars`.
     */
    private var weaponStatus: WeaponStatus? = null

    override val tickGroup = TickGroup.AFTER_PHYSICS_1

    /**
     * Fills the given vector with the title's world position whenever the provider stack is empty.
     */
    var defaultPositionProvider: (result: Vector3) -> Unit = positionProviderStub

    /**
     * Starts fully transparent, so a new title fades in once it is unlocked.
     */
    private val titleContainer = Object3DContainer().apply {
        alpha = 0f
    }
    /**
     * Works as a stack: `updatePosition` uses only the last provider pushed.
     */
    private val positionProviders = mutableListOf<(Vector3) -> Unit>()
    /**
     * Maps the locked state to a target alpha of 0 or 1; the fade itself happens gradually in
     * `updateAlpha`.
     */
    private val visibilityLock = LockMask(1) {
        targetAlpha = if (it) 0f else 1f
    }

    /**
     * Kept so that `configure` can skip rebuilding the bars when the same configuration arrives
     * again.
     */
    private var configuration: UserTitleConfiguration? = null

    private var userNameBar: UserNameBar? = null
    private var healthBar: UserTitleProgressBar? = null
    private var weaponBar: UserTitleProgressBar? = null

    /**
     * Holds the elements in stacking order, as rebuilt by `sortElements`; `alignElements` places
     * them one step apart.
     */
    private val titleElements = mutableListOf<Object3D>()

    private var targetAlpha = 0f
    private var currentAlpha = 0f
    private val texturesRegistry = TextureResourcesRegistry()
    /**
     * Holds one hidden icon per `effectIcons` key, in the map's order, with textures taken from
     * this component's own registry.
     */
    private val titleIcons: List<UserTitleIcon> = effectIcons.keys.map {
        createEffectIcon(texturesRegistry, it, effectIconWidth)
    }

    /**
     * Created once and never removed, so the supplies bar is always the last stacked element.
     */
    private val suppliesBar = SuppliesBar(titleIcons, effectIconWidth).also {
        titleContainer.addChild(it)
    }

    /**
     * Looks up the needed components first, because the `SetHealthMessage` handler reads
     * `healthComponent`.
     */
    override fun initComponent() {
        healthComponent = entity.getComponent()
        weaponStatus = entity.getComponentOrNull()

        entity.on(ConfigureUserTitleMessage::class, ::configure)
        entity.on(PushTitlePositionProviderMessage::class, ::pushPositionProvider)
        entity.on(PopTitlePositionProviderMessage::class, ::popPositionProvider)
        entity.on(AddToBattleMessage::class, ::addToBattle)
        entity.on(RemoveFromBattleMessage::class, ::removeFromBattle)
        entity.on(EffectActivatedMessage::class, ::effectActivated)
        entity.on(EffectStoppedMessage::class, ::effectStopped)
        entity.on(ShowUltimateIndicatorMessage::class) {
            showIcon(SupplyType.ULTIMATE)
        }
        entity.on(HideUltimateIndicatorMessage::class) {
            hideIcon(SupplyType.ULTIMATE)
        }
        entity.on(TitleVisibilityLockMessage::class, ::changeVisibility)
        entity.on(ClientTankStateMessage::class, ::onClientTankState)
        entity.on(SetHealthMessage::class) {
            // Progress is the ratio of current health to max health; for example, 750 of 1000
            // gives 0.75.
            healthBar?.progress = it.health / healthComponent.maxHealth
        }
    }

    /**
     * Releases the effect textures by the same keys they were fetched with, along with the name
     * bar's resources.
     */
    override fun destroyComponent() {
        effectIcons.values.forEach {
            texturesRegistry.release(it)
        }

        userNameBar?.release()
    }

    private fun configure(message: ConfigureUserTitleMessage) {
        // Identical configurations are ignored, so resending one does not recreate the bars.
        if (configuration != message.configuration) {
            updateTitle(message.configuration)
        }
    }

    /**
     * The bars are rebuilt first and sorted afterward; without the sort, `titleElements` would
     * still point at bars already removed from the container.
     */
    private fun updateTitle(configuration: UserTitleConfiguration) {
        this.configuration = configuration

        configureUserNameBar(configuration)
        configureHealthBar(configuration)
        configureWeaponBar(configuration)

        sortElements()
    }

    /**
     * The old name bar is released before it is replaced, and an empty user name leaves no name
     * bar at all.
     */
    private fun configureUserNameBar(configuration: UserTitleConfiguration) {
        userNameBar?.also {
            titleContainer.removeChild(it)
            it.release()
            userNameBar = null
        }

        if (configuration.userName.isNotEmpty()) {
            userNameBar = UserNameBar(configuration, texturesRegistry).also {
                it.renderStage = Renderer.Stage.userTitles
                titleContainer.addChild(it)
            }
        }
    }

    /**
     * Any existing health bar is removed and rebuilt with the skin colors, or left absent when
     * `showHealthBar` is false.
     */
    private fun configureHealthBar(configuration: UserTitleConfiguration) {
        healthBar?.also {
            titleContainer.removeChild(it)
            healthBar = null
        }

        if (configuration.showHealthBar) {
            val healthbarSkin = configuration.healthBarSkin

            healthBar = UserTitleProgressBar(healthbarSkin.color, healthbarSkin.bgColor).also {
                it.renderStage = Renderer.Stage.userTitles

                titleContainer.addChild(it)
            }
        }
    }

    private fun configureWeaponBar(configuration: UserTitleConfiguration) {
        weaponBar?.also {
            titleContainer.removeChild(it)
            weaponBar = null
        }

        if (configuration.showWeaponBar) {
            weaponBar = UserTitleProgressBar(
                    ProgressBarSkin.WEAPONBAR.color,
                    ProgressBarSkin.WEAPONBAR.bgColor
            ).also {
                it.renderStage = Renderer.Stage.userTitles
                titleContainer.addChild(it)
            }
        }
    }

    /**
     * Fixes the order as name, health, weapon, then supplies, which `alignElements` turns into
     * evenly spaced positions.
     */
    private fun sortElements() {
        titleElements.clear()

        titleElements.addNotNull(userNameBar)
        titleElements.addNotNull(healthBar)
        titleElements.addNotNull(weaponBar)
        titleElements.add(suppliesBar)
    }

    private fun MutableList<Object3D>.addNotNull(item: Object3D?) {
        if (item != null) add(item)
    }

    /**
     * The step is the camera's up axis scaled by -16 times a depth, taken from the health bar,
     * else the name bar, else 0. The element at index i sits at (i+1) steps. With name, health and
     * supplies bars, they land at 1, 2 and 3 steps, and the supplies bar is then pushed 2 more
     * steps, to 5.
     */
    private fun alignElements() {
        val camera = world.camera

        val zs = (userNameBar?.screenSpaceZ) ?: 0f
        val zh = healthBar?.screenSpaceZ ?: zs

        cameraOffsetUnit.init(camera.upAxis, zh * -16f)
        cameraOffset.init(cameraOffsetUnit)

        for (i in 0 until titleElements.size) {
            titleElements[i].position.init(cameraOffset)
            cameraOffset.add(cameraOffsetUnit)
        }

        val position = suppliesBar.position
        position.x += cameraOffsetUnit.x * 2f
        position.y += cameraOffsetUnit.y * 2f
        position.z += cameraOffsetUnit.z * 2f

        suppliesBar.align(camera)
    }

    /**
     * Providers pushed later override earlier ones until they are popped.
     */
    private fun pushPositionProvider(m: PushTitlePositionProviderMessage) {
        positionProviders.add(m.positionProvider)
    }

    /**
     * Pops must match earlier pushes, since this removes the last entry of a list that must not be
     * empty.
     */
    private fun popPositionProvider(m: PopTitlePositionProviderMessage) {
        positionProviders.removeAt(positionProviders.lastIndex)
    }

    /**
     * The tick function and container are registered together, so updates run only while the title
     * is in the world.
     */
    private fun addToBattle(m: AddToBattleMessage) {
        world.addTickFunction(this)
        world.addObject(titleContainer)
    }

    private fun removeFromBattle(m: RemoveFromBattleMessage) {
        world.removeTickFunction(this)
        world.removeObject(titleContainer)
    }

    private fun effectActivated(message: EffectActivatedMessage) {
        showIcon(message.supplyType, message.leftTimeInMs)
    }
    /**
     * Hides the icon whether it was shown with a duration or with no time limit.
     */
    private fun effectStopped(message: EffectStoppedMessage) = hideIcon(message.supplyType)

    // Without an explicit duration the icon stays shown until hidden.
    private fun showIcon(supplyType: SupplyType, duration: Int = INFINITE_DURATION) =
            getIcon(supplyType).show(duration)

    private fun hideIcon(supplyType: SupplyType) = getIcon(supplyType).hide()

    /**
     * Only the supply types in `effectIcons` have icons; `first` throws for any other type.
     */
    private fun getIcon(supplyType: SupplyType) = titleIcons.first { it.supplyType == supplyType }

    private fun changeVisibility(m: TitleVisibilityLockMessage) {
        visibilityLock.change(m.bits, m.lock)
    }

    /**
     * Any state other than ACTIVE sets the NOT_ACTIVE bit, which fades the title out.
     */
    private fun onClientTankState(m: ClientTankStateMessage) {
        visibilityLock.change(VisibilityLock.NOT_ACTIVE, m.state != ClientTankState.ACTIVE)
    }

    /**
     * Icons and alpha update first; position then stacks the elements with the current bars, and
     * the bar values are copied last.
     */
    override fun tick(time: Int, deltaMsec: Int) {
        udpateTitleIcons(time, deltaMsec)
        updateAlpha(deltaMsec)
        updatePosition()
        updateBars()
    }

    /**
     * Only icons that are currently visible advance their timers.
     */
    private fun udpateTitleIcons(time: Int, deltaMsec: Int) {
        val waitingElements = this.titleIcons

        var i = 0
        val element = waitingElements.size

        while (i < element) {
            val titleIcon = waitingElements[i]
            if (titleIcon.visible)
                titleIcon.update(time, deltaMsec)
            ++i
        }
    }

    /**
     * Each tick moves alpha toward its target by a step proportional to `deltaMsec` over
     * `SHOW_HIDE_TIME_MS`, so the fade length does not depend on frame rate.
     */
    private fun updateAlpha(deltaMsec: Int) {
        if (targetAlpha != currentAlpha) {
            currentAlpha = moveValueTowards(currentAlpha, targetAlpha, deltaMsec / SHOW_HIDE_TIME_MS)
            titleContainer.alpha = currentAlpha
        }
    }

    /**
     * The newest provider writes into `titlePosition`. The container is then raised by barCount ×
     * 22 × depth, where the depth comes from the health bar, else the name bar, else 0. For
     * example, name, health and supplies bars give 3, and with a depth of 0.5 the lift is 33.
     */
    private fun updatePosition() {
        (positionProviders.lastOrNull() ?: defaultPositionProvider)(titlePosition)

        var barCount = 0

        var screenSpaceZ = 0f

        userNameBar?.also {
            barCount++
            screenSpaceZ = it.screenSpaceZ
        }

        healthBar?.also {
            barCount++
            screenSpaceZ = it.screenSpaceZ
        }

        if (weaponBar != null) {
            barCount++
        }

        // This counts the supplies bar, which is always present.
        barCount++

        val sizeScale = barCount * 22f * screenSpaceZ

        titleContainer.setPosition(titlePosition)
        titleContainer.z += sizeScale

        alignElements()
    }

    /**
     * The weapon bar mirrors `weaponStatus` every tick, and only when both exist.
     */
    private fun updateBars() {
        weaponBar?.also {
            weaponStatus?.also { ws ->
                it.progress = ws.weaponStatus
            }
        }
    }

    /**
     * Sprites start hidden and keep a fixed size regardless of distance; the texture stays
     * registered until `destroyComponent` releases it.
     */
    private fun createEffectIcon(
            textureResourcesRegistry: TextureResourcesRegistry,
            supply: SupplyType,
            size: Float
    ): UserTitleIcon {
        val texture = textureResourcesRegistry.get(effectIcons.getValue(supply))
        val m = SpriteMaterial(texture)
        val sprite = Sprite3D(size, size, m)
        sprite.perspectiveScale = false
        sprite.visible = false
        sprite.renderStage = Renderer.Stage.userTitles
        return UserTitleIcon(supply, sprite)
    }

    companion object {
        /**
         * Used as both the width and height of each square icon sprite.
         */
        private const val effectIconWidth = 66f

        private val effectIcons = mapOf(
                SupplyType.ULTIMATE to EmbeddedResources.getBitmapProvider(R.raw.inventory_tankultimate),
                SupplyType.FIRST_AID to EmbeddedResources.getBitmapProvider(R.raw.inventory_tankkit),
                SupplyType.DOUBLE_ARMOR to EmbeddedResources.getBitmapProvider(R.raw.inventory_tankda),
                SupplyType.DOUBLE_DAMAGE to EmbeddedResources.getBitmapProvider(R.raw.inventory_tankdd),
                SupplyType.NITRO to EmbeddedResources.getBitmapProvider(R.raw.inventory_tanknitro)
        )

        /**
         * Scratch vectors shared by all instances; they are only valid within a single
         * `alignElements` call.
         */
        private val cameraOffset = Vector3()
        private val cameraOffsetUnit = Vector3()
    }
}
