/*
 * Builds, once at construction, a fixed table that describes each ItemGarageProperty with a
 * localized label, a sort index, the ItemProperty values it reads, an aggregation mode, a
 * multiplier, a kernel flag and a unit label. The init block calls three thin registration
 * helpers, and all of them funnel into registerProperty, the only method that writes the map.
 * After construction the table is only read through getParams, which throws for any property that
 * was never registered. Labels are fetched from LocaleService while the constructor runs and
 * stored as strings, so a later locale change does not alter them.
 */
package tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService

import kotlin.math.PI

import projects.tanks.multiplatform.commons.types.ItemGarageProperty
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

import tanks.client.html5.lobby.redux.R
import tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.aggregationmodes.UpgradeAggregationMode
import tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.aggregationmodes.UpgradeAggregationModes

/**
 * The constructor argument is not stored; it is used only by the FIRE_DAMAGE entry, where its
 * reciprocal becomes the multiplier.
 */
class ItemPropertyParamsServiceImpl(temperatureAutoDecrement: Double) : ItemPropertyParamsService {
    /**
     * The init block reads this many times during construction, so a LocaleService must already be
     * obtainable through ServiceDelegate when this class is instantiated.
     */
    private val localeService: LocaleService by ServiceDelegate(LocaleService::class, null)
    /**
     * Keyed by ItemGarageProperty, so registering the same key twice keeps only the later params.
     * This declaration must stay above the init block: Kotlin runs property initializers and init
     * blocks in source order, so moving it below would leave the map uninitialized when the
     * registrations write to it.
     */
    private var itemPropertyParamsMap = HashMap<ItemGarageProperty, ItemPropertyParams>()

    companion object {
        // 180 / PI is about 57.2958, the degrees in one radian; 1.5708 radians times this factor
        // gives about 90 degrees. Only TURRET_TURN_SPEED uses it.
        private val RADIAN_TO_ANGLE_MULTIPLIER = 180 / PI
        // The three multipliers below all have the value 4.0 but are kept as separate names;
        // ISIS_HEALING_PER_SECOND, ISIS_DAMAGE and DAMAGE_PER_SECOND each take one of them.
        private const val ISIS_HEALING_MULTIPLIER = 4.0
        private const val ISIS_DAMAGE_MULTIPLIER = 4.0
        private const val STREAM_WEAPONS_DAMAGE_MULTIPLIER = 4.0
    }

