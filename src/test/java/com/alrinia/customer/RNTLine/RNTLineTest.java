/*
 * Checks the LINE sign-in module. signIn must start the login screen for result with request code
 * 99999 and the channel id from AppSettings. Results are fed back through the context as intents
 * carrying a c_2 under b_2.RESULT. Only a successful result with a credential may put the token
 * into the answer.
 */
package com.alrinia.customer.RNTLine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alrinia.customer.HostTestBase;
import com.linecorp.linesdk.AccessToken;
import com.linecorp.linesdk.auth.b_2;
import com.linecorp.linesdk.auth.c_2;
import com.linecorp.linesdk.d;
import com.linecorp.linesdk.e;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class RNTLineTest extends HostTestBase {
    private RNTLine line;

    @Before
    public void setUp() {
        line = module("RNTLine");
    }

    private void answer(int requestCode, Intent data) {
        context.onActivityResult(activity, requestCode, Activity.RESULT_OK, data);
    }

    private static Intent result(d code, String token) {
        // A null token gives a c_2 with no credential, as a cancel or an error would carry.
        return new Intent().putExtra(b_2.RESULT, new c_2(code, token == null ? null : new e(new AccessToken(token))));
    }

    @Test
    public void signInOpensTheLoginScreenAndAnswersTheToken() {
        line.signIn(callback);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(99999, started.requestCode);
        assertEquals(b_2.ACTION_LOGIN, started.intent.getAction());
        assertEquals(com.alrinia.customer.AppSettings.lineChannelId(), started.intent.getStringExtra(b_2.CHANNEL_ID));

        answer(99999, result(d.SUCCESS, "token-1"));
        assertEquals(1, answers.size());
        // The answer has three slots, with the token in the middle and the other two null.
        assertArrayEquals(new Object[]{null, "token-1", null}, answers.get(0));
    }

    @Test
    public void anythingButASuccessAnswersEmptyOnce() {
        line.signIn(callback);
        answer(99999, result(d.CANCEL, null));
        answer(99999, result(d.CANCEL, null));
        line.signIn(callback);
        answer(99999, result(d.INTERNAL_ERROR, null));
        answer(99999, result(d.SUCCESS, "token-2"));
        line.signIn(callback);
        answer(12345, result(d.SUCCESS, "token-3"));
        line.signIn(callback);
        answer(99999, null);
        assertEquals(4, answers.size());
        for (Object[] answer : answers) {
            assertArrayEquals(new Object[]{null, null, null}, answer);
        }
    }
}
