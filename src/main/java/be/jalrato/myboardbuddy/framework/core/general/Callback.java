package be.jalrato.myboardbuddy.framework.core.general;

/**
 * The interface Callback.
 *
 * @param <T> the type parameter
 */
public interface Callback<T> {

    /**
     * Invoke.
     *
     * @param t the t
     */
    void invoke(T t);
}
