package alternativa.tanks.battle.objects.tank.components

/**
 * Holds the smoother of the tank's maximum speed.
 */
class MaxSpeedSmootherComponent : ValueSmootherComponent()
