/*
 * Wraps two Fcgoclient calls as Completables that run only when subscribed, each through
 * FunctionActionWrapper. markRead sets the client up with a storage directory, the given token, a
 * build type chosen by isProd, and the platform string "android". markAllRead runs
 * Fcgoclient.calculateTimeDiff.
 */
package unnamed

import android.app.Application
import com.dorvalin.backend.domain.fcgoclient.Fcgoclient
import io.reactivex.Completable

internal class ClientSetupImpl(private val application: Application) : ReadStateRepository {

    companion object {
        private object TimeDiffTask : () -> Unit {
            override fun invoke() {
                Fcgoclient.calculateTimeDiff()
            }
        }
    }

    override fun markRead(isProd: Boolean, token: String): Completable {
        // The directory is read inside the lambda, so it is resolved at subscription. On Lollipop
        // or later it is the no-backup files directory; otherwise it is filesDir.
        val function: () -> Unit = {
            val cacheDir: String = (if (SdkVersions.isLollipopOrLater()) application.noBackupFilesDir
            else application.filesDir).absolutePath

            val buildType: String = if (isProd) Fcgoclient.prodBuildType() else Fcgoclient.stagingBuildType()

            Fcgoclient.setupGoClient(cacheDir, token, buildType, "android")
        }

        return Completable.fromAction(FunctionActionWrapper(function))
    }

    override fun markAllRead(): Completable {
        return Completable.fromAction(FunctionActionWrapper(TimeDiffTask))
    }
}
