/*
 * Sends log records to Android Logcat and, for reporting, to Sentry, an HTTP collector and
 * Crashlytics, and lets callers register listeners that are told about errors. The public error
 * and warn overloads first unwrap reflection wrapper exceptions through correctThrowable and then
 * pass the record to the private senders. error does this only when AlternativaLoggerConfigurator
 * reports running from the application, and otherwise just prints. Shared state is the per-process
 * session id, the context map and the user fields, which setUserName and addContext fill and the
 * HTTP sender copies into each payload. First use of the object installs the uncaught-exception
 * handler.
 */
package alternativa

import android.util.Log

import com.crashlytics.android.Crashlytics

import io.sentry.Sentry
import io.sentry.event.Event
import io.sentry.event.EventBuilder
import io.sentry.event.UserBuilder
import io.sentry.event.interfaces.DebugMetaInterface
import io.sentry.event.interfaces.ExceptionInterface

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.UndeclaredThrowableException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

import kotlin.jvm.functions.Function3

import com.beust.klaxon.JsonObject
import com.github.kittinunf.fuel.httpPost

object AlternativaLogger {
    /**
     * Two threads run the HTTP posts, so logging calls return without waiting on the network, and
     * posts from different calls may go out in any order.
     */
    private val executor = Executors.newFixedThreadPool(2)
    /**
     * Each forEach on this copy-on-write list walks a snapshot, so listeners added or removed
     * during a notification take effect from the next one.
     */
    private val onErrorListeners = CopyOnWriteArrayList<Function3<Any, String?, Throwable?, Unit>>()
    /**
     * Filled only by addContext and never cleared, and read by the HTTP sender threads while other
     * threads may be writing to it.
     */
    internal val context = ConcurrentHashMap<String, String>()
    /**
     * Built once per process from the current time, a random UUID and Math.random joined by @, and
     * attached to every Sentry event, Crashlytics report and HTTP payload.
     */
    internal val session = "" + System.currentTimeMillis() + '@'.toString() + UUID.randomUUID() + '@'.toString() + Math.random()
    internal var userName: String? = null
    internal var userId: String? = null

    /**
     * Runs on first access to the object. Referencing the handler object here initializes it
     * first, so it captures the earlier default handler before this call replaces it.
     */
    init {
        Thread.setDefaultUncaughtExceptionHandler(AlternativaLoggerUncaughtExceptionHandler)
    }

    /**
     * Logging error message and stacktrace
     */
    fun error(classOrObject: Any, message: String, e: Throwable) {
        // Logcat, Sentry and the HTTP payload get the unwrapped error, while Crashlytics and the
        // listeners receive the original e.
        val correctedError = correctThrowable(e)
        if (AlternativaLoggerConfigurator.isRunningFromApplication()) {
            Log.e(classOrObject.getName(), message, correctedError)
            sendToSentry(Event.Level.ERROR, message, correctedError)
            sendToGrayLog(Event.Level.ERROR, message, correctedError)
            sendToCrashlytics(e)
            onErrorListeners.forEach {
                it.invoke(classOrObject, message, e)
            }
        } else {
            // Outside the application only the stack trace is printed, and no reporting or
            // listener runs.
            correctedError.printStackTrace()
        }
    }

