package unnamed

/**
 * Holds the request service and scheduler provider. This class defines no methods of its own.
 */
class PushTokenRegistrar(
    val pushNotificationRepository: RequestService,
    val schedulerProvider: SchedulerProvider
) {

    companion object

}
