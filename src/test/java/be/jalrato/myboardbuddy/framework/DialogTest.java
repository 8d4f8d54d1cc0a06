/*
 * Tests the framework's dialog fragments inside NavigationTest.HostActivity: showing and hiding by
 * class, building an AlertDialog from a DialogContainer, and a permission-asking dialog whose
 * controller runs its action once the activity receives a grant. The nested classes are minimal
 * dialogs and controllers, each using R.layout.activity_base as its layout. Dialogs are found
 * through the fragment manager under their class's simple name, the tag the tests expect host.show
 * to use.
 */
package be.jalrato.myboardbuddy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import be.jalrato.myboardbuddy.AppTestBase;
import be.jalrato.myboardbuddy.R;
import be.jalrato.myboardbuddy.framework.core.controller.BaseController;
import be.jalrato.myboardbuddy.framework.core.controller.DialogFragmentPermissionController;
import be.jalrato.myboardbuddy.framework.core.permission.Permissible;
import be.jalrato.myboardbuddy.framework.ui.activity.BaseActivity;
import be.jalrato.myboardbuddy.framework.ui.fragment.BaseDialogFragment;
import be.jalrato.myboardbuddy.framework.ui.fragment.PermissionDialogFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class DialogTest extends AppTestBase {

    /**
     * Smallest concrete BaseDialogFragment: a layout and an empty anonymous BaseController.
     */
    public static class PlainDialog extends BaseDialogFragment<BaseController> {
        @Override
        protected int getLayoutResource() {
            return R.layout.activity_base;
        }

        @Override
        protected BaseController createController() {
            return new BaseController() { };
        }
    }

    public static class ContainerDialog extends PlainDialog {
        /**
         * Static, so the count is shared by every instance and reachable from the button's lambda
         * after the dialog is gone.
         */
        static int clicks;

        @Override
        protected DialogContainer getDialogContainer() {
            return new DialogContainer() {
                public int getTitle() { return R.string.app_name; }
                // Only the positive button is given; null negative and neutral buttons leave those
                // hidden, as containerBuildsAnAlertDialog checks for the negative one.
                public DialogContainerButton getPositiveButton() { return new DialogContainerButton(R.string.action_label_retry, (dialog, which) -> clicks++); }
                public DialogContainerButton getNegativeButton() { return null; }
                public DialogContainerButton getNeutralButton() { return null; }
            };
        }
    }

    /**
     * Exposes the protected context and feeds eval a Permissible for CHANGE_WIFI_STATE whose run
     * counts calls and whose denial does nothing.
     */
    public static class AskingController extends DialogFragmentPermissionController {
        int runs;

        AskingController(UIHandler uiHandler, Context context) {
            super(uiHandler, context);
        }

        Context context() {
            return context;
        }

        void ask() {
            eval(new Permissible() {
                public void run() { runs++; }
                public void denied() { }
                public String getPermission() { return Manifest.permission.CHANGE_WIFI_STATE; }
                public int getRationale() { return R.string.wifi_permission_rationale; }
            });
        }
    }

    public static class AskingDialog extends PermissionDialogFragment<AskingController> {
        /**
         * Holds an empty disposable added to compositeDisposable when the view is created; after
         * the host is recreated it must still be undisposed.
         */
        Disposable viewWork;

        @Override
        protected int getLayoutResource() {
            return R.layout.activity_base;
        }

        @Override
        protected AskingController createController() {
            // getContext is the host activity at creation time, and the fragment itself serves as
            // the controller's UIHandler.
            return new AskingController(this, getContext());
        }

        AskingController controller() {
            return controller;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            compositeDisposable.add(viewWork = Disposables.empty());
        }
    }

    private BaseActivity host() {
        // Built through Robolectric and stored in screen, so tearDownApp destroys the host after
        // each test.
        screen = Robolectric.buildActivity(NavigationTest.HostActivity.class).setup();
        return (BaseActivity) screen.get();
    }

    private <T extends DialogFragment> T shown(BaseActivity host, Class<T> type) {
        // idle first lets the fragment transaction commit before the lookup; null means no dialog
        // with that tag is attached.
        idle();
        return type.cast(host.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    @Test
    public void plainDialogShowsOnceAndItsDismissListenerFiresOnce() {
        BaseActivity host = host();
        int[] dismissed = { 0 };
        DialogInterface.OnDismissListener listener = dialog -> dismissed[0]++;
        host.show(PlainDialog.class, listener);
        PlainDialog dialog = shown(host, PlainDialog.class);
        assertTrue(dialog.getDialog().isShowing());
        // A second show of the same class keeps the existing fragment instead of adding another.
        host.show(PlainDialog.class);
        assertSame(dialog, shown(host, PlainDialog.class));

        // Hiding removes the fragment; the dismiss callback is then invoked by hand, and the
        // listener counts exactly one call.
        host.hide(PlainDialog.class);
        assertNull(shown(host, PlainDialog.class));
        dialog.onDismiss(dialog.getDialog());
        assertEquals(1, dismissed[0]);
    }

    @Test
    public void containerBuildsAnAlertDialog() {
        BaseActivity host = host();
        host.show(ContainerDialog.class);
        AlertDialog dialog = (AlertDialog) shown(host, ContainerDialog.class).getDialog();
        assertEquals(host.getString(R.string.app_name), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(host.getString(R.string.action_label_retry), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The positive button's handler increments the static counter once idle has run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, ContainerDialog.clicks);
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void permissionDialogRunsOnGrantAndFollowsItsActivity() {
        BaseActivity host = host();
        host.show(AskingDialog.class);
        AskingDialog dialog = shown(host, AskingDialog.class);
        // Asking without the permission makes the host activity request it; granting and passing
        // the result to the host's callback runs the Permissible once.
        dialog.controller().ask();
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.CHANGE_WIFI_STATE);
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
        assertEquals(1, dialog.controller().runs);

        // Recreating the host keeps the same dialog fragment instance, points its controller's
        // context at the new activity and leaves the view-scoped disposable alive.
        screen.recreate();
        idle();
        assertSame(dialog, shown((BaseActivity) screen.get(), AskingDialog.class));
        assertSame(screen.get(), dialog.controller().context());
        assertFalse(dialog.viewWork.isDisposed());
    }
}
