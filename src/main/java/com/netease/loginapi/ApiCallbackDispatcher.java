/*
 * Routes the results of asynchronous SDK HTTP calls back to the caller. Each success or error is
 * mapped to a URSAPI, and a device-info response header may be forwarded to DeviceInfoUploader.
 * The outcome is then passed to ApiResultReporter, and after that either the global error handlers
 * or the builder's callback run. Subclasses decide through interceptSuccess whether a success
 * skips reporting and the callback. The static apisByErrorType table is shared by all instances.
 */
package com.netease.loginapi;

import android.content.Context;
import android.util.SparseArray;

import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPIBuilder;
import com.netease.loginapi.expose.URSErrorHandler;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.http.AsyncHttpComms;
import com.netease.loginapi.http.PretaskException;
import com.netease.loginapi.http.URSHttp;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.util.CodeMerge;
import com.netease.loginapi.util.Commons;
import com.netease.urs.android.http.Header;
import com.netease.urs.android.http.HttpMessage;

/**
 * Class handling api callbacks.
 *
 */
public abstract class ApiCallbackDispatcher implements AsyncHttpComms.AsyncCommsCallback {
    /**
     * Keyed by error type. The APIs listed for a type are never offered to either global error
     * handler in onError, so their errors go straight to the builder's callback.
     */
    private static SparseArray<URSAPI[]> apisByErrorType = new SparseArray<URSAPI[]>();

