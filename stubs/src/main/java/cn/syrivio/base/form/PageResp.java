// Stand-in for the framework's page of results (the framework is not to be had), written from the
// plug-ins' calls.
package cn.syrivio.base.form;

import java.io.Serializable;
import java.util.Collection;

import lombok.Data;

@Data
public class PageResp<T> implements Serializable {

    private Integer pageNumber;

    private Integer pageSize;

    private Integer totalPage;

    private Long totalNumber;

    private Collection<T> dataList;
}
