/*
 * Detects when the installed app version differs from the one last saved, and reports the change
 * as an app-package-change event. checkAppChange compares the stored AppInfo with the current one
 * from appStateStore.appInfoSource. It builds the event from the platform's install and update
 * times and hands it to the EventSink. It then always overwrites the stored AppInfo, so the next
 * check compares against this run. Package-lookup or proto errors are asserted and disable
 * tracking, but they do not skip the save.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.heapanalytics.android.internal.HeapException;

public final class AppInfoReporter implements AppChangeChecker {
  private final HeapClient eventBuilderFactory;
  private final AppStateStore appStateStore;
  private final Context context;
  private final EventSink persister;

  public AppInfoReporter(
      EventSink persister, Context context, HeapClient eventBuilderFactory, AppStateStore appStateStore) {
    this.persister = persister;
    this.eventBuilderFactory = eventBuilderFactory;
    this.appStateStore = appStateStore;
    this.context = context;
  }

  @Override
  public final void checkAppChange() {
    try {
      AppInfoProtos.AppInfo storedAppInfo = appStateStore.getStoredAppInfo();
      AppInfoProtos.AppInfo installedAppInfo = appStateStore.appInfoSource.getCurrentAppInfo();
      // A missing stored record counts as a change, so the first run after install or after
      // cleared preferences also reaches the event path.
      if (storedAppInfo == null || installedAppInfo.versionCode != storedAppInfo.versionCode) {
        PackageInfo pInfo =
            context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

        AppInfoProtos.AppInfo previousAppInfo = appStateStore.getStoredAppInfo();
        AppInfoProtos.AppInfo currentAppInfo = appStateStore.appInfoSource.getCurrentAppInfo();
        UserEvents.Event.AppPackageChangeEvent.Builder builder =
            UserEvents.Event.AppPackageChangeEvent.newBuilder().setCurrent(currentAppInfo);
        if (previousAppInfo != null) {
          // Upgrade is true only when the version code grew. For example, stored 3 and installed 5
          // gives true, and stored 5 and installed 3 gives false.
          builder
              .setPrevious(previousAppInfo)
              .setUpgrade(previousAppInfo.versionCode < currentAppInfo.versionCode);
        }
        UserEvents.Event.AppPackageChangeEvent changeEvent = (UserEvents.Event.AppPackageChangeEvent) builder.build();
        // With no previous record, an event is sent only when the package has never been updated
        // since install. An unknown previous state after an update produces no event, though the
        // current info is still saved below.
        if (changeEvent.hasPrevious()
            || pInfo.firstInstallTime == pInfo.lastUpdateTime) {
          UserEvents.EventRecord.Builder eventBuilder =
              eventBuilderFactory.createEvent(UserEvents.Event.KindCase.APP_PACKAGE_CHANGE);
          if (!changeEvent.hasPrevious()) {
            eventBuilder.setTimestamp(ProtoUtil.toTimestamp(pInfo.firstInstallTime));
          } else {
            eventBuilder.setTimestamp(ProtoUtil.toTimestamp(pInfo.lastUpdateTime));
          }
          if (!eventBuilder.hasHeader()) {
            eventBuilder.setEventHeader(eventBuilderFactory.createPageview());
          }
          eventBuilder.setPayload(
              eventBuilder.getEventBuilder().getAppPackageChangeBuilder().setEvent(changeEvent));
          persister.accept((UserEvents.EventRecord) eventBuilder.build());
        }
      }
    } catch (HeapException | PackageManager.NameNotFoundException t) {
      HeapAssert.failWith(t);
      HeapDisabler.disableOnError(t);
    }
    // Runs after the try/catch, so the saved info is refreshed even when reporting failed. commit
    // writes synchronously before the method returns.
    AppInfoProtos.AppInfo latestAppInfo = appStateStore.appInfoSource.getCurrentAppInfo();
    SharedPreferences.Editor editor = appStateStore.preferences.edit();
    editor.putString("application_info", ProtoUtil.encodeToBase64(latestAppInfo));
    editor.commit();
  }
}
