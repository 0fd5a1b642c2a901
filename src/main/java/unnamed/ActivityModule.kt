package unnamed

import com.dorvalin.freshconnect.appinfo.AppInfoActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The activities injected while logged in (InjectingActivity): add one line per activity.
 */
@Module
abstract class ActivityModule {

    @ContributesAndroidInjector
    abstract fun appInfoActivity(): AppInfoActivity
}
