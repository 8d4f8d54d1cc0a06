/*
 * Callback through which a view reports the chosen option as an integer.
 */
package be.jalrato.myboardbuddy.app.core.controller.interfaces;

public interface IConnectionController {
    void clicked(int choice);
}
