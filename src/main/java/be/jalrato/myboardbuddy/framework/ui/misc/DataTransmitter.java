/*
 * Declares sending an Intent whose outcome, a result code paired with returned Intent data, is
 * delivered to a Callback as a Result.
 */
package be.jalrato.myboardbuddy.framework.ui.misc;

import android.content.Intent;

import be.jalrato.myboardbuddy.framework.core.general.Callback;

public interface DataTransmitter {

    void send(Intent data, Callback<Result> callback);

    class Result {

        public final int code;
        public final Intent data;

        public Result(int code, Intent data) {
            this.code = code;
            this.data = data;
        }

    }

}