    /**
     * 上传DeviceInfo
     */
    private void uploadDeviceInfo(final Context context, final URSAPI api, final HttpMessage message) {
        // Any Throwable, from the header lookup or from the upload itself, is swallowed here, so
        // device-info handling cannot propagate into the callback path.
        try {
            final Header deviceInfoHeader = message.getFirstHeader(URSHttp.getLocalHeaderName("LH_DeviceInfo"));
            // 如果服务器返回头部为空，则不继续向下处理，直接当什么都没有发生
            if (deviceInfoHeader == null) {
                return;
            }

            // Only the listed init, token-check, login and third-party auth APIs trigger an
            // upload, which receives the application context and the raw header value.
            switch (api) {
            case SDK_INIT:
            case CHECK_TOKEN:
            case CHECK_MOBILE_TOKEN:
            case LOGIN:
            case MOBILE_LOGIN:
            case AUTH_ALIPAY:
            case AUTH_ALIPY_V2:
            case AUTH_QQ:
            case AUTH_QQ_UNIONID:
            case AUTH_SINA_WEIBO:
            case AUTH_WX: {
                DeviceInfoUploader.INSTANCE.uploadDeviceInfo(context.getApplicationContext(), deviceInfoHeader.getValue());
            }
            break;
            default:
                // 这里不处理，直接返回
                break;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 上报接口结果
     *
     * @param api    API类型
     * @param result 接口返回结果
     *               <p>
     *               主要results类型：{@link URSException}
     */
    protected final void reportResult(URSAPI api, Object result) {
        // Both halves of api.code must be non-zero, otherwise nothing is reported. For a success
        // the high half is the level passed on; an exception replaces it with the low half.
        int logLevel = CodeMerge.getHighCode(api.code);
        int logCode = CodeMerge.getLowCode(api.code);
        if (logLevel == 0 || logCode == 0) {
            return;
        }
        int errorCode = 0;
        int httpCode = api.code;
        Object responseData = null;
        if (result instanceof URSException) {
            URSException e = (URSException) result;
            errorCode = e.getCode();
            // The exposed error response is preferred, with the message as fallback. Successes
            // that are not Exposed report null data with error code 0.
            responseData = e.getExposedErrorResponse() == null ? e.getMessage() : e.getExposedErrorResponse();
            logLevel = logCode;
        } else if (result instanceof Exposed) {
            responseData = ((Exposed) result).getExposedData(true);
        }

        ApiResultReporter.report(logLevel, errorCode, httpCode, responseData);
    }

    /**
     * 拦截处理接口回调信息
     *
     * @param result     API返回的结果
     * @param bld        API调用过程中发送的数据信息
     * @param callbackId 回调ID，处理不同的回调信息使用
     * @param userParam  用户参数，可以用于处理callback时使用
     * @return true 拦截接口回调
     */
    public abstract boolean interceptSuccess(Object result, URSAPIBuilder bld, int callbackId, Object userParam);

    @Override
    public void onError(URSException e, URSHttp.AsyncCommsBuilder bld, int callbackId, Object userParam) {
        URSAPI api = URSAPI.UNKNOWN;
        URSAPIBuilder ursapiBld = bld.getURSAPIBuilder();

        // A PretaskException names its API directly; any other error maps its callback id back to
        // an API.
        if (e instanceof PretaskException) {
            api = ((PretaskException) e).getAPI();
        } else {
            // Extract the correct URSAPI corresponding to the error callback.
            api = URSAPI.from(callbackId);
        }
        // Device info is read from the exception's headers before they are cleared, so the report
        // and every handler below see the exception without headers.
        uploadDeviceInfo(SdkManager.getInstance().getContext(), api, e);
        e.setHeaders(null);
        // 上传接口错误信息
        reportResult(api, e);
        Context context = SdkManager.getInstance().getContext();
        int errorType = e.getType();
        // Without an API builder no handler or callback runs; only the upload and report above
        // happen.
        if (ursapiBld != null) {
            Object serverError = e.getExposedErrorResponse() == null ? e.getMessage() : e.getExposedErrorResponse();
            boolean handled = false;
            URSAPI[] filterAPIs = apisByErrorType.get(errorType, null);
            String msg = e.getMessage();

            URSErrorHandler anyErrorHandler = URSdk.getGlobalErrorHandler(7);
            // Both global handlers are skipped when the builder disallows interruption or the API
            // is filtered for this error type. The handler fetched with 7 runs first, the
            // type-specific one only if that did not handle it, and the callback only if neither
            // did.
            if (anyErrorHandler != null && !ursapiBld.isInterruptErrorDisallowed() && !Commons.inArray(api, filterAPIs)) {
                handled = anyErrorHandler.handle(context, api, errorType, e.getCode(), msg, serverError);
            }

            URSErrorHandler urs = URSdk.getGlobalErrorHandler(errorType);
            handled = handled
                    || (urs != null && !ursapiBld.isInterruptErrorDisallowed() && !Commons.inArray(api, filterAPIs)
                    && urs.handle(context, api, errorType, e.getCode(), msg, serverError));
            if (!handled && ursapiBld.getCallback() != null) {
                ursapiBld.getCallback().onError(api, errorType, e.getCode(), msg, serverError, ursapiBld.getTag());
            }
        }
    }

    @Override
    public void onSuccess(Object result, URSHttp.AsyncCommsBuilder bld, int callbackId, Object userParam) {
        URSAPI api = URSAPI.from(callbackId);
        URSAPIBuilder builder = bld.getURSAPIBuilder();

        // A true return skips reporting and the callback, but the device-info upload below still
        // runs.
        boolean hookedCallback = interceptSuccess(result, builder, callbackId, userParam);

        if (!hookedCallback) {
            // 上传接口返回信息
            reportResult(api, result);
            if (builder != null) {
                if (builder.getCallback() != null) {
                    Object data = null;
                    if (result instanceof Exposed) {
                        // The callback gets getExposedData(false), whereas reporting used true; a
                        // result that is not Exposed reaches the callback as null.
                        data = ((Exposed) result).getExposedData(false);
                    }
                    builder.getCallback().onSuccess(api, data, builder.getTag());
                }
            }
        }

        // The device-info header is read only from HttpMessage results, after the callback has
        // already run.
        if (result instanceof HttpMessage) {
            HttpMessage msg = (HttpMessage) result;
            // 上传DeviceInfo
            uploadDeviceInfo(SdkManager.getInstance().getContext(), api, msg);
        }
    }
}
