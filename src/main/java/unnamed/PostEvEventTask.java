/*
 * Sends one ev_event: compresses the screenshot to JPEG, wraps it with the app state and optional
 * touch point in an Envelope, and enqueues it on the EventDispatcher. A successful response pushes
 * the session timeout back by replacing the pending PostPeaceoutTask; a failed one resets the
 * session and returns the machine to IDLE, which cancels all pending tasks. When saveDir is given
 * a local copy is also written. The bitmap is recycled at the end, so one task can run only once.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import unnamed.EvPairingStateMachine.PairingState;

final class PostEvEventTask implements KonamiListener {
   private final Point touchPoint;
   private final Protos.AppState pairingInfo;
   private final Bitmap screenshot;
   // Where to store a local copy of the screenshot.
   private final File saveDir;

   public PostEvEventTask(EvPairingStateMachine machine, EventDispatcher requestQueue,
       Protos.AppState pairingInfo, Bitmap screenshot, Point touchPoint, File saveDir) {
     this.machine = machine;
     this.requestQueue = requestQueue;
     this.pairingInfo = pairingInfo;
     this.screenshot = screenshot;
     this.touchPoint = touchPoint;
     this.saveDir = saveDir;
   }

   @Override
   public void run() {
     Log.d("HeapPostEVEvent", "PostEVEvent event triggering.");
     final Bitmap bitmap = screenshot;
     // Returning here skips the request, the local copy and the recycle at the end.
     if (bitmap == null) {
       Log.e("HeapPostEVEvent", "Null bitmap. Will not store screenshot trackerrmation in EV request.");
       return;
     }

     final Protos.AppState trackerInfo = pairingInfo;
     ClientSession session = machine.session;
     Envelope.Builder builder = Envelope.newBuilder();
     {
       ClientInfo clientInfo = session.buildClientInfo();
       builder.setHeader(clientInfo);
       EventWrapper.Builder evBuilder = EventWrapper.newBuilder();
       evBuilder.setAppState(trackerInfo);

       try (ByteString.Output output = ByteString.newOutput()) {
         // Quality 50 out of 100; the compressed bytes collect in output and become the payload
         // below.
         bitmap.compress(Bitmap.CompressFormat.JPEG, 50, output);
         // Starts from the fresh envelope's default ev event to obtain an EvEvent.Builder to fill
         // in.
         EvEvent.Builder evEventBuilder = builder.getEvent().getEvEvent().toBuilder();

         // Include the touch point if one was given.
         if (touchPoint != null) {
           // The touch point's x is stored as width and its y as height.
           evEventBuilder.setDeviceInfo(ScreenSize.newBuilder()
               .setWidth(touchPoint.x).setHeight(touchPoint.y));
         }

         evEventBuilder.setPayload(output.toByteString());
         evBuilder.setEvEvent(evEventBuilder);
         builder.setEvent(evBuilder);
         Envelope request = builder.build();
         ProtoRequest<PairingStatus> req = new ProtoRequest<>(
             request,
             new ProtoRequest.ResponseCallback() {
               @Override
               public void onResult(int statusCode, URL url, ProtoMessage message,
                   Exception e) {
                 // Success means a status below 400 with no exception; anything else ends the
                 // pairing session.
                 if (statusCode < 400 && e == null) {
                   // Replace the pending peaceout, so the session times out
                   // 15 minutes after the last ev_event.
                   machine.handler.removeCallbacksAndMessages(PostPeaceoutTask.class);
                   // 15 * 60 * 1000 = 900000 ms; the class literal is the same token removed on
                   // the line above, so only one timer stays pending.
                   machine.scheduleTagged(new PostPeaceoutTask(
                       machine, requestQueue), 15 * 60 * 1000, PostPeaceoutTask.class);
                   return;
                 }

                 if (statusCode >= 400) {
                   Log.w("HeapPostEVEvent", "POST ev_event returned "
                       + Integer.toString(statusCode) + " response. Ending EV pairing session.");
                 } else {
                   Log.w("HeapPostEVEvent", "POST ev_event failed due to following exception: ", e);
                   Log.w("HeapPostEVEvent", "Ending EV pairing session.");
                 }
                 session.resetSession();
                 // Going IDLE also drops the pending peaceout and heartbeat tasks.
                 machine.setState(PairingState.IDLE);
               }
             },
             PairingStatus.parser());
         requestQueue.enqueue(req);

       } catch (IOException e) {
         Log.e("HeapPostEVEvent", "Failed to serialize bitmap: ", e);
       }
     }

     if (saveDir != null) {
       final Bitmap screenshot = this.screenshot;
       final String outName = "screenshot_" + System.nanoTime() + ".png";
       try (FileOutputStream out = new FileOutputStream(new File(saveDir, outName))) {
         screenshot.compress(Bitmap.CompressFormat.JPEG, 50, out);
         Log.d("HeapPostEVEvent", "Saved screenshot to " + outName);
       } catch (IOException e) {
         Log.e("HeapPostEVEvent", "Failed to write screenshot file" + outName + ": ", e);
       }
     }

     // We're done with this snapshot by now.
     this.screenshot.recycle();
   }

   final EvPairingStateMachine machine;
   final EventDispatcher requestQueue;
 }
