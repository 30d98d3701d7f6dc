/* Part of the backend stand-in (stubs/backend): a refusal, answered as an HttpResult with state false and the
   app's code (see utils/http/ExceptionHandle.ERROR). */
package backend;

public class ApiError extends RuntimeException {
    /** Codes the app names in ExceptionHandle.ERROR. */
    public static final int MISS_PARAMETER = 401, VERSION_ERROR = 402, NOT_LOGGED = 403, BAD_REQUEST = 404,
            LOGGED_EXPIRE = 405, FIRST_TIME_LOGIN = 500, CODE_ERROR = 501, UNKNOWN = 503, ACCOUNT_ERROR = 504,
            OCCUPY_ERROR = 505, PRODUCT_ERROR = 601;

    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
