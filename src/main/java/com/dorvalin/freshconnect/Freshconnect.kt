/*
 * Application subclass that hands out a lazily built Dagger component as its injector. In onCreate
 * it updates read state through ReadStateRepository and injects its fields. It then plants a
 * Crashlytics logging tree, starts Firebase Analytics and Heap, and registers a callback that
 * marks everything read on the io scheduler.
 */
package com.dorvalin.freshconnect

import android.os.Trace
import com.dorvalin.freshconnect.utils.ApplicationLifeCycleObserver
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import unnamed.ApplicationComponent
import unnamed.CrashlyticsTree
import unnamed.DaggerFreshconnectComponent
import unnamed.FreshconnectComponent
import unnamed.HeapWrapper
import unnamed.Logger
import unnamed.ReadStateRepository
import unnamed.SchedulerProvider
import unnamed.UserDaggerApplication

open class Freshconnect : UserDaggerApplication() {

    private lateinit var analytics: FirebaseAnalytics

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var backendConfig: ReadStateRepository

    @Inject
    lateinit var loginScopeManger: ApplicationComponent

    /**
     * Lazy, so the component is built on the first applicationInjector() call and reused after that.
     */
    private val appComponent: FreshconnectComponent by lazy {
        DaggerFreshconnectComponent.builder().setApplication(this).build()
    }

    /**
     * Final, so subclasses keep this component; every call returns the same lazy instance.
     */
    final override fun applicationInjector(): FreshconnectComponent {
        return appComponent
    }

    override fun onCreate() {
        super.onCreate()

        // Brackets only the read-state call, so it shows as its own named slice in a system trace.
        Trace.beginSection("Freshconnect.initBackend")
        val isProductionBuild = "production" == "production"
        backendConfig.markRead(isProductionBuild, "").subscribe()
        Trace.endSection()

        appComponent2.inject(this)
        Logger.plant(CrashlyticsTree())

        analytics = FirebaseAnalytics.getInstance(this)

        HeapWrapper.initialize(applicationContext, "YOUR_HEAP_APP_ID")

        // Whenever ApplicationLifeCycleObserver invokes this lambda, markAllRead runs off the main
        // thread with its result ignored.
        ApplicationLifeCycleObserver {
            backendConfig
                .markAllRead()
                .subscribeOn(schedulerProvider.io())
                .subscribe()
        }
    }

    final override val appComponent2: ApplicationComponent get() = loginScopeManger
}
