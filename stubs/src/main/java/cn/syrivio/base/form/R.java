// Stand-in for the framework's response wrapper (the framework is not to be had), written from the
// plug-ins' calls.
package cn.syrivio.base.form;

import java.io.Serializable;

import lombok.Data;

@Data
public class R<T> implements Serializable {

    public static final int SUCCESS = 200;

    public static final int FAILURE = 500;

    private int code;

    private boolean success;

    private String msg;

    private T data;

    public static <T> R<T> data(T data) {
        R<T> r = new R<>();
        r.setCode(SUCCESS);
        r.setSuccess(true);
        r.setMsg("操作成功");
        r.setData(data);
        return r;
    }

    public static <T> R<T> fail(String msg) {
        R<T> r = new R<>();
        r.setCode(FAILURE);
        r.setMsg(msg);
        return r;
    }
}
