// Stand-in for the framework's operation-log page query (the framework is not to be had).
package cn.syrivio.log.bo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PageLog implements Serializable {

    /** 页码, from 1 */
    private Integer current;

    private Integer size;
}
