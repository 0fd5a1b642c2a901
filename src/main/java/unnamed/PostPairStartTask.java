/*
 * Polls the server with pair_start requests until it returns a pairing code, then shows that code
 * in a confirmation dialog on the main thread. A PAIRING_PENDING reply schedules a new task with
 * retryCount one higher after 4 seconds, and at 15 the machine gives up and goes IDLE. Once a code
 * arrives the state becomes PAIRING_VERIFICATION, and Accept or Reject schedules
 * PostPairAcceptTask or PostPairRejectTask on the machine's handler. Errors, unexpected replies
 * and a missing Activity reset the session and go IDLE.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.URL;

import unnamed.EvPairingStateMachine.PairingState;

final class PostPairStartTask implements KonamiListener {
   public PostPairStartTask(EvPairingStateMachine machine, EventDispatcher requestQueue) {
     // Outside callers always start at retry 0.
     this(machine, requestQueue, 0);
   }

   PostPairStartTask(EvPairingStateMachine machine, EventDispatcher requestQueue, int retryCount) {
     this.machine = machine;
     this.requestQueue = requestQueue;
     this.retryCount = retryCount;
   }

   @Override
   public void run() {
     Log.d("HeapPostPairStart", "PostPairStart event triggering.");
     // Retries 0 through 14 each send one request, so at most 15 requests go out, 4 s apart (about
     // 60 s of delays plus network time), before this cutoff.
     if (retryCount == 15) {
       // Pairing took too long, just cancel the session on this side.
       machine.setState(PairingState.IDLE);
       return;
     }

     final ClientSession session = machine.session;
     Envelope.Builder builder = Envelope.newBuilder();
     {
       builder.setHeader(session.buildClientInfo());
       builder.setPairStart(EmptyEvent.getDefaultInstance());
       Envelope request = builder.build();
       ProtoRequest<PairingStatus> req = new ProtoRequest<>(
           request,
           new ProtoRequest.ResponseCallback() {
             @Override
             public void onResult(int statusCode, URL url, ProtoMessage message,
                 Exception e) {
               if (statusCode < 400 && e == null) {
                 PairingStatus status = (PairingStatus) message;
                 if (PairingStatus.BodyCase.forNumber(status.bodyCase) == PairingStatus.BodyCase.PAIRING_PENDING) {
                   // Continue polling.
                   machine.schedule(new PostPairStartTask(machine, requestQueue, retryCount + 1), 4000);
                   return;
                 }

                 if (PairingStatus.BodyCase.forNumber(status.bodyCase) == PairingStatus.BodyCase.PAIRING_CODE) {
                   final String pairingCode = status.getPairingCode();
                   // The code is kept on the session as its appId before the dialog opens.
                   session.appId = pairingCode;
                   machine.setState(PairingState.PAIRING_VERIFICATION);
                   // Posted to the main looper; the state is already PAIRING_VERIFICATION by the
                   // time the dialog appears.
                   new Handler(Looper.getMainLooper()).post(
                       () -> showPairingCode(session, pairingCode));
                   return;
                 }

                 Log.e("HeapPostPairStart", "Unexpected response type: "
                     + PairingStatus.BodyCase.forNumber(status.bodyCase).name() + "!!");
                 session.resetSession();
                 machine.setState(PairingState.IDLE);
                 return;
               }

               if (statusCode >= 400) {
                 Log.w("HeapPostPairStart", "POST pair_start returned "
                     + Integer.toString(statusCode) + " response. Ending EV pairing session.");
               } else {
                 Log.w("HeapPostPairStart", "POST pair_start failed due to following exception: ", e);
                 Log.w("HeapPostPairStart", "Ending EV pairing session.");
               }
               session.resetSession();
               machine.setState(PairingState.IDLE);
             }
           },
           PairingStatus.parser());
       requestQueue.enqueue(req);
     }
   }

   private void showPairingCode(final ClientSession session, String pairingCode) {
     try {
       // WARNING: AlertDialog requires being run on the ui thread.
       Activity activity = machine.activity; // This is the current Activity.
       // activity is null when no Activity sits between onActivityStarted and onActivityStopped,
       // for example while the app is in the background.
       if (activity == null) {
         Log.w("HeapPostPairStart", "Failed to retrieve current activity required for AlertDialog."
             + " Unpairing.");
         session.resetSession();
         machine.setState(PairingState.IDLE);
         return;
       }

       new AlertDialog
         .Builder(activity)
         .setMessage(
             "Please confirm that the following pairing code matches the one in your browser: "
             + pairingCode + ".")
         .setNegativeButton("Reject", (dialog, which) -> this.onReject(dialog, which))
         .setPositiveButton("Accept", (dialog, which) -> this.onAccept(dialog, which))
         .create().show();

     // If anything bad happens, disable ourselves.
     } catch (ThreadDeath t) {
       throw t;
     } catch (Throwable t0) {
       SdkAssert.failWith(t0);
       SdkDisabler.disableOnError(t0);
     }
   }

   private void onAccept(DialogInterface dialog, int which) {
     try {
       // A delay of 0 moves the accept request off the UI thread onto the machine's handler
       // thread.
       machine.schedule(new PostPairAcceptTask(machine, requestQueue), 0);
     } catch (ThreadDeath t) {
       throw t;
     } catch (Throwable t0) {
       SdkAssert.failWith(t0);
       SdkDisabler.disableOnError(t0);
     }
   }

   private void onReject(DialogInterface dialog, int which) {
     try {
       // Same hand-off as onAccept, for the reject request.
       machine.schedule(new PostPairRejectTask(machine, requestQueue), 0);
     } catch (ThreadDeath t) {
       throw t;
     } catch (Throwable t0) {
       SdkAssert.failWith(t0);
       SdkDisabler.disableOnError(t0);
     }
   }

   final EvPairingStateMachine machine;
   final EventDispatcher requestQueue;
   final int retryCount;
 }
