package uts.sdk.modules.novellaGoogleAuth;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.identity.Identity;

import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.UTSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoogleAccessTokenTest {
    private static final String CLIENT_ID = "web-client.test";

    private final List<Object> answers = new ArrayList<>();
    private volatile boolean lastAnsweredOnMainThread;
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UTSAndroid.attach(activity);
    }

    @Test
    public void tokenAfterConsentThenAtOnce() {
        GoogleAuthResult first = request(CLIENT_ID);
        assertTrue(first.getNeedConsent());
        assertNull(first.getAccessToken());

        GoogleAuthResult afterConsent = answerConsent(true);
        assertFalse(afterConsent.getNeedConsent());
        assertNotNull(afterConsent.getAccessToken());

        GoogleAuthResult later = request(CLIENT_ID);
        assertFalse(later.getNeedConsent());
        assertEquals(afterConsent.getAccessToken(), later.getAccessToken());
    }

    @Test
    public void requestFailures() {
        assertTrue(request(CLIENT_ID).getNeedConsent());
        assertEquals("user cancelled consent", answerConsent(false).getErrorMsg());
        // The cancelled request's callback stays answered: only the new one gets the token.
        assertTrue(request(CLIENT_ID).getNeedConsent());
        assertNotNull(answerConsent(true).getAccessToken());
        assertEquals("invalid server client id.", request("").getErrorMsg());
        UTSAndroid.attach(null);
        assertEquals("no activity", request(CLIENT_ID).getErrorMsg());
    }

    @Test
    public void clearForgetsTheTokenOnTheMainThread() {
        request(CLIENT_ID);
        String token = answerConsent(true).getAccessToken();

        assertEquals(true, clear(token));
        assertTrue(lastAnsweredOnMainThread);
        GoogleAuthResult renewed = request(CLIENT_ID);
        assertFalse(renewed.getNeedConsent());
        assertNotEquals(token, renewed.getAccessToken());

        assertEquals(false, clear(""));
        UTSAndroid.attach(null);
        assertEquals(false, clear(renewed.getAccessToken()));
    }

    private GoogleAuthResult request(String serverClientId) {
        return (GoogleAuthResult) answer(cb -> IndexKt.requestGoogleAccessTokenByJs(serverClientId, cb));
    }

    private GoogleAuthResult answerConsent(boolean allow) {
        ShadowActivity.IntentSenderRequest screen = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(IndexKt.getREQUEST_CONSENT(), screen.requestCode);
        Identity.getAuthorizationClient(activity).answerConsent(allow);
        return (GoogleAuthResult) answer(cb -> UTSAndroid.dispatchActivityResult(
                screen.requestCode, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent()));
    }

    private Object clear(String token) {
        return answer(cb -> IndexKt.clearGoogleAccessTokenByJs(token, cb));
    }

    /**
     * Calls with a new callback, as JS does, and runs the main looper until the next answer, which
     * may come from a background thread.
     */
    private Object answer(Consumer<UTSCallback> call) {
        int before = answers.size();
        call.accept(new UTSCallback() {
            @Override
            public void invoke(Object... args) {
                lastAnsweredOnMainThread = Looper.myLooper() == Looper.getMainLooper();
                answers.add(args[0]);
            }
        });
        for (int i = 0; i < 500 && answers.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (answers.size() == before) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        assertEquals(before + 1, answers.size());
        return answers.get(before);
    }
}
