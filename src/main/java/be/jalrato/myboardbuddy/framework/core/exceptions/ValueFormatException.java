package be.jalrato.myboardbuddy.framework.core.exceptions;

import androidx.annotation.NonNull;

/**
 * The type Value format exception.
 */
public class ValueFormatException
        extends Exception {

    /**
     * Instantiates a new Value format exception.
     *
     * @param value the value
     * @param type  the type
     */
    public ValueFormatException(@NonNull final String value,
                                @NonNull final Class<?> type) {
        // Example: value "12a" with Integer.class gives: "12a" is not a proper Integer format.
        super(String.format("\"%s\" is not a proper %s format", value, type.getSimpleName()));
    }
}