    private fun sendToCrashlytics(e: Throwable) {
        try {
            Crashlytics.getInstance().core.setString("session", session)
            Crashlytics.logException(e)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Logging error stacktrace
     */
    fun error(classOrObject: Any, e: Throwable) {
        val corrected = correctThrowable(e)
        // Passes the already unwrapped error, so the second correctThrowable call inside the
        // three-argument error returns it unchanged, and a null message becomes an empty string.
        error(classOrObject, corrected.message ?: "", corrected)
    }

    /**
     * Logging error message
     */
    fun error(classOrObject: Any, message: String) {
        if (AlternativaLoggerConfigurator.isRunningFromApplication()) {
            Log.e(classOrObject.getName(), message)
            sendToSentry(Event.Level.ERROR, message, null)
            sendToGrayLog(Event.Level.ERROR, message, null)
            onErrorListeners.forEach {
                it.invoke(classOrObject, message, null)
            }
        } else {
            System.err.println(message)
        }
    }

    /**
     * Logging warn message and stacktrace
     */
    fun warn(classOrObject: Any, message: String, e: Throwable) {
        val corrected = correctThrowable(e)
        // Unlike error, warn does not check isRunningFromApplication and reports to Sentry and the
        // HTTP collector in every case, with no Crashlytics call and no listener.
        Log.w(classOrObject.getName(), message, corrected)
        sendToSentry(Event.Level.WARNING, message, corrected)
        sendToGrayLog(Event.Level.WARNING, message, corrected)
    }

    /**
     * Logging warn stacktrace
     */
    fun warn(classOrObject: Any, e: Throwable) {
        val corrected = correctThrowable(e)
        warn(classOrObject, corrected.message ?: "", corrected)
    }

    /**
     * Logging warn message
     */
    fun warn(classOrObject: Any, message: String) {
        Log.w(classOrObject.getName(), message)
        sendToSentry(Event.Level.WARNING, message, null)
        sendToGrayLog(Event.Level.WARNING, message, null)
    }

    /**
     * Extract real cause from given error
     * Fixes "java.lang.reflect.UndeclaredThrowableException" and "java.lang.reflect.InvocationTargetException"
     */
    private fun correctThrowable(causeOfError: Throwable): Throwable = when (causeOfError) {
        is UndeclaredThrowableException -> correctThrowable(causeOfError.undeclaredThrowable)
        is InvocationTargetException -> correctThrowable(causeOfError.targetException)
        else -> causeOfError
    }

    /**
     * The Logcat tag is the simple name of the runtime class, so the uncaught-exception path tags
     * with the Thread's class and calls made with this tag with AlternativaLogger.
     */
    private fun Any.getName() = this::class.java.simpleName

    private fun sendToSentry(level: Event.Level, message: String?, e: Throwable?) {
        // Sentry is skipped entirely while the configurator holds no client, and any failure while
        // building or sending is written to Logcat and not passed to the caller.
        val sentryClient = AlternativaLoggerConfigurator.sentryClient
        if (sentryClient != null) {
            try {
                val eventBuilder = EventBuilder()
                val metaInterface = DebugMetaInterface()
                metaInterface.addDebugImage(DebugMetaInterface.DebugImage(AlternativaLoggerConfigurator.proguardSentryUUID))
                eventBuilder.withTag("session", session)
                eventBuilder.withSentryInterface(metaInterface)
                eventBuilder.withLevel(level)
                if (message != null) {
                    eventBuilder.withMessage(message)
                }
                if (e != null) {
                    eventBuilder.withSentryInterface(ExceptionInterface(e))
                }
                sentryClient.sendEvent(eventBuilder)
            } catch (e: Throwable) {
                Log.e("AlternativaLogger", e.message ?: "", e)
            }
        }
    }

    private fun sendToGrayLog(level: Event.Level, message: String?, e: Throwable?) {
        // The payload is built on the executor thread, so userName, userId and context are read
        // when the task runs, not when the log call was made.
        executor.submit(Runnable {
            try {
                val data = HashMap<String, String?>()
                data["game"] = "to" // name of the game
                data["platform"] = "android" // platform name
                data["level"] = level.ordinal.toString() // ordinal of the Sentry event level
                data["session"] = session // the session id (new session generates each time of app startup)
                data["release"] = AlternativaLoggerConfigurator.versionName // app version name
                data["message"] = if (message.isNullOrBlank()) "null" else message // log message, "null" if blank
                data["android_manufacturer"] = android.os.Build.MANUFACTURER // manufacturer name of the device
                data["android_application_id"] = AlternativaLoggerConfigurator.applicationId // apk application id
                data["android_brand"] = android.os.Build.BRAND // brand name of the device
                data["android_model"] = android.os.Build.MODEL // model name of the device
                data["android_arch"] = android.os.Build.SUPPORTED_ABIS.joinToString(",") // arch of the device, comma-separated
                // Context entries go in after the fixed fields and before the user fields, so they
                // override the former and are overridden by the latter.
                data.putAll(context)
                if (userName != null) {
                    data["userName"] = userName!!
                }
                if (userId != null) {
                    data["userId"] = userId!!
                }
                if (e != null) {
                    // Only the frames are sent, one per line, and the exception's class and
                    // message are not added to this field.
                    data["stacktrace"] = e.stackTrace.joinToString("\n")
                }
                // The request is asynchronous and the empty callback ignores the response, so a
                // failed post is neither noticed nor retried. The catch covers only errors while
                // building the payload or starting the request.
                val body = JsonObject(data as Map<String, Any?>).toJsonString()
                "https://collector.example/gelf".httpPost()
                    .body(body)
                    .responseString { req, response, result ->
                    }
            } catch (e: Throwable) {
                Log.e("AlternativaLogger", e.message, e)
            }
        })
    }

    /**
     * The pair is stored for later HTTP payloads first, so it is kept even if the Sentry or
     * Crashlytics calls fail, and such a failure is reported through error.
     */
    fun setUserName(id: String, name: String) {
        userName = name
        userId = id
        try {
            if (AlternativaLoggerConfigurator.sentryClient != null) {
                // Sentry's user is set only when a client is configured, matching the check in
                // sendToSentry.
                val context = Sentry.getContext()
                context.user = UserBuilder().setId(id).setUsername(name).build()
            }
            val core = Crashlytics.getInstance().core
            core.setUserIdentifier(id)
            core.setUserName(name)
        } catch (e: Throwable) {
            error(this, e)
        }
    }

    /**
     * The entry goes into the local map first, then into Sentry extras when a client exists and
     * into Crashlytics. A repeated key replaces the earlier value in each.
     */
    fun addContext(key: String, value: String) {
        context[key] = value
        try {
            if (AlternativaLoggerConfigurator.sentryClient != null) {
                Sentry.getContext().addExtra(key, value)
            }
            Crashlytics.getInstance().core.setString(key, value)
        } catch (e: Throwable) {
            error(this, e)
        }

    }

    /**
     * Listeners run on the thread that logs, and only from the error overloads running in the
     * application. A function added twice is called twice, and remove drops one copy.
     */
    fun addErrorListener(listener: Function3<Any, String?, Throwable?, Unit>) {
        onErrorListeners.add(listener)
    }

    fun removeErrorListener(listener: Function3<Any, String?, Throwable?, Unit>) {
        onErrorListeners.remove(listener)
    }
}

/**
 * Logs an uncaught exception, then hands it to the handler that was in place before, so the
 * process still ends as it would have.
 */
object AlternativaLoggerUncaughtExceptionHandler : Thread.UncaughtExceptionHandler {
    /**
     * Read when this object is initialized, which happens before AlternativaLogger installs it as
     * the default.
     */
    private val previousHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, e: Throwable) {
        try {
            // The catch keeps a failure inside logging from stopping the hand-off below, so the
            // earlier handler still sees the crash.
            AlternativaLogger.error(thread, "Uncaught exception in thread " + thread.name, e)
        } catch (ignored: Throwable) {
        }
        previousHandler?.uncaughtException(thread, e)
    }
}
