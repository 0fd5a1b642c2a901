/*
 * Dagger factory for MessagesSocketConnection. It needs the Application, a LifecycleOwner, a
 * SchedulerProvider, a SocketChannel and a MessageRepository. Instances come only from the static
 * create method. Every get() call reads all five providers and builds a new connection.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;

import com.dorvalin.freshconnect.conversation.messages.MessagesSocketConnection;

public final class MessagesSocketConnectionFactory implements Factory {
  private final Provider<Application> arg0Provider;

  private final Provider<LifecycleOwner> arg1Provider;

  private final Provider<SchedulerProvider> arg2Provider;

  private final Provider<SocketChannel> arg3Provider;

  private final Provider<MessageRepository> arg4Provider;

  private MessagesSocketConnectionFactory(
      Provider<Application> arg0Provider,
      Provider<LifecycleOwner> arg1Provider,
      Provider<SchedulerProvider> arg2Provider,
      Provider<SocketChannel> arg3Provider,
      Provider<MessageRepository> arg4Provider) {
    this.arg0Provider = arg0Provider;
    this.arg1Provider = arg1Provider;
    this.arg2Provider = arg2Provider;
    this.arg3Provider = arg3Provider;
    this.arg4Provider = arg4Provider;
  }

  @Override
  public final Object get() {
    // Nothing is cached, so two get() calls make two separate connections, each with the
    // LifecycleOwner its provider returns at that moment.
    return new MessagesSocketConnection(arg0Provider.get(), arg1Provider.get(), arg2Provider.get(), arg3Provider.get(), arg4Provider.get());
  }

  /**
   * This method passes the five providers to the private constructor unchanged and in the same
   * order.
   */
  public static MessagesSocketConnectionFactory create(Provider<Application> arg0Provider,
      Provider<LifecycleOwner> arg1Provider, Provider<SchedulerProvider> arg2Provider,
      Provider<SocketChannel> arg3Provider, Provider<MessageRepository> arg4Provider) {
    return new MessagesSocketConnectionFactory(arg0Provider, arg1Provider, arg2Provider, arg3Provider, arg4Provider);
  }
}
