/*
 * A stateless singleton used as the request of use cases that take no input.
 */
package unnamed

object NoRequest
