/*
 * Mutable result record that HttpClient fills and HttpTask reads; each setter returns this, so a
 * failure result can be built in one chained expression.
 */
package cn.com.draredex.www.network.base;

public class HttpResult {
    /**
     * Holds the HTTP status, or a negative HttpClient code for failures before or during the call.
     */
    public int code;
    public String msg;
    public String buf;
    public boolean success;

    public HttpResult setBuf(String buf) {
        this.buf = buf;
        return this;
    }

    public HttpResult setCode(int code) {
        this.code = code;
        return this;
    }

    public HttpResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public HttpResult setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("HttpResult{code=").append(this.code).append(", msg='");
        builder.append(msg).append('\'').append(", buf='");
        builder.append(buf).append('\'').append(", success=");
        return builder.append(this.success).append('}').toString();
    }
}
