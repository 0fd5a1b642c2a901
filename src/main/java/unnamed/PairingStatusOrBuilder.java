package unnamed;

/**
 * Read-side view shared by PairingStatus and its Builder. It declares no accessors of its own.
 */
public interface PairingStatusOrBuilder extends MessageLiteOrBuilder {
}
