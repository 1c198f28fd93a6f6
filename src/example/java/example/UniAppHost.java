package example;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.pay.GooglePayModule;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.UTSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the uni-app host's part under Robolectric, the Android host here. It loads the
 * real GooglePayModule on an Activity, hands the activity to the UTS host, then runs the JS calls of
 * the file named by -Dcalls, one "<method> <JSON argument>" a line ("consent allow" or "consent
 * cancel" plays the user's answer on the Google consent screen), and prints every answer as
 * "<method> -> <JSON>". Run: mvn test -Dtest=UniAppHost -Dcalls=example/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UniAppHost {
    private static final long ANSWER_WAIT_MS = 5000;

    private final AtomicInteger answers = new AtomicInteger();
    private Activity activity;
    private GooglePayModule module;

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        module = new GooglePayModule();
        module.mUniSDKInstance = new UniSDKInstance(activity);
        UTSAndroid.attach(activity);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            String[] call = line.trim().split("\\s+", 2);
            if (call[0].isEmpty() || call[0].startsWith("#")) {
                continue;
            }
            String argument = call.length > 1 ? call[1] : "";
            try {
                if (call[0].equals("consent")) {
                    answerConsent(argument.equals("allow"));
                } else {
                    call(call[0], argument);
                }
            } catch (Exception e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                System.out.println(call[0] + " -> error: " + cause);
            }
        }
        // The page closes.
        module.destroy();
    }

    /** What the uni-app bridge does for one JS call: find the method, convert the argument, add a callback. */
    private void call(String name, String argument) throws Exception {
        Method method = find(name);
        if (method == null) {
            System.out.println(name + " -> error: no such JS method");
            return;
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length - 1; i++) {
            args[i] = JSON.parseObject(argument, types[i]);
        }
        if (types.length > 0) {
            args[types.length - 1] = types[types.length - 1] == UTSCallback.class
                    ? new UTSCallback() {
                        @Override
                        public void invoke(Object... result) {
                            answer(name, JSON.toJSONString(result[0], SerializerFeature.WriteMapNullValue));
                        }
                    }
                    : (UniJSCallback) data -> answer(name, JSON.toJSONString(data));
        }
        int before = answers.get();
        method.invoke(Modifier.isStatic(method.getModifiers()) ? null : module, args);
        if (types.length > 0) {
            awaitAnswer(before);
        }
    }

    private Method find(String name) throws ClassNotFoundException {
        for (Method method : GooglePayModule.class.getMethods()) {
            if (method.getName().equals(name)
                    && (method.isAnnotationPresent(UniJSMethod.class) || name.equals("destroy"))) {
                return method;
            }
        }
        for (Method method : Class.forName("uts.sdk.modules.novellaGoogleAuth.IndexKt").getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && types.length > 0 && types[types.length - 1] == UTSCallback.class) {
                return method;
            }
        }
        return null;
    }

    /** The consent screen cannot run here: the user's answer goes to the account service, its result to the UTS host. */
    private void answerConsent(boolean allow) {
        ShadowActivity.IntentSenderRequest screen = shadowOf(activity).getLastIntentSenderRequest();
        if (screen == null) {
            System.out.println("consent -> error: no consent screen is showing");
            return;
        }
        int before = answers.get();
        Identity.getAuthorizationClient(activity).answerConsent(allow);
        UTSAndroid.dispatchActivityResult(screen.requestCode, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
        awaitAnswer(before);
    }

    private void answer(String name, String json) {
        System.out.println(name + " -> " + json);
        answers.incrementAndGet();
    }

    /** Runs the main looper until a new answer arrives; answers may come from a background thread. */
    private void awaitAnswer(int before) {
        long deadline = System.currentTimeMillis() + ANSWER_WAIT_MS;
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (answers.get() == before && System.currentTimeMillis() < deadline && pause());
    }

    private static boolean pause() {
        try {
            Thread.sleep(10);
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
