/*
 * Two-value flag telling whether sending is currently running or not.
 */
package unnamed

enum class SendingState { RUNNING, NOT_RUNNING }
