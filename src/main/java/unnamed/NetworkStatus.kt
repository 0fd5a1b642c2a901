/*
 * Hands out shared Idle, Loading and Success instances whose payload is this object; error builds
 * a new Failure on each call to carry its throwable.
 */
package unnamed

object NetworkStatus {
    private val IDLE = Resource.Idle<NetworkStatus>()
    private val LOADING = Resource.Loading<NetworkStatus>()
    private val SUCCESS = Resource.Success(this)

    fun idle(): Resource.Idle<NetworkStatus> {
        return IDLE
    }

    fun loading(): Resource.Loading<NetworkStatus> {
        return LOADING
    }

    fun success(): Resource.Success<NetworkStatus> {
        return SUCCESS
    }

    fun error(throwable: Throwable): Resource.Failure<NetworkStatus> {
        return Resource.Failure(this, throwable)
    }
}
