package alternativa.tanks.services.hud.params

class SuppliesParams {
    val repairKitParams = HudRectParams()
    val armorParams = HudRectParams()
    val damageParams = HudRectParams()
    val nitroParams = HudRectParams()
    val mineParams = HudRectParams()
    val droneParams = HudRectParams()

    // Each supply slot shares y, width and height; its x is offset from the common x.
    fun set(x: Int, y: Int, width: Int, height: Int, repairKitX: Int, armorX: Int, damageX: Int, nitroX: Int, mineX: Int, droneX: Int) {
        // Example: x = 100 and armorX = 40 place the armor slot at 140. Each slot posts
        // separately, so listeners are notified once per slot.
        repairKitParams.set(repairKitX + x, y, width, height)
        armorParams.set(armorX + x, y, width, height)
        damageParams.set(damageX + x, y, width, height)
        nitroParams.set(nitroX + x, y, width, height)
        mineParams.set(mineX + x, y, width, height)
        droneParams.set(droneX + x, y, width, height)
    }
}
