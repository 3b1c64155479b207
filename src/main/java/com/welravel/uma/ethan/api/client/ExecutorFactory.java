/*
 * Supplies the Executor used for Retrofit callbacks. Each get() returns a new single-thread
 * executor, so tasks given to one instance run one at a time, in submission order.
 */
package com.welravel.uma.ethan.api.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ExecutorFactory implements Factory<Executor> {
   private final OttDigestClientProvider clientModule;

   private ExecutorFactory(OttDigestClientProvider clientModule) {
      assert clientModule != null;

      this.clientModule = clientModule;
   }

   @Override
   public Executor get() {
      return provideCallbackExecutor();
   }

   private static Executor provideCallbackExecutor() {
      // Executors.newSingleThreadExecutor() does not return null; the check only enforces the
      // binding's non-null contract.
      return Preconditions.checkNotNull(Executors.newSingleThreadExecutor(), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<Executor> create(OttDigestClientProvider clientModule) {
      return new ExecutorFactory(clientModule);
   }
}
