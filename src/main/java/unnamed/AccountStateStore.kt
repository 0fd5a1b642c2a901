/*
 * Keeps account state in three BehaviorSubjects, each of which replays its latest value to any new
 * subscriber. The nested objects are RxJava functional types, so they can be handed to operators
 * such as combineLatest, map, onErrorReturn and filter. The two combiners pack stream values into
 * AccountDetail or AccountChannel. The matching observer classes push each result into the store's
 * subjects. The mappers reduce a user or an error to a Boolean, and the filters drop empty
 * strings.
 */
package unnamed

import android.app.Application
import com.dorvalin.freshconnect.backend.model.InitPayLoadProto
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Predicate
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.disposables.CompositeDisposable

class AccountStateStore(
        val application: Application,
        val usersRepository: UsersRepository,
        val appPreferences: AppPreferences,
        val schedulerProvider: SchedulerProvider
) {
    data class AccountDetail(
            val isFreshConnectEnabled: Boolean,
            val isDmAndGroupEnabled: Boolean,
            val currentUserIsAdmin: Boolean
    )

    data class AccountChannel(
        val channelId: String,
        val rtsToken: String
    )

    /**
     * The subject starts empty, so subscribers receive nothing until the first onNext, and after
     * that they get the latest detail at once.
     */
    val accountDetailSubject: BehaviorSubject<AccountDetail> = BehaviorSubject.create()
    val accountChannelSubject: BehaviorSubject<AccountChannel> = BehaviorSubject.create()
    /**
     * postDetailResource is the writer shown for this subject, and late subscribers still see the
     * last load state posted.
     */
    val initPayloadSubject: BehaviorSubject<Resource<InitPayLoadProto>> = BehaviorSubject.create()

    val disposables = CompositeDisposable()

    /**
     * Hands the latest account load state to the init payload's observers.
     */
    fun postDetailResource(resource: Resource<InitPayLoadProto>) {
        initPayloadSubject.onNext(resource)
    }

    /**
     * Arguments map by position, so (true, false, true) yields FreshConnect enabled, DM and group
     * disabled, and an admin user; reordering the source streams silently swaps the flags.
     */
    internal object AccountDetailCombiner : Function3<Boolean, Boolean, Boolean, AccountDetail> {
        override fun apply(
                isFreshConnectEnabled: Boolean,
                isDmAndGroupEnabled: Boolean,
                isAdmin: Boolean
        ): AccountDetail {
            return AccountDetail(
                    isFreshConnectEnabled = isFreshConnectEnabled,
                    isDmAndGroupEnabled = isDmAndGroupEnabled,
                    currentUserIsAdmin = isAdmin
            )
        }
    }

    /**
     * Each detail is forwarded unchanged, so every emission, including a repeat of the same value,
     * reaches accountDetailSubject subscribers.
     */
    internal class AccountDetailObserver(private val store: AccountStateStore) :
            Consumer<AccountDetail> {
        override fun accept(accountDetail: AccountDetail) {
            store.accountDetailSubject.onNext(accountDetail)
        }
    }

    /**
     * Both inputs are Strings, so the compiler cannot catch swapped sources: the first becomes
     * channelId and the second rtsToken.
     */
    internal object AccountChannelCombiner : BiFunction<String, String, AccountChannel> {
        override fun apply(accountChannelId: String, appRtsToken: String): AccountChannel =
            AccountChannel(accountChannelId, appRtsToken)
    }

    internal class AccountChannelObserver(private val store: AccountStateStore) :
            Consumer<AccountChannel> {
        override fun accept(accountChannel: AccountChannel) {
            store.accountChannelSubject.onNext(accountChannel)
        }
    }

    /**
     * Yields true only when isAdmin is exactly true, so any other value counts as not admin.
     */
    internal object IsAdminMapper : Function<LocalUser, Boolean> {
        override fun apply(user: LocalUser): Boolean {
            return user.isAdmin == true
        }
    }

    /**
     * Every Throwable becomes false, so as an error fallback it turns a failed lookup into a
     * disabled flag instead of ending the stream.
     */
    internal object ErrorToFalseMapper : Function<Throwable, Boolean> {
        override fun apply(t: Throwable): Boolean {
            return false
        }
    }

    /**
     * Only length is checked, so a token of spaces still passes, while "" is dropped before it can
     * reach AccountChannelCombiner.
     */
    internal object RtsTokenFilter : Predicate<String> {
        override fun test(rtsToken: String): Boolean = rtsToken.isNotEmpty()
    }

    /**
     * Same length-only rule as RtsTokenFilter, applied to the channel id.
     */
    internal object ChannelIdFilter : Predicate<String> {
        override fun test(channelId: String): Boolean = channelId.isNotEmpty()
    }
}