    /**
     * Entries are registered in a single pass, and call order would matter only if a key repeated,
     * since the later write wins. Sort indices are passed explicitly and are not unique, for
     * example every DEPENDENCY_* entry uses 33 and every DURATION_* entry uses 31, so an index
     * does not identify an entry on its own.
     */
    init {
        registerGarageProperty(ItemGarageProperty.HULL_ARMOR, 1, localeService.getText(R.string.GARAGE_PROTECTION_PROPERTY), ItemProperty.HULL_ARMOR)
        registerGarageProperty(ItemGarageProperty.HULL_SPEED, 2, localeService.getText(R.string.GARAGE_MAX_SPEED_PROPERTY), ItemProperty.HULL_SPEED)
        registerGarageProperty(ItemGarageProperty.HULL_TURN_SPEED, 3, localeService.getText(R.string.GARAGE_TURN_PROPERTY), ItemProperty.HULL_TURN_SPEED)
        registerGarageProperty(ItemGarageProperty.HULL_MASS, 4, localeService.getText(R.string.GARAGE_WEIGHT_PROPERTY), ItemProperty.HULL_MASS)
        // HULL_POWER reads HULL_ACCELERATION rather than a property of its own name and scales it
        // by 100.0; a stored 0.35 becomes 35 under that factor.
        registerGarageProperty(ItemGarageProperty.HULL_POWER, 5, localeService.getText(R.string.GARAGE_POWER_PROPERTY), ItemProperty.HULL_ACCELERATION, multiplier = 100.0)

        // Positional arguments follow the helper's order multiplier, aggregationMode,
        // isKernelProperty, unitName, so here they are 1.0, RANGE, true and the UNITS label. RANGE
        // replaces the default SUM for the pair DAMAGE_FROM and DAMAGE_TO.
        registerGaragePropertyWithTwoSubProperty(ItemGarageProperty.DAMAGE, 3,
                localeService.getText(R.string.GARAGE_DAMAGE_PROPERTY), ItemProperty.DAMAGE_FROM, ItemProperty.DAMAGE_TO,
                1.0, UpgradeAggregationModes.RANGE, true, localeService.getText(R.string.UNITS))

        // Drone entries pass multiplier, kernel flag and unit positionally. Entries with factor
        // 0.001 carry the SEC label, and 2500 times 0.001 is 2.5; entries with 1.0 keep their raw
        // value, including the two boost entries that also use SEC.
        registerGarageProperty(ItemGarageProperty.DRONE_REPAIR_RADIUS, 203, localeService.getText(R.string.DRONE_REPAIR_RADIUS), ItemProperty.DRONE_REPAIR_RADIUS, 1.0, false, localeService.getText(R.string.UNITS))
        registerGarageProperty(ItemGarageProperty.DRONE_RELOAD, 201, localeService.getText(R.string.DRONE_RELOAD), ItemProperty.DRONE_RELOAD, 0.001, false, localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.DRONE_REPAIR_HEALTH, 202, localeService.getText(R.string.DRONE_REPAIR_HEALTH), ItemProperty.DRONE_REPAIR_HEALTH, 1.0, false, localeService.getText(R.string.UNITS))
        registerGarageProperty(ItemGarageProperty.DRONE_INVENTORY, 203, localeService.getText(R.string.DRONE_INVENTORY), ItemProperty.DRONE_INVENTORY, 0.001, false, localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.DRONE_INVENTORY_ADD, 204, localeService.getText(R.string.DRONE_INVENTORY_ADD), ItemProperty.DRONE_INVENTORY_ADD, 0.001, false, localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.DRONE_BONUS_ADD, 205, localeService.getText(R.string.DRONE_BONUS_ADD), ItemProperty.DRONE_BONUS_ADD, 0.001, false, localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.DRONE_OVERDRIVE_BOOST, 207, localeService.getText(R.string.DRONE_OVERDRIVE_BOOST), ItemProperty.DRONE_OVERDRIVE_BOOST, 1.0, false, localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.DRONE_DEFEND, 208, localeService.getText(R.string.DRONE_DEFEND), ItemProperty.DRONE_DEFEND, 0.001, false, localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.DRONE_MINE, 209, localeService.getText(R.string.DRONE_MINE), ItemProperty.DRONE_MINE, 1.0, false, localeService.getText(R.string.UNITS))
        registerGarageProperty(ItemGarageProperty.DRONE_INVENTORY_COOLDOWN_BOOST, 210, localeService.getText(R.string.DRONE_INVENTORY_COOLDOWN_BOOST), ItemProperty.DRONE_INVENTORY_COOLDOWN_BOOST, 1.0, false, localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.DRONE_POWER_BOOST, 211, localeService.getText(R.string.DRONE_POWER_BOOST), ItemProperty.DRONE_POWER_BOOST, 1.0, false, localeService.getText(R.string.PERCENT))
        registerGarageProperty(ItemGarageProperty.DRONE_POWER_DURATION, 212, localeService.getText(R.string.DRONE_POWER_DURATION), ItemProperty.DRONE_POWER_DURATION, 0.001, false, localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.DRONE_CRITICAL_HEALTH, 214, localeService.getText(R.string.DRONE_CRITICAL_HEALTH), ItemProperty.DRONE_CRITICAL_HEALTH, 1.0, false, localeService.getText(R.string.UNITS))
        // Passes only the required arguments, so it gets factor 1.0, no kernel flag, the default
        // unit and SUM.
        registerGarageProperty(ItemGarageProperty.DRONE_INVENTORY_RADIUS, 215, localeService.getText(R.string.DRONE_BONUS_RADIUS), ItemProperty.DRONE_INVENTORY_RADIUS)
        // With a null ItemProperty the entry is stored with an empty property list, so it names no
        // ItemProperty to read; the same holds for every later entry that passes null.
        registerGarageProperty(ItemGarageProperty.DRONE_FIRST_AID_BONUS_ADD, 216, localeService.getText(R.string.DRONE_FIRST_AID_BONUS_ADD), null)
        registerGarageProperty(ItemGarageProperty.DRONE_ARMOR_BOOST, 217, localeService.getText(R.string.DRONE_ARMOR_BOOST), ItemProperty.DRONE_ARMOR_BOOST, 1.0, false, localeService.getText(R.string.UNITS))
        registerGarageProperty(ItemGarageProperty.DRONE_ADDITIONAL_MINES, 218, localeService.getText(R.string.DRONE_ADDITIONAL_MINES), ItemProperty.DRONE_ADDITIONAL_MINES, 1.0, false, localeService.getText(R.string.UNITS))
        registerGarageProperty(ItemGarageProperty.DRONE_COOLDOWN_RADIUS, 219, localeService.getText(R.string.DRONE_COOLDOWN_RADIUS), ItemProperty.DRONE_COOLDOWN_RADIUS, 1.0, false, localeService.getText(R.string.UNITS))
        registerGarageProperty(ItemGarageProperty.DRONE_MINES_ACTIVATION_DELAY, 220, localeService.getText(R.string.DRONE_MINES_ACTIVATION_DELAY), ItemProperty.DRONE_MINES_ACTIVATION_DELAY, 0.001, false, localeService.getText(R.string.SEC))

        // Range reads two properties, WEAPON_MIN_DAMAGE_RADIUS and SHOT_RANGE. Because no mode is
        // given, registerProperty assigns SUM.
        registerGaragePropertyWithTwoSubProperty(ItemGarageProperty.SHOT_RANGE, 9, localeService.getText(R.string.GARAGE_RANGE_PROPERTY),
                ItemProperty.WEAPON_MIN_DAMAGE_RADIUS, ItemProperty.SHOT_RANGE)

        // Every resistance entry goes through registerResistanceProperty with only the four
        // required arguments, so each one gets factor 1.0, SUM, no kernel flag and the default
        // unit.
        registerResistanceProperty(ItemGarageProperty.SMOKY_RESISTANCE, 13, localeService.getText(R.string.GARAGE_SMOKY_PROTECTION_PROPERTY), ItemProperty.SMOKY_RESISTANCE)
        registerResistanceProperty(
                ItemGarageProperty.FIREBIRD_RESISTANCE, 14,
                localeService.getText(R.string.GARAGE_FIREBIRD_PROTECTION_PROPERTY), ItemProperty.FIREBIRD_RESISTANCE)
        registerResistanceProperty(
            ItemGarageProperty.TWINS_RESISTANCE, 15, localeService.getText(R.string.GARAGE_TWINS_PROTECTION_PROPERTY), ItemProperty.TWINS_RESISTANCE
        )
        registerResistanceProperty(ItemGarageProperty.RAILGUN_RESISTANCE, 16, localeService.getText(R.string.GARAGE_RAILGUN_PROTECTION_PROPERTY), ItemProperty.RAILGUN_RESISTANCE)
        registerResistanceProperty(
            ItemGarageProperty.ISIS_RESISTANCE,
            17,
            localeService.getText(R.string.GARAGE_ISIDA_PROTECTION_PROPERTY),
            ItemProperty.ISIS_RESISTANCE
        )
        registerResistanceProperty(ItemGarageProperty.THUNDER_RESISTANCE, 18, localeService.getText(R.string.GARAGE_THUNDER_PROTECTION_PROPERTY), ItemProperty.THUNDER_RESISTANCE)
        registerResistanceProperty(ItemGarageProperty.FREEZE_RESISTANCE, 19, localeService.getText(R.string.GARAGE_FREEZE_PROTECTION_PROPERTY), ItemProperty.FREEZE_RESISTANCE)
        registerResistanceProperty(ItemGarageProperty.RICOCHET_RESISTANCE, 20, localeService.getText(R.string.GARAGE_RICOCHET_PROTECTION_PROPERTY), ItemProperty.RICOCHET_RESISTANCE)
        registerResistanceProperty(ItemGarageProperty.SHAFT_RESISTANCE, 21, localeService.getText(R.string.GARAGE_SHAFT_PROTECTION_PROPERTY), ItemProperty.SHAFT_RESISTANCE)
        registerResistanceProperty(ItemGarageProperty.MINE_RESISTANCE, 22, localeService.getText(R.string.GARAGE_MINE_PROTECTION_PROPERTY), ItemProperty.MINE_RESISTANCE)

        registerResistanceProperty(ItemGarageProperty.SHOTGUN_RESISTANCE, 23, localeService.getText(R.string.GARAGE_SHOTGUN_PROTECTION_PROPERTY), ItemProperty.SHOTGUN_RESISTANCE)
        registerResistanceProperty(
                ItemGarageProperty.MACHINE_GUN_RESISTANCE,
                24,
                localeService.getText(R.string.GARAGE_MACHINE_GUN_PROTECTION_PROPERTY),
                ItemProperty.MACHINE_GUN_RESISTANCE
        )
        registerResistanceProperty(
                ItemGarageProperty.ROCKET_LAUNCHER_RESISTANCE,
                25,
                localeService.getText(R.string.GARAGE_ROCKET_LAUNCHER_PROTECTION_PROPERTY),
                ItemProperty.ROCKET_LAUNCHER_RESISTANCE
        )
        registerResistanceProperty(ItemGarageProperty.ALL_RESISTANCE, 26, localeService.getText(R.string.GARAGE_ALL_PROTECTION_PROPERTY), ItemProperty.ALL_RESISTANCE)
        registerResistanceProperty(
                ItemGarageProperty.ARTILLERY_RESISTANCE,
                27,
                localeService.getText(R.string.GARAGE_ARTILLERY_PROTECTION_PROPERTY),
                ItemProperty.ARTILLERY_RESISTANCE
        )

        // Reads WEAPON_RELOAD_TIME with factor 0.001. WEAPON_COOLDOWN_TIME below reads the same
        // property plus WEAPON_CHARGING_TIME, and it shares this label and sort index 5.
        registerGarageProperty(ItemGarageProperty.WEAPON_CHARGE_RATE, 5, localeService.getText(R.string.GARAGE_RELOAD_PROPERTY), ItemProperty.WEAPON_RELOAD_TIME, 0.001)

        // Both impact entries read the same IMPACT_FORCE and differ only in factor: a raw 2.0
        // gives 200 here and 1800 for the shotgun entry below.
        registerGarageProperty(ItemGarageProperty.WEAPON_IMPACT_FORCE, 4, localeService.getText(R.string.GARAGE_IMPACT_PROPERTY), ItemProperty.IMPACT_FORCE, 100.0)
        registerGarageProperty(ItemGarageProperty.SHOTGUN_IMPACT_FORCE, 4, localeService.getText(R.string.GARAGE_IMPACT_PROPERTY), ItemProperty.IMPACT_FORCE, 900.0)

        registerGarageProperty(ItemGarageProperty.WEAPON_WEAKENING_COEFF, 28, localeService.getText(R.string.GARAGE_PENETRATING_PROPERTY), ItemProperty.WEAPON_WEAKENING_COEFF, 100.0)

        registerGarageProperty(ItemGarageProperty.WEAPON_MIN_DAMAGE_PERCENT, 30, localeService.getText(R.string.GARAGE_DISTANT_DAMAGE_PROPERTY), ItemProperty.WEAPON_MIN_DAMAGE_PERCENT)

        registerGaragePropertyWithTwoSubProperty(ItemGarageProperty.SHELL_SPEED, 26,
            localeService.getText(R.string.GARAGE_BULLET_SPEED_PROPERTY), ItemProperty.SHELL_SPEED, ItemProperty.MAX_SHELL_SPEED)
        // aggregationMode = null is passed explicitly, and registerProperty turns it into SUM. The
        // named arguments make the helper's positional order (multiplier before mode) irrelevant
        // here.
        registerGaragePropertyWithTwoSubProperty(ItemGarageProperty.WEAPON_COOLDOWN_TIME, 5, localeService.getText(R.string.GARAGE_RELOAD_PROPERTY),
            ItemProperty.WEAPON_RELOAD_TIME, ItemProperty.WEAPON_CHARGING_TIME, aggregationMode = null, multiplier = 0.001)

        registerGarageProperty(ItemGarageProperty.ISIS_HEALING_PER_SECOND, 1, localeService.getText(R.string.GARAGE_HEAL_PROPERTY), ItemProperty.ISIS_HEALING_PER_PERIOD, ISIS_HEALING_MULTIPLIER)

        // ISIS_DAMAGE and DAMAGE_PER_SECOND read the same DAMAGE_PER_PERIOD with equal factors.
        // Their stored params therefore differ only in sort index (2 versus 3) and the map key.
        registerGarageProperty(ItemGarageProperty.ISIS_DAMAGE, 2, localeService.getText(R.string.GARAGE_DAMAGE_PROPERTY), ItemProperty.DAMAGE_PER_PERIOD, ISIS_DAMAGE_MULTIPLIER)
        registerGarageProperty(
                ItemGarageProperty.DAMAGE_PER_SECOND, 3, localeService.getText(R.string.GARAGE_DAMAGE_PROPERTY), ItemProperty.DAMAGE_PER_PERIOD, STREAM_WEAPONS_DAMAGE_MULTIPLIER
        )

        // Mirrors DAMAGE, with the same two sub properties and RANGE, but has no kernel flag and
        // uses the default unit.
        registerGaragePropertyWithTwoSubProperty(ItemGarageProperty.SHAFT_ARCADE_DAMAGE, 3,
                localeService.getText(R.string.GARAGE_ARCADE_DAMAGE_PROPERTY), ItemProperty.DAMAGE_FROM, ItemProperty.DAMAGE_TO,
                1.0, UpgradeAggregationModes.RANGE)

        registerGarageProperty(ItemGarageProperty.AIMING_MODE_DAMAGE, 1, localeService.getText(R.string.GARAGE_SNIPING_DAMAGE_PROPERTY), ItemProperty.SHAFT_AIMING_MODE_MAX_DAMAGE)
        registerGarageProperty(ItemGarageProperty.SHAFT_AIMED_SHOT_IMPACT, 2, localeService.getText(R.string.GARAGE_SNIPING_IMPACT_PROPERTY), ItemProperty.SHAFT_AIMED_SHOT_IMPACT, 100.0)

        // Reads MAX_CRITICAL_HIT_CHANCE and scales it by 100.0, so 0.15 becomes 15. It is the only
        // entry that uses the CRIT mode, passed through the named mode parameter.
        registerGarageProperty(ItemGarageProperty.CRITICAL_HIT_CHANCE, 23, localeService.getText(R.string.GARAGE_CRITICAL_CHANCE_PROPERTY), ItemProperty.MAX_CRITICAL_HIT_CHANCE, 100.0, mode = UpgradeAggregationModes.CRIT)
        registerGarageProperty(ItemGarageProperty.CRITICAL_HIT_DAMAGE, 24, localeService.getText(R.string.GARAGE_CRITICAL_DAMAGE_PROPERTY), ItemProperty.CRITICAL_HIT_DAMAGE)

        // Kotlin computes 1 / temperatureAutoDecrement as a Double. With 0.5 the multiplier is
        // 2.0, so a limit of 10 scales to 20. A zero argument gives an infinite multiplier rather
        // than an exception, and a negative one flips the sign.
        registerGarageProperty(ItemGarageProperty.FIRE_DAMAGE, 25, localeService.getText(R.string.GARAGE_BURN_PROPERTY), ItemProperty.FLAME_TEMPERATURE_LIMIT,
                multiplier = 1 / temperatureAutoDecrement)

        registerGarageProperty(ItemGarageProperty.TURRET_TURN_SPEED, 7, localeService.getText(R.string.GARAGE_ROTATION_PROPERTY), ItemProperty.TURRET_TURN_SPEED, RADIAN_TO_ANGLE_MULTIPLIER)

        // Dependency, duration and cooldown entries name no ItemProperty, pass factor 1.0
        // explicitly and carry the SEC label. Of these three groups, only DURATION_* sets
        // isKernelProperty, and they sort at 33, 31 and 32 respectively.
        registerGarageProperty(ItemGarageProperty.DEPENDENCY_DOUBLE_ARMOR_SEC, 33, localeService.getText(R.string.DEPENDENCY_DOUBLE_ARMOR_SEC), null, multiplier = 1.0, unitName = localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.DEPENDENCY_DOUBLE_DAMAGE_SEC, 33, localeService.getText(R.string.DEPENDENCY_DOUBLE_DAMAGE_SEC), null, multiplier = 1.0, unitName = localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.DEPENDENCY_FIRST_AID_SEC, 33, localeService.getText(R.string.DEPENDENCY_FIRST_AID_SEC), null, multiplier = 1.0, unitName = localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.DEPENDENCY_MINE_SEC, 33, localeService.getText(R.string.DEPENDENCY_MINE_SEC), null, multiplier = 1.0, unitName = localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.DEPENDENCY_NITRO_SEC, 33, localeService.getText(R.string.DEPENDENCY_NITRO_SEC), null, multiplier = 1.0, unitName = localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.DEPENDENCY_DROPPABLE_GOLD_SEC, 33, localeService.getText(R.string.DEPENDENCY_DROPPABLE_GOLD_SEC), null, multiplier = 1.0, unitName = localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.DURATION_DOUBLE_ARMOR_SEC, 31, localeService.getText(R.string.DURATION_DOUBLE_ARMOR_SEC), null, multiplier = 1.0, isKernelProperty = true, unitName = localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.DURATION_DOUBLE_DAMAGE_SEC, 31, localeService.getText(R.string.DURATION_DOUBLE_DAMAGE_SEC), null, multiplier = 1.0, isKernelProperty = true, unitName = localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.DURATION_FIRST_AID_SEC, 31, localeService.getText(R.string.DURATION_FIRST_AID_SEC), null, multiplier = 1.0, isKernelProperty = true, unitName = localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.DURATION_NITRO_SEC, 31, localeService.getText(R.string.DURATION_NITRO_SEC), null, multiplier = 1.0, isKernelProperty = true, unitName = localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.COOLDOWN_DOUBLE_ARMOR_SEC, 32, localeService.getText(R.string.COOLDOWN_DOUBLE_ARMOR_SEC), null, multiplier = 1.0, unitName = localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.COOLDOWN_DOUBLE_DAMAGE_SEC, 32, localeService.getText(R.string.COOLDOWN_DOUBLE_DAMAGE_SEC), null, multiplier = 1.0, unitName = localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.COOLDOWN_FIRST_AID_SEC, 32, localeService.getText(R.string.COOLDOWN_FIRST_AID_SEC), null, multiplier = 1.0, unitName = localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.COOLDOWN_MINE_SEC, 32, localeService.getText(R.string.COOLDOWN_MINE_SEC), null, multiplier = 1.0, unitName = localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.COOLDOWN_NITRO_SEC, 32, localeService.getText(R.string.COOLDOWN_NITRO_SEC), null, multiplier = 1.0, unitName = localeService.getText(R.string.SEC))
        registerGarageProperty(ItemGarageProperty.COOLDOWN_DROPPABLE_GOLD_SEC, 32, localeService.getText(R.string.COOLDOWN_DROPPABLE_GOLD_SEC), null, multiplier = 1.0, unitName = localeService.getText(R.string.SEC))

        // Every effect entry sets the kernel flag, and only the two first-aid ones attach the
        // UNITS label. Sort index 30 is also used by WEAPON_MIN_DAMAGE_PERCENT.
        registerGarageProperty(ItemGarageProperty.ATTACK_EFFECT, 30, localeService.getText(R.string.ATTACK_EFFECT), null, multiplier = 1.0, isKernelProperty = true)
        registerGarageProperty(ItemGarageProperty.PROTECTION_EFFECT, 30, localeService.getText(R.string.PROTECTION_EFFECT), null, multiplier = 1.0, isKernelProperty = true)
        registerGarageProperty(ItemGarageProperty.FIRST_AID_EFFECT, 30, localeService.getText(R.string.FIRST_AID_EFFECT), null, multiplier = 1.0, isKernelProperty = true, unitName = localeService.getText(R.string.UNITS))
        registerGarageProperty(ItemGarageProperty.FIRST_AID_EFFECT_INSTANT, 30, localeService.getText(R.string.FIRST_AID_EFFECT_INSTANT), null, multiplier = 1.0, isKernelProperty = true, unitName = localeService.getText(R.string.UNITS))
        registerGarageProperty(ItemGarageProperty.SPEED_EFFECT, 30, localeService.getText(R.string.SPEED_EFFECT), null, multiplier = 1.0, isKernelProperty = true)

        // These last five entries give only a label and sort index 100, so they take every default
        // and an empty property list.
        registerGarageProperty(ItemGarageProperty.DISCHARGE_SPEED, 100, localeService.getText(R.string.DISCHARGE_SPEED), null)
        registerGarageProperty(ItemGarageProperty.FREEZE_PER_TICK, 100, localeService.getText(R.string.FREEZE_PER_TICK), null)
        registerGarageProperty(ItemGarageProperty.CONE_ANGLE, 100, localeService.getText(R.string.CONE_ANGLE), null)
        registerGarageProperty(ItemGarageProperty.VERTICAL_ANGLES, 100, localeService.getText(R.string.VERTICAL_ANGLES), null)
        registerGarageProperty(ItemGarageProperty.DRONE_MINES_PLACEMENT_RADIUS, 100, localeService.getText(R.string.DRONE_MINES_PLACEMENT_RADIUS), null)
    }

