/*
 * Connection screen that renders what its AutomaticConnectionController decides. User input from
 * the connect button and the menu goes to the controller. The controller calls back through the
 * UIHandler methods to fill the list, update the connect button, or open system settings and other
 * activities. The controller is initialized in onViewCreated only after the adapter exists,
 * because the list callbacks use that adapter.
 */
package be.jalrato.myboardbuddy.app.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import be.jalrato.myboardbuddy.R;
import be.jalrato.myboardbuddy.app.core.controller.AutomaticConnectionController;
import be.jalrato.myboardbuddy.app.ui.activity.ManualConnectionActivity;
import be.jalrato.myboardbuddy.app.ui.activity.VideoActivity;
import be.jalrato.myboardbuddy.app.ui.custom.ConnectButton;
import be.jalrato.myboardbuddy.app.ui.list.adapter.ConnectionScreenAdapter;
import be.jalrato.myboardbuddy.framework.ui.fragment.PermissionFragment;
import be.jalrato.myboardbuddy.framework.ui.list.interfaces.MultiAdapterModel;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

/**
 * The main screen showing the status information about the connection.
 * Allows a fallback on a manual connection through the advanced settings.
 */
public class AutomaticConnectionFragment extends PermissionFragment<AutomaticConnectionController> implements AutomaticConnectionController.UIHandler {

    @BindView(R.id.recyclerview)
    protected RecyclerView recyclerView;

    @BindView(R.id.connect_button)
    protected ConnectButton connectButton;

    private ConnectionScreenAdapter connectionScreenAdapter;
    private AlertDialog permissionDialog;

    @Override
    protected AutomaticConnectionController createController() {
        return new AutomaticConnectionController(getContext(), this);
    }

    @Override
    protected boolean getHasOptionsMenu() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_automatic_connection;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built with the controller and must exist before initialize, in case
        // initialize calls renderAdapter or renderAdapterUpdate.
        connectionScreenAdapter = new ConnectionScreenAdapter(controller);
        controller.initialize();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // the home button is consumed without action
        if (item.getItemId() == android.R.id.home) {
            return true;
        }
        // Every item id other than home goes to the controller before the default handling runs.
        controller.onMenuItem(item.getItemId());
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.connect_button)
    protected void connectButtonClicked() {
        controller.connect();
    }

    @Override
    public void renderAdapter(List<MultiAdapterModel> items) {
        connectionScreenAdapter.setItems(items);
        // Each call replaces the items and reattaches the adapter with a new vertical layout
        // manager.
        recyclerView.setAdapter(connectionScreenAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    public void renderAdapterUpdate() {
        // Rebinds every row, without item-level change notifications.
        connectionScreenAdapter.notifyDataSetChanged();
    }

    @Override
    public void renderLocationServiceRequest() {
        // Skipped when the fragment has no context, for example after it has been detached.
        if (getContext() != null) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }
    }

    @Override
    public void renderEnableWifi() {
        // Opens the system internet connectivity panel on top of the app.
        Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
        startActivityForResult(panelIntent, 0);
    }

    @Override
    public void renderAdvancedSettings() {
        launch(ManualConnectionActivity.class);
    }

    @Override
    public void renderSettingsPermission() {
        if (getContext() != null) {
            // The package URI opens the write-settings screen at this app's own entry.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getContext().getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }
    }

    @Override
    public void renderVideo() {
        launch(VideoActivity.class);
    }

    @Override
    public void renderConnectButtonState(AutomaticConnectionController.ConnectButtonState state) {
        // ACTIVE gives an enabled button with no spinner. CONNECTING gives a disabled button with
        // a spinner. Any other state gives a disabled button with no spinner.
        connectButton.enable(state.equals(AutomaticConnectionController.ConnectButtonState.STATE_ACTIVE));
        connectButton.showProgress(state.equals(AutomaticConnectionController.ConnectButtonState.STATE_CONNECTING));
    }
}
