package unnamed;

/**
 * Empty extension of djj, with an equally empty builder extending djj.a.
 */
public interface ProviderSubcomponent extends djj {
    interface ProviderSubcomponentBuilder extends djj.a {
    }
}
