/*
 * Holds the rocket launcher's tuning values: projectile speeds and turning, shot range and shell
 * radius, and salvo size and timings. The values come either from the no-argument constructor
 * followed by separate assignments or from the full constructor. toString renders them all in one
 * line.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher

/**
 * Stores information about rocketlauncher properties
 */
open class RocketLauncherCC {
    // Угловая скорость изменения направления полёта снаряда
    var angularVelocity: Float = 0f


    // Время разгона снаряда
    var boostPhaseDuration: Int = 0


    // Максимальная скорость снаряда
    var maxSpeed: Float = 0f


    // Минимальная скорость снаряда
    var minSpeed: Float = 0f


    // Допустимое время захвата цели залпом
    var salvoAimingGracePeriod: Int = 0


    // Время наведения залпа на цель
    var salvoAimingTime: Int = 0


    // Время перезарядки залпа
    var salvoReloadTime: Int = 0


    // Количество снарядов в залпе
    var salvoSize: Int = 0


    // Радиус снаряда
    var shellRadius: Float = 0f


    // Дальность выстрела
    var shotRange: Float = 0f


    // Время между выпускаемыми ракетами залпа
    var timeBetweenShotsOfSalvo: Int = 0


    /**
     * Leaves every field at zero, so each value must be assigned afterwards for the object to be
     * meaningful.
     */
    constructor() {}


    /**
     * Parameters follow field declaration order, and several neighbouring ones share type Int or
     * Float, so a positional call that swaps two of them still compiles; named arguments avoid
     * this. Each argument is stored as given with no range checks, so minSpeed above maxSpeed is
     * accepted.
     */
    constructor(
                angularVelocity: Float,
                boostPhaseDuration: Int,
                maxSpeed: Float,
                minSpeed: Float,
                salvoAimingGracePeriod: Int,
                salvoAimingTime: Int,
                salvoReloadTime: Int,
                salvoSize: Int,
                shellRadius: Float,
                shotRange: Float,
                timeBetweenShotsOfSalvo: Int
    ) {
        this.angularVelocity = angularVelocity
        this.boostPhaseDuration = boostPhaseDuration
        this.maxSpeed = maxSpeed
        this.minSpeed = minSpeed
        this.salvoAimingGracePeriod = salvoAimingGracePeriod
        this.salvoAimingTime = salvoAimingTime
        this.salvoReloadTime = salvoReloadTime
        this.salvoSize = salvoSize
        this.shellRadius = shellRadius
        this.shotRange = shotRange
        this.timeBetweenShotsOfSalvo = timeBetweenShotsOfSalvo
    }

    /**
     * Concatenates every field as name = value followed by a space, so the text ends in " ]". With
     * angularVelocity 1.5, salvoSize 3 and the rest zero, it starts "RocketLauncherCC
     * [angularVelocity = 1.5 boostPhaseDuration = 0 maxSpeed = 0.0" and includes "salvoSize = 3".
     */
    override fun toString(): String {
        var result = ""
        result += "RocketLauncherCC [" + "angularVelocity = " + angularVelocity + " "
        result += "boostPhaseDuration = " + boostPhaseDuration + " "
        result += "maxSpeed = " + maxSpeed + " "
        result += "minSpeed = " + minSpeed + " "
        result += "salvoAimingGracePeriod = " + salvoAimingGracePeriod + " "
        result += "salvoAimingTime = " + salvoAimingTime + " "
        result += "salvoReloadTime = " + salvoReloadTime + " "
        result += "salvoSize = " + salvoSize + " "
        result += "shellRadius = " + shellRadius + " "
        result += "shotRange = " + shotRange + " "
        result += "timeBetweenShotsOfSalvo = " + timeBetweenShotsOfSalvo + " "
        result += "]"
        return result
    }
}
