// Stand-in for the framework's error handling (the framework is not to be had): a business error
// reaches the caller as a failed R carrying its message.
package cn.syrivio.base.handler;

import cn.syrivio.base.exception.BizException;
import cn.syrivio.base.form.R;

import jakarta.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class BizExceptionHandler {

    @ExceptionHandler(BizException.class)
    public R<Void> bizException(BizException e, HttpServletResponse response) {
        // A download may have set its attachment headers before failing.
        if (!response.isCommitted()) {
            response.reset();
        }
        return R.fail(e.getMessage());
    }
}
