/*
 * List-row model for a request shown by a multi-type adapter, holding a title, a description, a
 * granted flag, and text and enabled state for up to two buttons. Each button is tied to an
 * integer action fixed at construction, while the display fields are set afterwards through
 * setters.
 */
package be.jalrato.myboardbuddy.app.core.model;

import be.jalrato.myboardbuddy.framework.ui.list.interfaces.MultiAdapterModel;

public class Request extends MultiAdapterModel {

    public static final int VIEW_TYPE = 1;

    private String title;
    private String description;
    private final int action;
    /**
     * Holds -1 when the one-argument constructor is used, marking that no second action exists.
     */
    private final int action2;
    private boolean granted;
    private String buttonText;
    private String buttonText2;
    /**
     * The first button starts enabled and the second disabled until setButton2Enabled is called.
     */
    private boolean buttonEnabled = true;
    private boolean button2Enabled = false;

    public Request(final int action) {
        this.action = action;
        this.action2 = -1;
    }

    public Request(final int action, final int action2) {
        this.action = action;
        this.action2 = action2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public int getAction() {
        return action;
    }

    public int getAction2() {
        return action2;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }

    public void setButtonText(final String text) {
        buttonText = text;
    }

    public void setButtonText2(final String text) {
        buttonText2 = text;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButton2Text() {
        return buttonText2;
    }

    public void setButtonEnabled(boolean enabled) {
        buttonEnabled = enabled;
    }

    public boolean getButtonEnabled() {
        return buttonEnabled;
    }

    public void setButton2Enabled(boolean enabled) {
        button2Enabled = enabled;
    }

    public boolean getButton2Enabled() {
        return button2Enabled;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
