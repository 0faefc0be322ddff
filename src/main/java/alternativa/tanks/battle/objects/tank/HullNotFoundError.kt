package alternativa.tanks.battle.objects.tank

/**
 * The hull's 3DS resource has no object named "hull".
 */
class HullNotFoundError(resourceId: Long) : Error("Hull object not found in resource $resourceId")
