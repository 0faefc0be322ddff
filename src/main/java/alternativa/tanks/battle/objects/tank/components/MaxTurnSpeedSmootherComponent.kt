package alternativa.tanks.battle.objects.tank.components

/**
 * Holds the smoother of the tank's maximum turn speed.
 */
class MaxTurnSpeedSmootherComponent : ValueSmootherComponent()
