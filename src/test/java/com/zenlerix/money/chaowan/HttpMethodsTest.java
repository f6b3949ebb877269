/*
 * Drives HttpMethods directly against a BackendServer started for each test instance, collecting
 * each asynchronous reply in an Answer subscriber. Answer.await idles until a value or error
 * arrives, then checks that the value was delivered on the main looper thread. The first test
 * chains three calls in order: request a code, log in with the code read back from the server's
 * store, then save the returned token so the final user lookup can carry it. The second test
 * checks that a wrong code is answered with a message and that an unrecognised stored token is
 * answered with code 600.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.zenlerix.money.chaowan.response.AuthCodeResponse;
import com.zenlerix.money.chaowan.response.BaseResponse;
import com.zenlerix.money.chaowan.response.GetUserInfoByIdResponse;
import com.zenlerix.money.chaowan.response.LoginChaoWanResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import rx.Subscriber;

/** The data layer: HttpMethods reaches the backend stand-in with its headers and the stored token. */
@RunWith(RobolectricTestRunner.class)
public class HttpMethodsTest {

    /** Collects one answer and the thread it arrived on. */
    static class Answer<T> extends Subscriber<T> {
        /**
         * Atomic references let await poll values that onNext or onError may set from whichever
         * thread the subscription delivers on.
         */
        final AtomicReference<T> value = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();
        /**
         * Set only by onNext, so await can assert which thread delivered the value; it stays null
         * when the call fails.
         */
        Thread thread;

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // The error is stored rather than thrown so await can end its wait and then rethrow it
            // as a test failure.
            error.set(e);
        }

        @Override
        public void onNext(T t) {
            thread = Thread.currentThread();
            value.set(t);
        }

        /**
         * Idles until onNext or onError has fired. An error becomes an AssertionError wrapping the
         * cause, and a value delivered off the main looper thread fails assertSame.
         */
        T await() {
            Backend.idleUntil(() -> value.get() != null || error.get() != null);
            if (error.get() != null) throw new AssertionError(error.get());
            assertSame(Looper.getMainLooper().getThread(), thread);
            return value.get();
        }
    }

    /**
     * A field initialiser, and JUnit builds a new instance per test method, so each test gets its
     * own server before its body runs.
     */
    private final BackendServer server = Backend.start();

    /**
     * Builds a request map from alternating key and value arguments, e.g. map("mobile", "1380",
     * "type", "1") gives {mobile=1380, type=1}. An odd count throws ArrayIndexOutOfBoundsException
     * at the last key, and a non-String key throws ClassCastException.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    @Test
    public void loginThenACallWithTheStoredToken() {
        Answer<AuthCodeResponse> sent = new Answer<>();
        HttpMethods.getInstance().getAuthCode(sent, map("mobile", "13800000010", "type", "1"));
        assertEquals(200, sent.await().getCode());

        Answer<LoginChaoWanResponse> login = new Answer<>();
        // The code is read from the server's store for this mobile, so this step depends on the
        // getAuthCode call above having completed.
        HttpMethods.getInstance().loginChaoWan(login, map("mobile", "13800000010", "mobileCode",
                server.store.pendingCode("13800000010"), "clientType", "1", "deviceId", "d", "macAddress", ""));
        LoginChaoWanResponse loggedIn = login.await();
        assertEquals(200, loggedIn.getCode());
        assertNotNull(loggedIn.getData().getToken());
        // The token is saved through SPUtils and not put in the map, so the next call succeeds
        // only if HttpMethods sends the stored token.
        SPUtils.saveToken(RuntimeEnvironment.getApplication(), loggedIn.getData().getToken());

        Answer<GetUserInfoByIdResponse> info = new Answer<>();
        HttpMethods.getInstance().getUserInfoById(info, map("loginUserId", loggedIn.getData().getUserId(), "toUserId", "10001"));
        GetUserInfoByIdResponse user = info.await();
        assertEquals(200, user.getCode());
        assertEquals("小鹿", user.getData().getNickName());
    }

    @Test
    public void wrongCodeAndUnknownTokenAreRefused() {
        Answer<LoginChaoWanResponse> login = new Answer<>();
        // The code 000000 was never issued for this number, so the reply is expected to carry the
        // wrong-code message instead of reaching onError.
        HttpMethods.getInstance().loginChaoWan(login, map("mobile", "13800000011", "mobileCode", "000000"));
        assertEquals("验证码错误", login.await().getMsg());

        // The server never issued this token. Code 600 must arrive as a normal reply, because
        // await turns an onError into a failed assertion.
        SPUtils.saveToken(RuntimeEnvironment.getApplication(), "unknown-token");
        Answer<GetUserInfoByIdResponse> info = new Answer<>();
        HttpMethods.getInstance().getUserInfoById(info, map("toUserId", "10001"));
        BaseResponse refused = info.await();
        assertEquals(600, refused.getCode());
    }
}
