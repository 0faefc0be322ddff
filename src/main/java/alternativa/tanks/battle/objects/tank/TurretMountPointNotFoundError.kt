package alternativa.tanks.battle.objects.tank

/**
 * The hull's 3DS resource has no object named "mount" to put the turret on.
 */
class TurretMountPointNotFoundError(resourceId: Long) : Error("Turret mount point not found in resource $resourceId")
