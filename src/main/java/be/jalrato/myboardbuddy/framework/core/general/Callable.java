package be.jalrato.myboardbuddy.framework.core.general;

/**
 * The interface Callable.
 *
 * @param <T> the type parameter
 */
public interface Callable<T> {

    /**
     * Call t.
     *
     * @return the t
     */
    T call();
}
