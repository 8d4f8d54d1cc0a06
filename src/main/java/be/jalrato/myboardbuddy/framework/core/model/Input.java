package be.jalrato.myboardbuddy.framework.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import be.jalrato.myboardbuddy.framework.core.general.Callback;

/**
 * The type Input.
 */
public abstract class Input {

    /**
     * The Content.
     */
    private String content;

    /**
     * The Error callback.
     */
    private Callback<Integer> errorCallback;

    /**
     * The Error.
     */
    private int error;

    /**
     * Instantiates a new Input.
     *
     * @param content       the content
     * @param errorCallback the error callback
     */
    public Input(@NonNull final String content,
                 @Nullable final Callback<Integer> errorCallback) {
        this.content = content;
        this.errorCallback = errorCallback;
    }

    /**
     * Gets content.
     *
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * Gets error resource.
     *
     * @return the error resource
     */
    public int getErrorResource() {
        return error;
    }

    /**
     * Is valid boolean.
     *
     * @return the boolean
     */
    public boolean isValid() {

        // -1 means valid. Any other value is taken as an error resource.
        final int result = validate(content);

        // Stored even when it is -1, so getErrorResource returns -1 after a passing check.
        error = result;

        // Without a callback, an error is only returned as false and kept for getErrorResource.
        if (result != -1) {
            invokeError(result);
            return false;
        }

        return true;
    }

    /**
     * Invoke error.
     *
     * @param error the error
     */
    public void invokeError(final int error) {

        // Does nothing without a callback, and never changes the stored error.
        if (errorCallback != null) {
            errorCallback.invoke(error);
        }
    }

    /**
     * Validates the content.
     *
     * @param content the content
     * @return the error resource, or -1 when the content is valid
     */
    protected abstract int validate(@NonNull final String content);
}
