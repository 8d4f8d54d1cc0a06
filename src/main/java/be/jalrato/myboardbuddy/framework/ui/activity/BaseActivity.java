/*
 * Base for screens that host one swappable BaseFragment in R.id.fragment_container, show
 * BaseDialogFragments by class, and launch other activities. onCreate first detects a restore into
 * a new process and restarts the app. Otherwise it sets the layout, loads the initial fragment on
 * a fresh start, and calls the no-argument onCreate hook. Fragments and dialogs are tagged with
 * their class's simple name, so a lookup by class reuses an attached instance instead of creating
 * another. Back presses are offered to the fragments before the default handling runs.
 */
package be.jalrato.myboardbuddy.framework.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import be.jalrato.myboardbuddy.R;
import be.jalrato.myboardbuddy.framework.ui.fragment.BaseDialogFragment;
import be.jalrato.myboardbuddy.framework.ui.fragment.BaseFragment;
import be.jalrato.myboardbuddy.framework.ui.misc.NavigationHandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.ListIterator;

public abstract class BaseActivity extends AppCompatActivity implements NavigationHandler {

    //region DialogStyle annotation

    @IntDef({ DialogFragment.STYLE_NORMAL , DialogFragment.STYLE_NO_TITLE, DialogFragment.STYLE_NO_FRAME, DialogFragment.STYLE_NO_INPUT})
    @Retention(RetentionPolicy.SOURCE)
    private @interface DialogStyle {
    }

    //endregion

    //region Static

    public static boolean isFirstOnCreateInvocation = true;

    //endregion

    //region Fields

    private FragmentManager fragmentManager;

    //endregion

    //region Lifecycle methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Because the flag is static, it is true only for the first onCreate in the process.
        // Combined with non-null saved state, it separates a restore after the process was killed
        // from a rotation in a live process, where the flag is already false.
        if (savedInstanceState != null && isFirstOnCreateInvocation) {
            // Saved state is restored in a fresh process. Relaunch the app.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(launchIntent);
            // finishAffinity closes this activity and those below it in the task with the same
            // affinity, so the relaunched app starts on a clean stack.
            finishAffinity();
        }
        else {
            setContentView(getLayoutResource());
            // Cached before goTo below, which needs it.
            fragmentManager = getSupportFragmentManager();

            // Load initial fragment if provided and no fragment has been loaded yet.
            if (savedInstanceState == null) {
                Class<? extends BaseFragment> initialFragment = getInitialFragment();
                if (initialFragment != null) {
                    goTo(initialFragment);
                }
            }

            // The subclass hook runs after the layout is set and the initial fragment transaction
            // is scheduled, and it is skipped entirely on the relaunch path.
            onCreate();
        }

