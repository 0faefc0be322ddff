/*
 * Tints a tank skin by temperature. Each tick it blends from the neutral UNIT transform toward the
 * frost transform (temperature below zero) or the heat transform (above zero), weighted by the
 * temperature's magnitude, then eases currentTransform toward that target. initComponent
 * subscribes to the battle add/remove and temperature messages. startComponent sends the
 * currentTransform instance itself, which later ticks change in place. init must run before the
 * first tick, because tick reads the lateinit transforms.
 */
package alternativa.tanks.battle.objects.tank.tankskin

import alternativa.geom.ColorTransform
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.models.tank.temperature.ChangeTemperatureMessage
import kotlin.math.absoluteValue

class TemperatureColorTransformerComponent : EntityComponent(), TickFunction {

    companion object {
        /**
         * Default-constructed neutral endpoint, shared by all instances; this class only reads it,
         * as the source of copies and blends.
         */
        private val UNIT = ColorTransform()
    }

    private lateinit var heatColorTransform: ColorTransform
    private lateinit var frostColorTransform: ColorTransform
    private var temperature = 0f
    override val tickGroup: TickGroup = TickGroup.EFFECTS
    private val currentTransform = ColorTransform()
    private val targetTransform = ColorTransform()

    fun init(heatColorTransform: ColorTransform, frostColorTransform: ColorTransform) {
        this.heatColorTransform = heatColorTransform
        this.frostColorTransform = frostColorTransform
    }

    override fun initComponent() {
        entity.on(AddToBattleMessage::class) { addToBattle(it) }
        entity.on(RemoveFromBattleMessage::class) { removeFromBattle(it) }
        entity.on(ChangeTemperatureMessage::class) { changeTemperature(it) }
    }

    override fun startComponent() {
        entity.send(SkinColorTransformMessage(currentTransform))
    }

    private fun addToBattle(m: AddToBattleMessage) {
        world.addTickFunction(this)
    }

    private fun removeFromBattle(m: RemoveFromBattleMessage) {
        // Clearing temperature means a later re-add starts from neutral.
        temperature = 0f
        world.removeTickFunction(this)
        // Snaps both transforms back at once instead of easing.
        resetColorTransform()
    }

    private fun resetColorTransform() {
        targetTransform.copyFrom(UNIT)
        currentTransform.copyFrom(UNIT)
    }

    private fun changeTemperature(m: ChangeTemperatureMessage) {
        temperature = m.temperature
    }

    override fun tick(time: Int, deltaMillis: Int) {
        setColorTransformByTemperature(temperature)
    }

    private fun setColorTransformByTemperature(temperature: Float) {
        // At zero both blend endpoints are UNIT, so the tick only decays currentTransform toward
        // neutral.
        val transform = if (temperature == 0f) UNIT else if (temperature < 0) frostColorTransform else heatColorTransform
        // Target is UNIT plus (chosen transform minus UNIT) times the temperature's magnitude; for
        // example, -0.5 lands halfway between UNIT and frostColorTransform.
        interpolate(targetTransform, UNIT, transform, temperature.absoluteValue)
        // Closes 3% of the remaining gap per tick and ignores deltaMillis; a gap of 1.0 shrinks to
        // 0.97 after one tick.
        interpolate(currentTransform, currentTransform, targetTransform, 0.03f)
    }

    /**
     * The target may be the same object as a, because each field reads a's value before writing
     * it; alpha fields are left unchanged.
     */
    private fun interpolate(target: ColorTransform, a: ColorTransform, b: ColorTransform, t: Float) {
        target.redMultiplier = a.redMultiplier + (b.redMultiplier - a.redMultiplier) * t
        target.greenMultiplier = a.greenMultiplier + (b.greenMultiplier - a.greenMultiplier) * t
        target.blueMultiplier = a.blueMultiplier + (b.blueMultiplier - a.blueMultiplier) * t
        target.redOffset = a.redOffset + (b.redOffset - a.redOffset) * t
        target.greenOffset = a.greenOffset + (b.greenOffset - a.greenOffset) * t
        target.blueOffset = a.blueOffset + (b.blueOffset - a.blueOffset) * t
    }
}
