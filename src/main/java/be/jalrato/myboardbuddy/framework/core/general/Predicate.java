package be.jalrato.myboardbuddy.framework.core.general;

/**
 * The interface Predicate.
 *
 * @param <T> the type parameter
 */
public interface Predicate<T> {

    /**
     * Accept boolean.
     *
     * @param t the t
     * @return the boolean
     */
    boolean accept(T t);
}
