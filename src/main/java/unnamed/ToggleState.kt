/*
 * Two independent mutable flags, enabled and visible, both false initially.
 */
package unnamed

class ToggleState {
    var enabled: Boolean = false
    var visible: Boolean = false
}
