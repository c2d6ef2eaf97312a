// Stand-in for the framework's logged-in user context (the framework is not to be had), written
// from the plug-ins' calls.
package cn.syrivio.base.context;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class UserContext implements Serializable {

    private String userId;

    private String userName;

    private String userType;

    private Boolean superAdmin;

    private String loginType;

    private List<String> roleCodes;

    private List<String> permissions;

    private Map<String, Object> extMap;
}
