/*
 * Static helpers for driving a coroutine by hand: one builds a fresh continuation from a suspend
 * lambda and the completion it will resume, the other wraps a continuation with its context's
 * interceptor when it is a ContinuationImpl and returns any other continuation unchanged.
 */
package app.coroutines;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CoroutineIntrinsicsKt {
   public static final Continuation createCoroutineUnintercepted(Function2 block, Object receiver, Continuation completion) {
      Intrinsics.checkParameterIsNotNull(completion, "completion");
      // The block must be a compiled suspend lambda, which is a BaseContinuationImpl; any other
      // Function2 throws ClassCastException here.
      BaseContinuationImpl continuationImpl = (BaseContinuationImpl)block;
      return continuationImpl.create(completion);
   }

   public static final Continuation interceptContinuation(Continuation continuation) {
      Intrinsics.checkParameterIsNotNull(continuation, "$this$intercepted");
      Continuation candidate;
      if (continuation instanceof ContinuationImpl) {
         candidate = continuation;
      } else {
         candidate = null;
      }

      ContinuationImpl impl = (ContinuationImpl)candidate;
      if (impl != null) {
         continuation = impl.intercepted();
      }

      return continuation;
   }
}
