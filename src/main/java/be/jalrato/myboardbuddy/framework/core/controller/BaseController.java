/*
 * Forwards five lifecycle events to protected hooks, which do nothing unless a subclass overrides
 * them, once the controller is added as an observer to a Lifecycle. There is no ON_CREATE hook.
 * The annotated methods are package-private and are called by the lifecycle library, so subclasses
 * override start, pause, resume, stop and destroy instead.
 */
package be.jalrato.myboardbuddy.framework.core.controller;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * The type Base controller.
 */
public abstract class BaseController
        implements LifecycleObserver {

    /**
     * On start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart() {
        start();
    }

    /**
     * On pause.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        pause();
    }

    /**
     * On resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        resume();
    }

    /**
     * On stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop() {
        stop();
    }

    /**
     * On destroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        destroy();
    }

    /**
     * Start.
     */
    protected void start() {
    }

    /**
     * Pause.
     */
    protected void pause() {
    }

    /**
     * Resume.
     */
    protected void resume() {
    }

    /**
     * Stop.
     */
    protected void stop() {
    }

    /**
     * Destroy.
     */
    protected void destroy() {
    }
}
