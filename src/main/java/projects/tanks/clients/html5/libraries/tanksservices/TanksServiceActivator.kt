/*
 * Bundle activator that, when started, registers one implementation for each of six tank client
 * services with the OSGi registry. Four are built with no arguments, while the chassis control and
 * aim assist settings are built from an Android Context resolved through ServiceDelegate. Each
 * service is registered under its interface class rather than its implementation class.
 */
package projects.tanks.clients.html5.libraries.tanksservices

import alternativa.ServiceDelegate
import alternativa.osgi.OSGi
import alternativa.osgi.bundle.IBundleActivator

import android.content.Context

import projects.tanks.clients.html5.libraries.tanksservices.service.aimassist.AimAssistSettings
import projects.tanks.clients.html5.libraries.tanksservices.service.aimassist.SharedPrefsAimAssistSettings
import projects.tanks.clients.html5.libraries.tanksservices.service.battle.BattleInfoService
import projects.tanks.clients.html5.libraries.tanksservices.service.battle.BattleInfoServiceImpl
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.InternalControlSettings
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.InternalControlSettingsWithConstImpl
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.chassis.ChassisControlSettings
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.chassis.SharedPrefsChassisControlSettings
import projects.tanks.clients.html5.libraries.tanksservices.service.premium.PremiumService
import projects.tanks.clients.html5.libraries.tanksservices.service.premium.PremiumServiceImpl
import projects.tanks.clients.html5.libraries.tanksservices.service.time.SystemClockService
import projects.tanks.clients.html5.libraries.tanksservices.service.time.SystemClockServiceImpl

class TanksServiceActivator() : IBundleActivator {

    /**
     * Supplied by ServiceDelegate for the Context class; the Context service must be resolvable by
     * the time start runs, because start reads this property.
     */
    private val context: Context by ServiceDelegate(Context::class)

    override fun start(osgi: OSGi) {
        osgi.registerService(BattleInfoService::class, BattleInfoServiceImpl())
        osgi.registerService(PremiumService::class, PremiumServiceImpl())
        osgi.registerService(SystemClockService::class, SystemClockServiceImpl())
        osgi.registerService(InternalControlSettings::class, InternalControlSettingsWithConstImpl())
        // Both preference-backed settings receive the same Context, and the Context is first read
        // here, inside start.
        val sharedPrefsChassisControlSettings = SharedPrefsChassisControlSettings(context)
        osgi.registerService(ChassisControlSettings::class, sharedPrefsChassisControlSettings)
        // Aim assist settings load their preferences once at construction and then track later
        // changes.
        val sharedPrefsAimAssistSettings = SharedPrefsAimAssistSettings(context)
        osgi.registerService(AimAssistSettings::class, sharedPrefsAimAssistSettings)
    }
}
