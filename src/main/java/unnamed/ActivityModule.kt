package unnamed

import com.dorvalin.freshconnect.appinfo.AppInfoActivity
import com.dorvalin.freshconnect.home.HomeActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The activities injected while logged in (InjectingActivity): add one line per activity.
 */
@Module
abstract class ActivityModule {

    @ContributesAndroidInjector
    abstract fun homeActivity(): HomeActivity

    @ContributesAndroidInjector
    abstract fun appInfoActivity(): AppInfoActivity
}
