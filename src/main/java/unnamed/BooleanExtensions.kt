/*
 * Treats a null Boolean as false, so null.orFalse() returns false.
 */
package unnamed

fun Boolean?.orFalse() : Boolean = this ?: false