    /**
     * Returns the entry stored during construction. Any key the init block did not register
     * reaches the throw below instead of returning null.
     */
    override fun getParams(property: ItemGarageProperty): ItemPropertyParams {
        // Kotlin's Error does not extend Exception, so handlers that catch only Exception will not
        // intercept this failure.
        return itemPropertyParamsMap[property] ?: throw Error("Not found params for property $property")
    }

    /**
     * Handles the single-property case. It accepts a nullable name and property, fills in defaults
     * and delegates. Its parameter order is multiplier, isKernelProperty, unitName, mode, which
     * differs from the order in the two-property helper.
     */
    private fun registerGarageProperty(garageProperty: ItemGarageProperty,
                                       sortIndex: Int,
                                       name: String?,
                                       itemProperty: ItemProperty?,
                                       multiplier: Double = 1.0,
                                       isKernelProperty: Boolean = false,
                                       unitName: String = "",
                                       mode: UpgradeAggregationMode? = null) {
        // A null name is stored as "NONE" and a null property as an empty list, so
        // registerProperty never receives either null. The call also reorders the arguments so
        // that mode comes before multiplier, as registerProperty expects.
        registerProperty(garageProperty, sortIndex, name ?: "NONE", if (itemProperty == null) emptyList() else listOf(itemProperty), mode, multiplier, isKernelProperty, unitName)
    }

