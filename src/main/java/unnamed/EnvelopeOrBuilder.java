/*
 * Common read-side type of Envelope and its Builder; declares nothing itself.
 */
package unnamed;

public interface EnvelopeOrBuilder extends MessageLiteOrBuilder {
}
