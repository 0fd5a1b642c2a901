/*
 * Accepts a ProtoRequest to carry out; sending and answering it is up to the implementation.
 */
package unnamed;

import com.google.protobuf.MessageLite;

public interface RequestHandler<REQ extends MessageLite, RES extends MessageLite> {
    void handle(ProtoRequest<REQ, RES> protoRequest);
}
