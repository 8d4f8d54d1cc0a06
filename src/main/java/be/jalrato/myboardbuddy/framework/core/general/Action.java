package be.jalrato.myboardbuddy.framework.core.general;

/**
 * The interface Action.
 */
public interface Action {

    /**
     * Perform.
     */
    void perform();
}
