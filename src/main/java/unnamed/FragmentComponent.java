/*
 * Declares a Component subtype with a Builder subtype, adding no members.
 */
package unnamed;

public interface FragmentComponent extends Component {
    interface Builder extends Component.Builder {
    }
}
