package alternativa.tanks.models.weapon.angles.verticals.autoaiming

/**
 * The vertical auto-aiming rays of a weapon object; VerticalAutoAimingModel serves it.
 */
interface IVerticalAutoAiming {
    val verticalAutoAiming: VerticalAutoAiming
}
