/*
 * Component subtype whose Builder adds nothing to Component.Builder.
 */
package unnamed;

public interface MessagesComponent extends Component {

    interface Builder extends Component.Builder {

    }
}
