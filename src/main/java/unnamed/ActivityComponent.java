/*
 * Declares a Component subtype and its own Builder subtype, adding no members.
 */
package unnamed;

public interface ActivityComponent extends Component {
    interface Builder extends Component.Builder {
    }
}