    /**
     * Requires a non-null name and property. It never passes a kernel flag or unit, so these take
     * registerProperty's defaults, and no call in this class passes its multiplier or mode
     * parameters.
     */
    private fun registerResistanceProperty(garageProperty: ItemGarageProperty, sortIndex: Int, name: String, itemProperty: ItemProperty, multiplier: Double = 1.0, mode: UpgradeAggregationMode? = null) {
        registerProperty(garageProperty, sortIndex, name, listOf(itemProperty), mode, multiplier)
    }

    /**
     * Two-property variant; positional callers must follow the order multiplier, aggregationMode,
     * isKernelProperty, unitName.
     */
    private fun registerGaragePropertyWithTwoSubProperty(garageProperty: ItemGarageProperty,
                                                         sortIndex: Int,
                                                         name: String,
                                                         itemProperty1: ItemProperty,
                                                         itemProperty2: ItemProperty,
                                                         multiplier: Double = 1.0,
                                                         aggregationMode: UpgradeAggregationMode? = null,
                                                         isKernelProperty: Boolean = false,
                                                         unitName: String = ""
    ) {
        // The list keeps itemProperty1 first and itemProperty2 second, exactly as the caller
        // passed them.
        registerProperty(garageProperty, sortIndex, name, listOf(itemProperty1, itemProperty2), aggregationMode, multiplier, isKernelProperty, unitName)
    }

    /**
     * All helpers end here. Its own defaults for isKernelProperty and unitName reach only
     * resistance entries, because the other two helpers always pass both values.
     */
    private fun registerProperty(property: ItemGarageProperty,
            sortIndex: Int,
            name: String,
            properties: List<ItemProperty>,
            aggregationMode: UpgradeAggregationMode?,
            multiplier: Double = 1.0,
            isKernelProperty: Boolean = false,
            unitName: String = "") {
        // A null mode, whether omitted or passed explicitly as for WEAPON_COOLDOWN_TIME, becomes
        // SUM, so every stored entry has a non-null mode.
        val mode = aggregationMode ?: UpgradeAggregationModes.SUM
        // This is a plain HashMap assignment, so a repeated key silently replaces the earlier
        // params.
        itemPropertyParamsMap[property] = ItemPropertyParams(sortIndex, name, properties, mode, multiplier, isKernelProperty, unitName)
    }
}
