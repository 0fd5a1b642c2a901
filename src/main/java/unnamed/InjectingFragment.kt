/*
 * Base fragment that declares injected login and network fields; nothing in this class triggers
 * the injection.
 */
package unnamed

import com.dorvalin.freshcaller.network.NetworkManager
import javax.inject.Inject

abstract class InjectingFragment : BaseFragment() {

    @Inject
    lateinit var loginHandler: LoginHandler
    @Inject
    lateinit var networkManager: NetworkManager

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