        // Cleared on both paths, so no later activity in this process takes the relaunch branch.
        isFirstOnCreateInvocation = false;
    }

    //endregion

    //region Public methods

    @Override
    public void goTo(Class<? extends BaseFragment> fragmentClass, String backStackName) {
        setFragment(fragmentClass, backStackName);
    }

    /**
     * Without a back stack name the replace is not added to the back stack, so back does not
     * return to the previous fragment.
     */
    public void goTo(Class<? extends BaseFragment> fragmentClass) {
        goTo(fragmentClass, null);
    }

    public void show(Class<? extends BaseDialogFragment> dialogClass, @DialogStyle int style, int theme) {
        show(dialogClass, style, theme, null);
    }

    /**
     * The dialog is created only if no fragment with that simple-name tag is attached. A repeat
     * call while it is showing does nothing, and its style, theme and listener are ignored.
     */
    public void show(Class<? extends BaseDialogFragment> dialogClass, @DialogStyle int style, int theme, DialogInterface.OnDismissListener dismissListener) {
        String name = dialogClass.getSimpleName();
        BaseDialogFragment dialogFragment = (BaseDialogFragment)fragmentManager.findFragmentByTag(name);

        if (dialogFragment == null) {
            try {
                // Class.newInstance needs an accessible no-argument constructor; a failure becomes
                // an unchecked RuntimeException naming the class.
                dialogFragment = dialogClass.newInstance();
                dialogFragment.setStyle(style, theme);
            }
            catch (InstantiationException | IllegalAccessException exception) {
                throw new RuntimeException("Can't instantiate " + name);
            }

            dialogFragment.setOnDismissListener(dismissListener);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Added with a tag but no container, so the DialogFragment shows itself as a dialog;
            // that tag is what later show and hide calls look up.
            fragmentTransaction.add(dialogFragment, name);
            fragmentTransaction.commit();
        }
    }

    public void show(Class<? extends BaseDialogFragment> dialogClass, int theme) {
        show(dialogClass, DialogFragment.STYLE_NORMAL, theme, null);
    }

    public void show(Class<? extends BaseDialogFragment> dialogClass, int theme, DialogInterface.OnDismissListener dismissListener) {
        show(dialogClass, DialogFragment.STYLE_NORMAL, theme, dismissListener);
    }

    /**
     * Overloads without a theme fall back to STYLE_NORMAL with R.style.AppTheme_Dialog_Fragment.
     */
    public void show(Class<? extends BaseDialogFragment> dialogClass, DialogInterface.OnDismissListener dismissListener) {
        show(dialogClass, DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog_Fragment, dismissListener);
    }

    public void show(Class<? extends BaseDialogFragment> dialogClass) {
        show(dialogClass, DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog_Fragment);
    }

    /**
     * Does nothing if no dialog with that tag is attached.
     */
    public void hide(Class<? extends BaseDialogFragment> dialogClass) {
        String name = dialogClass.getSimpleName();
        BaseDialogFragment dialogFragment = (BaseDialogFragment)fragmentManager.findFragmentByTag(name);

        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    @Override
    public void goBack() {
        // Calls the framework back handling directly, which bypasses the fragment-first dispatch
        // in onBackPressed below.
        super.onBackPressed();
    }

    /**
     * newTask adds NEW_TASK with CLEAR_TASK, so the target starts a fresh task and the activities
     * already in it are cleared. reorderToFront brings an existing instance of the target forward
     * instead of creating another.
     */
    @Override
    public void launch(Class<? extends AppCompatActivity> activityClass, boolean newTask, boolean reorderToFront) {
        Intent intent = new Intent(this, activityClass);

        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        if (reorderToFront) {
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }

        startActivity(intent);
    }

    public void launch(Class<? extends AppCompatActivity> activityClass, boolean newTask) {
        launch(activityClass, newTask, false);
    }

    public void launch(Class<? extends AppCompatActivity> activityClass) {
        launch(activityClass, false);
    }

    //endregion

    //region Public method overrides

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = fragmentManager.getFragments();
        // Starting the iterator at size lets the loop walk from the last fragment backward;
        // fragments that are not BaseFragment are skipped.
        ListIterator<Fragment> fragmentListIterator = fragments.listIterator(fragments.size());

        // Offer the back press to the fragments in reverse order until a BaseFragment consumes it.
        while (fragmentListIterator.hasPrevious()) {
            Fragment fragment = fragmentListIterator.previous();
            if (fragment instanceof  BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
                return;
            }
        }

        // Reached only when no BaseFragment consumed the press, so the default back behaviour
        // applies.
        super.onBackPressed();
    }

    //endregion

    //region Protected methods

    protected void onCreate() {
        // Hook for subclasses; does nothing by default.
    }

    /**
     * Overrides must supply a layout containing R.id.fragment_container, because setFragment
     * replaces into that id.
     */
    protected int getLayoutResource() {
        return R.layout.activity_base;
    }

    protected Class<? extends BaseFragment> getInitialFragment() {
        // BaseActivity will not set an initial fragment when this method returns null.
        return null;
    }

    //endregion

    //region Private methods

    private void setFragment(Class<? extends BaseFragment> fragmentClass, String backStackName) {
        // An instance already tagged with this class name, for example one kept on the back stack,
        // is reused rather than recreated.
        String name = fragmentClass.getSimpleName();
        BaseFragment fragment = (BaseFragment)fragmentManager.findFragmentByTag(name);

        if (fragment == null) {
            try {
                fragment = fragmentClass.newInstance();
            }
            catch (InstantiationException | IllegalAccessException exception) {
                throw new RuntimeException("Can't instantiate " + name);
            }
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes the fragments currently in the container and then adds this one under
        // the tag.
        transaction.replace(R.id.fragment_container, fragment, name);

        if (backStackName != null) {
            transaction.addToBackStack(backStackName);
        }

        // commit schedules the transaction instead of running it at once.
        transaction.commit();
    }

    //endregion
}
