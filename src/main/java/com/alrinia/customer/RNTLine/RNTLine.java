/*
 * Starts a LINE login activity from React Native and reports its outcome through one stored
 * callback. signIn stores the callback, registers the activity listener on the React context, and
 * starts the intent returned by b_2.a for the configured channel id. When the activity returns,
 * onActivityResult passes the intent through b_2.a, invokes the waiting callback exactly once, and
 * then clears it.
 */
package com.alrinia.customer.RNTLine;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.linecorp.linesdk.auth.b_2;
import com.linecorp.linesdk.auth.c_2;
import com.linecorp.linesdk.d;
import com.linecorp.linesdk.e;

import java.lang.ref.WeakReference;

public class RNTLine extends ReactContextBaseJavaModule {
    /**
     * Callback of the sign-in in progress, where null means no request is waiting. A second signIn
     * before a result arrives replaces the first callback.
     */
    private Callback currentCallback;
    /**
     * Passed to startActivityForResult and matched in onActivityResult. A result with any other
     * code still answers the waiting callback with three nulls.
     */
    private static int LINE_REQUEST_CODE = 99999;


    public RNTLine(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNTLine";
    }


    private ActivityEventListener activityEventListener = new ActivityEventListener() {
        WeakReference<RNTLine> moduleRef = new WeakReference<RNTLine>(RNTLine.this);

        @Override
        public void onNewIntent(Intent intent) {

        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
            // The result is ignored when this reference has been cleared.
            RNTLine module = moduleRef.get();

            //ignore stray intents
            if(module == null || module.currentCallback == null)
                return;

            // Only a result with this request code and a non-null intent is parsed. For example,
            // code 99999 with a null intent takes the else branch and answers with nulls.
            if(requestCode == LINE_REQUEST_CODE && intent != null){
                c_2 loginResult = b_2.a(intent);
                d responseCode = loginResult.a();
                e loginData = loginResult.b();

                // Every code answers and clears the callback; only SUCCESS passes a token.
                switch (responseCode) {
                    case SUCCESS:
                        // A SUCCESS without data still answers, with null in the token position.
                        if(loginData != null){
                            String accessToken = loginData.a().a();

                            module.currentCallback.invoke(null, accessToken, null);
                        }
                        else{
                            module.currentCallback.invoke(null, null, null);
                        }

                        // Cleared after invoking, so a later result finds no callback and returns
                        // early.
                        module.currentCallback = null;
                        break;
                    case CANCEL:
                    default:
                        module.currentCallback.invoke(null, null, null);

                        module.currentCallback = null;
                        break;
                }
            }
            else
            {
                module.currentCallback.invoke(null, null, null);

                module.currentCallback = null;
            }
        }
    };


    @ReactMethod
    public void signIn(Callback callback) {
        // Stored before the activity starts so that the result handler can find it.
        currentCallback = callback;

        ReactApplicationContext context = this.getReactApplicationContext();

        Intent loginIntent = b_2.a(context, com.alrinia.customer.AppSettings.lineChannelId());

        // Registered before the activity starts, so the result is delivered to the listener.
        context.addActivityEventListener(activityEventListener);

        // Requires a current activity. The outcome comes back through onActivityResult with
        // LINE_REQUEST_CODE.
        context.getCurrentActivity().startActivityForResult(loginIntent, LINE_REQUEST_CODE);
    }
}
