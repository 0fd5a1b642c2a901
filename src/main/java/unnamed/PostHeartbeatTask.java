/*
 * Sends a heartbeat Envelope and, from its response callback, schedules a new PostHeartbeatTask 15
 * seconds later, so the loop lasts only as long as each reply keeps it going. When the device is
 * neither interactive nor charging, no request is sent and the next check is scheduled directly. A
 * failed request, or a reply saying the receiver is not connected, resets the session and sets
 * IDLE, which cancels whatever is queued.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

import java.net.URL;

import unnamed.EvPairingStateMachine.PairingState;

// Sends a heartbeat event to the server every 15 seconds.
final class PostHeartbeatTask implements KonamiListener {
    public PostHeartbeatTask(EvPairingStateMachine machine, EventDispatcher requestQueue) {
      this.machine = machine;
      this.requestQueue = requestQueue;
    }

    @Override
    public void run() {
      Log.d("HeapPostHeartbeat", "PostHeartbeat event triggering.");
      final ClientSession session = machine.session;
      Envelope.Builder builder = Envelope.newBuilder();
      {
        builder.setHeader(session.buildClientInfo());
        builder.setHeartbeat(EmptyEvent.getDefaultInstance());

        // If the device is idle, skip the heartbeat and check again in 15 seconds.
        // isInteractive() requires API 20 and isCharging() requires API 23.
        final boolean active = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH
             ? machine.powerManager.isInteractive() : machine.powerManager.isScreenOn();
        final boolean charging = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
             ? machine.batteryManager.isCharging() : false;
        if (!active && !charging) {
          Log.d("HeapPostHeartbeat", "Device is IDLE. Skipping heartbeat.");
          // Scheduled through schedule, so it is tagged with the current state and removed by the
          // next setState.
          machine.schedule(new PostHeartbeatTask(machine, requestQueue), 15000);
          return;
        }

        Envelope request = builder.build();
        ProtoRequest<PairingStatus> req = new ProtoRequest<>(
            request,
            new ProtoRequest.ResponseCallback() {
              @Override
              public void onResult(int statusCode, URL url, ProtoMessage message,
                  Exception e) {
                if (statusCode < 400 && e == null) {
                  PairingStatus status = (PairingStatus) message;
                  // A reply below 400 whose receiver is gone ends pairing without scheduling
                  // another heartbeat.
                  if (!status.getReceiverConnected()) {
                    session.resetSession();
                    machine.setState(PairingState.IDLE);
                    return;
                  }

                  machine.schedule(new PostHeartbeatTask(machine, requestQueue), 15000);
                  return;
                }

                if (statusCode >= 400) {
                  Log.w("HeapPostHeartbeat", "POST heartbeat returned "
                      + Integer.toString(statusCode) + " response. Ending EV pairing session.");
                } else {
                  Log.w("HeapPostHeartbeat", "POST heartbeat failed due to following exception: ", e);
                  Log.w("HeapPostHeartbeat", "Ending EV pairing session.");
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
