/*
 * Component wrapping a SimpleValueSmoother. setValue either resets the smoother to the value at
 * once or only moves its target, so the smoother can approach that target gradually.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.battle.objects.tank.SimpleValueSmoother
import alternativa.tanks.entity.EntityComponent

open class ValueSmootherComponent : EntityComponent() {

    lateinit var smoother: SimpleValueSmoother

    fun init(smoother: SimpleValueSmoother){
        this.smoother = smoother
    }

    fun setValue(value: Float, immediate: Boolean) {

        if(immediate)
            smoother.reset(value)
        else
            smoother.targetValue = value
    }
}
