/*
 * Base fragment that creates a controller, observes it through the lifecycle, binds views and
 * forwards navigation to the hosting activity. That activity must implement NavigationHandler. It
 * also starts activities for result and routes each result to the callback registered under its
 * request code. A subclass chooses options-menu visibility by overriding getHasOptionsMenu,
 * because setHasOptionsMenu is made inert.
 */
package be.jalrato.myboardbuddy.framework.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import be.jalrato.myboardbuddy.framework.core.controller.BaseController;
import be.jalrato.myboardbuddy.framework.core.general.Callback;
import be.jalrato.myboardbuddy.framework.ui.activity.BaseActivity;
import be.jalrato.myboardbuddy.framework.ui.misc.DataTransmitter;
import be.jalrato.myboardbuddy.framework.ui.misc.NavigationHandler;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseFragment<C extends BaseController> extends Fragment implements DataTransmitter {

    /**
     * Static, so request codes stay distinct across all fragment instances; the first send uses 1,
     * the next 2, and so on.
     */
    private static final AtomicInteger transmissionId = new AtomicInteger(0); // used as request code to identify call-backs

    /**
     * Per-instance map from request code to pending callback; entries are removed when their
     * result arrives.
     */
    private SparseArray<Callback<DataTransmitter.Result>> transmissionCallbacks = new SparseArray<>();
    private NavigationHandler navigationHandler;

    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private Unbinder unbinder;
    protected C controller;

    protected abstract int getLayoutResource();
    protected abstract C createController();

    /**
     * Read once per onCreateInternal and applied through the superclass, since this class's
     * setHasOptionsMenu ignores its argument.
     */
    protected boolean getHasOptionsMenu() {
        return false;
    }

    /**
     * Does nothing; override getHasOptionsMenu() to decide on options menu visibility.
     * @param visible Ignored.
     */
    @Override
    public final void setHasOptionsMenu(boolean visible) {
        // overridden to do nothing
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps controller and pending callbacks across configuration
        // changes; onCreateInternal runs on a fresh create or when the activity is not in its
        // first onCreate.
        this.setRetainInstance(true);

        if (savedInstanceState == null) {
            onCreateInternal();
        }
        else if (!BaseActivity.isFirstOnCreateInvocation) {
            // re-initialize only when this is not the activity's first onCreate invocation
            onCreateInternal();
        }
    }

    private void onCreateInternal() {
        this.controller = this.createController();
        this.getLifecycle().addObserver(this.controller);
        // Calls the superclass directly to get past the final no-op override in this class.
        super.setHasOptionsMenu(this.getHasOptionsMenu());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(this.getLayoutResource(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.compositeDisposable.clear();
        this.unbinder.unbind();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Attaching to a host without NavigationHandler fails immediately instead of failing later
        // at a navigation call.
        if(!(context instanceof NavigationHandler)) {
            throw new RuntimeException(context.toString() + " must implement NavigationHandler");
        }
        else {
            this.navigationHandler = (NavigationHandler)context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once detached, goBack, goTo and launch silently do nothing because they check for a null
        // handler.
        this.navigationHandler = null;
    }

    /**
     * Returns false by default; a subclass overrides it to react to the back key.
     */
    public boolean onBackPressed() {
        return false;
    }

    protected void goBack() {
        if (this.navigationHandler != null) {
            this.navigationHandler.goBack();
        }
    }

    /**
     * backStackName may be null, which is what the one-argument overload passes.
     */
    protected void goTo(Class<? extends BaseFragment> targetFragment, String backStackName) {
        if (this.navigationHandler != null) {
            this.navigationHandler.goTo(targetFragment, backStackName);
        }
    }

    protected void goTo(Class<? extends BaseFragment> targetFragment) {
        this.goTo(targetFragment, null);
    }

    /**
     * Without a third argument, reorderToFront is false.
     */
    protected void launch(Class<? extends BaseActivity> targetActivity, boolean newTask) {
        this.launch(targetActivity, newTask, false);
    }

    protected void launch(Class<? extends BaseActivity> targetActivity, boolean newTask, boolean reorderToFront) {
        if (this.navigationHandler != null) {
            this.navigationHandler.launch(targetActivity, newTask, reorderToFront);
        }
    }

    protected void launch(Class<? extends BaseActivity> targetActivity) {
        // Without further arguments, newTask is false as well.
        this.launch(targetActivity, false);
    }

    @Override
    public void send(Intent intent, Callback<DataTransmitter.Result> callback) {
        // Each send gets a fresh code, so two outstanding requests from one fragment never share a
        // callback.
        int requestCode = transmissionId.incrementAndGet();

        // store call-back under a unique request code and send intent
        transmissionCallbacks.put(requestCode, callback);
        this.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The entry is removed before the callback runs; a result whose code was never stored
        // finds null and is ignored.
        Callback<Result> callback = transmissionCallbacks.get(requestCode);
        transmissionCallbacks.remove(requestCode);

        if (callback != null) {
            callback.invoke(new Result(resultCode, data));
        }
    }
}
