package app.coroutines;

/**
 * Base of the coroutine helpers; it holds nothing of its own.
 */
public class CoroutineBase {
}
