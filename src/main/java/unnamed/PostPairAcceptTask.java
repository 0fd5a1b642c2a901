/*
 * Tells the server the user accepted the pairing code. On a good reply with the receiver
 * connected, it moves the machine to PAIRED and starts the heartbeat loop and the 15-minute
 * peaceout timer; any failure or a disconnected receiver resets the session and returns to IDLE.
 */
package unnamed;

import android.util.Log;

import java.net.URL;

import unnamed.EvPairingStateMachine.PairingState;

final class PostPairAcceptTask implements KonamiListener {
    public PostPairAcceptTask(EvPairingStateMachine machine, EventDispatcher requestQueue) {
      this.machine = machine;
      this.requestQueue = requestQueue;
    }

    @Override
    public void run() {
      Log.d("HeapPostPairAccept", "PostPairAccept event triggering.");
      ClientSession session = machine.session;
      Envelope.Builder builder = Envelope.newBuilder();
      {
        builder.setHeader(session.buildClientInfo());
        builder.setPairAccept(EmptyEvent.getDefaultInstance());
        Envelope request = builder.build();
        ProtoRequest<PairingStatus> req = new ProtoRequest<>(
            request,
            new ProtoRequest.ResponseCallback() {
              @Override
              public void onResult(int statusCode, URL url, ProtoMessage message,
                  Exception e) {
                if (statusCode < 400 && e == null) {
                  PairingStatus status = (PairingStatus) message;
                  if (!status.getReceiverConnected()) {
                    session.resetSession();
                    machine.setState(PairingState.IDLE);
                    return;
                  }

                  // setState must precede the two schedules below: it removes every pending
                  // callback, so anything scheduled earlier would be dropped.
                  machine.setState(PairingState.PAIRED);
                  machine.schedule(new PostHeartbeatTask(machine, requestQueue), 15000);
                  // Tagged with PostPeaceoutTask.class so PostEvEventTask can find and replace
                  // this timer; 15 * 60 * 1000 = 900000 ms.
                  machine.scheduleTagged(
                      new PostPeaceoutTask(machine, requestQueue), 15 * 60 * 1000, PostPeaceoutTask.class);
                  return;
                }

                if (statusCode >= 400) {
                  Log.w("HeapPostPairAccept", "POST pair_accept returned "
                      + Integer.toString(statusCode) + " response. Ending EV pairing session.");
                } else {
                  Log.w("HeapPostPairAccept", "POST pair_accept failed due to following exception: ", e);
                  Log.w("HeapPostPairAccept", "Ending EV pairing session.");
                }
                session.resetSession();
                machine.setState(PairingState.IDLE);
              }
            },
            PairingStatus.parser());
        requestQueue.enqueue(req);
      }
    }
    final EvPairingStateMachine machine;
    final EventDispatcher requestQueue;
  }
