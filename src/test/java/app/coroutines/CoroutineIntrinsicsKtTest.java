/*
 * Checks the coroutine helpers of CoroutineIntrinsicsKt using hand-built parts. Completion is a
 * continuation that only carries a context. Block is a ContinuationImpl whose create makes a fresh
 * Block bound to a given completion. Interceptor swaps any continuation for a new Completion. One
 * test builds a coroutine from a Block and intercepts it twice; the other expects a plain lambda
 * to be rejected.
 */
package app.coroutines;

import static org.junit.Assert.*;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

import org.junit.Test;

/** The coroutine of a suspend block, and its intercepted form. */
public class CoroutineIntrinsicsKtTest {
    /** A continuation that only hands on its context. */
    static final class Completion implements Continuation<Object> {
        final CoroutineContext context;

        Completion(CoroutineContext context) {
            this.context = context;
        }

        public CoroutineContext getContext() {
            return context;
        }

        public void resumeWith(Object result) {
        }
    }

    /** A suspend block, as the compiler makes one. */
    static final class Block extends ContinuationImpl implements Function2<Object, Continuation<? super Object>, Object> {
        Block(Continuation<Object> completion) {
            super(completion);
        }

        protected Object invokeSuspend(Object result) {
            return result;
        }

        @SuppressWarnings("unchecked")
        public Continuation<Unit> create(Continuation<?> completion) {
            // The double cast is needed because Block is a Continuation of Object, not of Unit;
            // the new Block's completion is the argument, which the first test reads back with
            // getCompletion.
            return (Continuation<Unit>) (Continuation<?>) new Block((Continuation<Object>) completion);
        }

        public Object invoke(Object receiver, Continuation<? super Object> completion) {
            return null;
        }
    }

    /** Wraps every continuation it intercepts. */
    static final class Interceptor extends AbstractCoroutineContextElement implements ContinuationInterceptor {
        Interceptor() {
            // Registering under ContinuationInterceptor.Key is what lets a lookup of that key in a
            // context find this element.
            super(ContinuationInterceptor.Key);
        }

        @SuppressWarnings("unchecked")
        public <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
            // The result is a new Completion each time, never the continuation passed in, so an
            // intercepted result can be told apart by its type.
            return (Continuation<T>) (Continuation<?>) new Completion(continuation.getContext());
        }

        public void releaseInterceptedContinuation(Continuation<?> continuation) {
        }
    }

    @Test
    public void createsAndInterceptsTheCoroutineOfABlock() {
        Interceptor interceptor = new Interceptor();
        // An Interceptor is a context element and so a whole context on its own; the coroutine's
        // context therefore holds it.
        Completion completion = new Completion(interceptor);
        // This Block only serves as a prototype, so its completion is null; only the copy made
        // from it is bound to one.
        Block block = new Block(null);
        Continuation<?> coroutine = CoroutineIntrinsicsKt.createCoroutineUnintercepted(block, null, completion);
        assertTrue(coroutine instanceof Block);
        assertNotSame(block, coroutine);
        assertSame(completion, ((Block) coroutine).getCompletion());

        Continuation<?> intercepted = CoroutineIntrinsicsKt.interceptContinuation(coroutine);
        assertTrue(intercepted instanceof Completion);
        // Interceptor makes a new object on every call, so getting the same instance twice shows
        // that the first result is kept and reused.
        assertSame(intercepted, CoroutineIntrinsicsKt.interceptContinuation(coroutine));
        // Any other continuation is returned unchanged.
        assertSame(completion, CoroutineIntrinsicsKt.interceptContinuation(completion));
    }

    @Test(expected = ClassCastException.class)
    public void onlyACompiledBlockMakesACoroutine() {
        // A lambda is a Function2 but not a ContinuationImpl, and the call is expected to fail
        // with ClassCastException.
        Function2<Object, Object, Object> plain = (receiver, completion) -> null;
        CoroutineIntrinsicsKt.createCoroutineUnintercepted(plain, null, new Completion(kotlin.coroutines.EmptyCoroutineContext.INSTANCE));
    }
}
