/*
 * Creates unstarted threads that all share one configured name and daemon flag. The name is
 * checked on every newThread call, which throws NullPointerException when it is null.
 */
package app.concurrent;

import java.util.concurrent.ThreadFactory;

import kotlin.jvm.internal.Intrinsics;

public final class NamedThreadFactory implements ThreadFactory {
  public final boolean daemon;
  public final String name;

  public NamedThreadFactory(String name, boolean daemon) {
    this.name = name;
    this.daemon = daemon;
  }

  @Override // java.util.concurrent.ThreadFactory
  public final Thread newThread(Runnable runnable) {
    String threadName = this.name;
    Intrinsics.checkNotNullParameter(threadName, "$name");
    Thread thread = new Thread(runnable, threadName);
    // Daemon threads do not keep the JVM running once all other non-daemon threads have ended.
    thread.setDaemon(this.daemon);
    return thread;
  }
}
