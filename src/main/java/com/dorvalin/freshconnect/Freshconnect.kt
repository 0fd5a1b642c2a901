package com.dorvalin.freshconnect

import android.os.Trace
import com.dorvalin.freshconnect.utils.ApplicationLifeCycleObserver
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import unnamed.AppComponent
import unnamed.ApplicationComponent
import unnamed.BaseComponent
import unnamed.CrashlyticsTree
import unnamed.DaggerAppComponent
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
     * Lazy, so the component is built on the first getComponent() call and reused after that.
     */
    private val appComponent: AppComponent by lazy {
        DaggerAppComponent.builder().application(this).build()
    }

    final override fun getComponent(): BaseComponent {
        return appComponent
    }

    override fun onCreate() {
        super.onCreate()

        Trace.beginSection("Freshconnect.initBackend")
        // Compares two equal literals, so markRead always receives true here.
        val isProductionBuild = "production" == "production"
        backendConfig.markRead(isProductionBuild, "").subscribe()
        Trace.endSection()

        // Reads @Inject fields, which must already be set by super.onCreate(); reading a lateinit
        // field earlier throws.
        getLoginScopeManager().initialize(this)
        Logger.plant(CrashlyticsTree())

        analytics = FirebaseAnalytics.getInstance(this)

        HeapWrapper.initializeWithName(applicationContext, "YOUR_HEAP_APP_ID")

        // Runs markAllRead on the io scheduler whenever the observer invokes this callback.
        ApplicationLifeCycleObserver {
            backendConfig
                .markAllRead()
                .subscribeOn(schedulerProvider.io())
                .subscribe()
        }
    }

    final override fun getLoginScopeManager(): ApplicationComponent = loginScopeManger
}
