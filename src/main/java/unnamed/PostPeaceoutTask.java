/*
 * Sends a disconnect Envelope, ignores the reply, and at once resets the session and sets IDLE.
 * Tasks of this class are scheduled under the PostPeaceoutTask.class token, which lets
 * PostEvEventTask push the timeout back by removing and re-adding one.
 */
package unnamed;

import android.util.Log;

import java.net.URL;

import unnamed.EvPairingStateMachine.PairingState;

// Requests a peaceout from the server and ends the pairing session.
class PostPeaceoutTask implements KonamiListener {
    public PostPeaceoutTask(EvPairingStateMachine machine, EventDispatcher requestQueue) {
      this.machine = machine;
      this.requestQueue = requestQueue;
    }

    @Override
    public void run() {
      Log.d("HeapPostPeaceout", "PostPeaceout event triggering.");
      final ClientSession session = machine.session;
      Envelope.Builder builder = Envelope.newBuilder();
      {
        builder.setHeader(session.buildClientInfo());
        builder.setDisconnect(EmptyEvent.getDefaultInstance());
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
      // setState(IDLE) clears every pending task, which ends the heartbeat loop as well.
      machine.setState(PairingState.IDLE);
    }
    private final EvPairingStateMachine machine;
    private final EventDispatcher requestQueue;
  }
