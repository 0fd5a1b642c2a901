package unnamed;

/**
 * Executes a ProtoRequest and reports the result through its onResponse method.
 */
public interface RequestHandler<REQ extends ProtoMessage, RES extends ProtoMessage> {
    void handle(ProtoRequest<REQ, RES> protoRequest);
}
