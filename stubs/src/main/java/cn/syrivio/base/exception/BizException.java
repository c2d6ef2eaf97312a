// Stand-in for the framework's business exception (the framework is not to be had), written from
// the plug-ins' calls.
package cn.syrivio.base.exception;

public class BizException extends RuntimeException {

    public BizException(String message) {
        super(message);
    }
}
