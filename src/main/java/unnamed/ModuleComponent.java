/*
 * Marker type: a Component whose nested Builder adds nothing to Component.Builder.
 */
package unnamed;

public interface ModuleComponent extends Component {

    interface Builder extends Component.Builder {

    }
}
