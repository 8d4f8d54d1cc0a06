/*
 * Manual connection screen that finds its views by id and sends button presses to
 * ManualConnectionController. It applies the controller's callbacks: description texts, the Wi-Fi
 * panel or network picker, enabling the connect button, and opening video playback.
 */
package be.jalrato.myboardbuddy.app.ui.fragment;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import be.jalrato.myboardbuddy.R;
import be.jalrato.myboardbuddy.app.core.Constants;
import be.jalrato.myboardbuddy.app.core.controller.ManualConnectionController;
import be.jalrato.myboardbuddy.app.ui.activity.VideoActivity;
import be.jalrato.myboardbuddy.app.ui.custom.ConnectButton;
import be.jalrato.myboardbuddy.framework.ui.fragment.BaseFragment;

import com.google.android.material.button.MaterialButton;

public class ManualConnectionFragment extends BaseFragment<ManualConnectionController> implements ManualConnectionController.UIHandler {

    private ConnectButton connectButton;

    private MaterialButton wifiSettingsbutton;
    private AppCompatTextView textviewDescription;

    @Override
    protected ManualConnectionController createController() {
        return new ManualConnectionController(this, getContext());
    }

    @Override
    protected boolean getHasOptionsMenu() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_manual_connection;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views and listeners are set before controller.initialize, because any render callback
        // made during initialize reads these fields.
        connectButton = view.findViewById(R.id.connect_button);
        wifiSettingsbutton = view.findViewById(R.id.open_wifi_button);
        textviewDescription = view.findViewById(R.id.textview_description);

        connectButton.setOnClickListener(v -> {
            controller.connect();
        });

        wifiSettingsbutton.setOnClickListener(v -> {
            controller.wifiButtonClicked();
        });
        controller.initialize();
    }

    @Override
    public void renderEnableWifiDescription() {
        // Used when Wi-Fi is off. The same button then reads as an enable action.
        textviewDescription.setText(R.string.wifi_not_enabled);
        wifiSettingsbutton.setText(R.string.wifi_connection_request_button_enable);
    }

    @Override
    public void renderConnectToWifiDescription() {
        // The rationale string takes the network name and password from Constants as its two
        // format arguments.
        textviewDescription.setText(this.getString(R.string.fallback_rationale, Constants.SSID, Constants.SSID_PW));
        wifiSettingsbutton.setText(R.string.fallback_button);
    }

    @Override
    public void renderEnableWifi() {
        // Opens the system internet connectivity panel so Wi-Fi can be turned on without leaving
        // the app.
        Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
        startActivityForResult(panelIntent, 0);
    }

    @Override
    public void renderWifiSettings() {
        // Opens the system Wi-Fi network picker in a new task that stays out of the recents list.
        startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
    }

    @Override
    public void renderVideo() {
        launch(VideoActivity.class);
    }

    @Override
    public void enableConnectButton(boolean enabled) {
        // Only the inner button's enabled state changes. This screen never shows the spinner.
        connectButton.enable(enabled);
    }
}
