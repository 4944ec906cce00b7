/*
 * Checks that the error handler turns each kind of failure into a BaseException carrying the
 * expected code. An API error keeps its own code and an HTTP error takes its status. JSON, timeout
 * and socket failures get their constants, and any other exception falls to the unknown code.
 */
package com.lannetor.wnhz.lannetor.common.rx;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParseException;
import com.lannetor.wnhz.lannetor.common.exception.ApiException;
import com.lannetor.wnhz.lannetor.common.exception.BaseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

@RunWith(RobolectricTestRunner.class)
public class RxErrorHandlerTest {

    @Test
    public void mapsEachKindOfFailureToItsCode() {
        // The handler is built on Robolectric's application because its constructor takes a
        // Context.
        RxErrorHandler handler = new RxErrorHandler(RuntimeEnvironment.getApplication());
        assertEquals(-1, handler.handleError(new ApiException(-1, "x")).getCode());
        assertEquals(BaseException.JSON_ERROR, handler.handleError(new JsonParseException("x")).getCode());
        assertEquals(404, handler.handleError(new HttpException(
                Response.error(404, ResponseBody.create(MediaType.parse("text/plain"), "")))).getCode());
        assertEquals(BaseException.SOCKET_TIMEOUT_ERROR, handler.handleError(new SocketTimeoutException()).getCode());
        BaseException socket = handler.handleError(new SocketException());
        assertEquals(BaseException.SOCKET_ERROR, socket.getCode());
        // Only the socket case also checks the message meant for the user, which reads as a
        // network connection error.
        assertEquals("网络连接错误", socket.getDisplayMessage());
        assertEquals(BaseException.UNKNOWN_ERROR, handler.handleError(new IllegalStateException()).getCode());
    }
}
