package be.jalrato.myboardbuddy.framework.core.debounce;

/**
 * The type Debouncer.
 */
public class Debouncer {

    /**
     * The Last time.
     */
    private long lastTime = 0;

    /**
     * The Debounce time.
     */
    private final long debounceTime;

    /**
     * Instantiates a new Debouncer.
     * @param debounceTime the debounce time
     */
    public Debouncer(final long debounceTime) {
        this.debounceTime = debounceTime;
    }

    /**
     * Instantiates a new Debouncer.
     */
    public Debouncer() {
        // The default window is 250, in the milliseconds of System.currentTimeMillis.
        this(250);
    }

    /**
     * Is ready boolean.
     *
     * @return the boolean
     */
    public boolean isReady() {

        // lastTime starts at 0, so the first call passes. With 250: a pass at 1000, then 1200
        // fails and 1250 passes. Rejected calls do not move lastTime.
        final boolean result = (System.currentTimeMillis() - lastTime) >= debounceTime;

        if (result) {
            lastTime = System.currentTimeMillis();
        }

        return result;
    }
}
