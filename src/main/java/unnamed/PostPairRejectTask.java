/*
 * Sends a pair_reject Envelope, then resets the session and returns the machine to IDLE without
 * waiting for the reply; the response callback does nothing.
 */
package unnamed;

import android.util.Log;

import java.net.URL;

import unnamed.EvPairingStateMachine.PairingState;

// Notify server we have rejected the pairing code.
  final class PostPairRejectTask implements KonamiListener {
    public PostPairRejectTask(EvPairingStateMachine machine, EventDispatcher requestQueue) {
      this.machine = machine;
      this.requestQueue = requestQueue;
    }

    @Override
    public void run() {
      Log.d("HeapPostPairReject", "PostPairReject event triggering.");
      ClientSession session = machine.session;
      Envelope.Builder builder = Envelope.newBuilder();
      {
        builder.setHeader(session.buildClientInfo());
        builder.setPairReject(EmptyEvent.getDefaultInstance());
        Envelope request = builder.build();
        ProtoRequest<PairingStatus> req = new ProtoRequest<>(
            request,
            new ProtoRequest.ResponseCallback() {
              @Override
              public void onResult(int statusCode, URL url, ProtoMessage message,
                  Exception e) {
              }
            },
            PairingStatus.parser());
        requestQueue.enqueue(req);
      }
      // Unpair no matter the response.
      session.resetSession();
      machine.setState(PairingState.IDLE);
    }
    private final EvPairingStateMachine machine;
    private final EventDispatcher requestQueue;
  }
