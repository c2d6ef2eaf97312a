/*
 * Integration test of the auth base: it logs users in through CheckAndCacheBusiness and reads back
 * what lands in Redis. Each login writes JSON into the hash CACHE_TOKEN_KEY, keyed by token, and
 * maps clientType_userId to the current token in CACHE_USER_TOKEN_KEY. LoginPlugin supplies roles,
 * permissions and the login hooks. cleanRedis empties both hashes before each test, so tokens from
 * earlier tests cannot affect lookups.
 */
package cn.syrivio.app;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.within;
import static org.awaitility.Awaitility.await;

import cn.syrivio.base.context.UserContext;
import cn.syrivio.base.context.UserContextHolder;
import cn.syrivio.plugin.auth.base.bo.AuthConfigBo;
import cn.syrivio.plugin.auth.base.bo.LoginCacheBo;
import cn.syrivio.plugin.auth.base.bo.SysUserApiBo;
import cn.syrivio.plugin.auth.base.business.AuthIgnores;
import cn.syrivio.plugin.auth.base.business.AuthPubBusiness;
import cn.syrivio.plugin.auth.base.business.CheckAndCacheBusiness;
import cn.syrivio.plugin.auth.base.config.AuthConfig;
import cn.syrivio.plugin.auth.base.enums.ClientType;
import cn.syrivio.plugin.auth.base.enums.LoginType;
import cn.syrivio.plugin.auth.base.interfaces.LoginBeforeOrAfterOpt;
import cn.syrivio.plugin.auth.base.interfaces.LoginOptMenus;
import cn.syrivio.plugin.auth.base.interfaces.LoginOptRoles;
import cn.syrivio.plugin.auth.base.vo.LoginVo;
import cn.syrivio.tool.JsonTool;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.data.redis.core.StringRedisTemplate;

/** Runs against the Redis on localhost, in a database of its own. */
@SpringBootTest(properties = {"spring.data.redis.database=1", "auth.rsa=true", "auth.pri-key=test-pri-key"})
class AuthBaseTest {

    /** What a login plug-in supplies. */
    @TestConfiguration
    static class LoginPlugin implements LoginOptRoles, LoginOptMenus, LoginBeforeOrAfterOpt {

        /**
         * Static so the test can read what the last after-login hook saw; because the hook runs
         * inside login, this shows the user context is already set at that point.
         */
        static UserContext seenByHook;

        @Override
        public List<String> listUserRoleCodesByUserId(String userId) {
            // Roles and permissions are derived from the id, so user 2 gets role-2 and perm-2,
            // which the assertions check.
            return List.of("role-" + userId);
        }

        @Override
        public List<String> listUserPermissionsByUserId(String userId) {
            return List.of("perm-" + userId);
        }

        @Override
        public void beforeCheckUserCanLogin(SysUserApiBo user, ClientType type, LoginType loginType) {
        }

        @Override
        public void afterLoginSuccessOpt(SysUserApiBo user, ClientType type, LoginType loginType) {
            seenByHook = UserContextHolder.getUser();
        }
    }

    @Autowired
    private CheckAndCacheBusiness checkAndCacheBusiness;

    @Autowired
    private AuthPubBusiness authPubBusiness;

    @Autowired
    private AuthConfig authConfig;

    @Autowired
    private StringRedisTemplate redis;

    @BeforeEach
    void cleanRedis() {
        // Deletes the whole hashes rather than single fields, so every test starts with no tokens.
        redis.delete(List.of("CACHE_TOKEN_KEY", "CACHE_USER_TOKEN_KEY"));
    }

    // The name is name-<id>, so the name in the LoginVo can be checked against it.
    private static SysUserApiBo user(String id, boolean superAdmin) {
        SysUserApiBo user = new SysUserApiBo();
        user.setId(id);
        user.setName("name-" + id);
        user.setUserType("1");
        user.setSuperAdmin(superAdmin);
        return user;
    }

    private LoginCacheBo cached(String token) {
        // Reads one token's cached JSON and parses it into LoginCacheBo.
        return JsonTool.parseObj((String) redis.opsForHash().get("CACHE_TOKEN_KEY", token), LoginCacheBo.class);
    }

    @Test
    void loginCachesTokenTimeoutRolesAndRunsTheHook() {
        // Two users on different client types and login types, one of them a super admin, so their
        // cached entries can be compared.
        LoginVo admin = checkAndCacheBusiness.constLoginVoAndCacheInfo(user("1", true), ClientType.MANAGE_BACK, LoginType.PWD);
        LoginVo other = checkAndCacheBusiness.constLoginVoAndCacheInfo(user("2", false), ClientType.LARGE_SCREEN, LoginType.SMS);

        // Each login gets a 32-character token, different from the other login's.
        assertThat(admin.getToken()).hasSize(32).isNotEqualTo(other.getToken());
        assertThat(other.getName()).isEqualTo("name-2");
        LoginCacheBo adminCache = cached(admin.getToken());
        assertThat(adminCache.getUserId()).isEqualTo("1");
        assertThat(adminCache.getLoginType()).isEqualTo("MANAGE_BACK");
        // The admin login on MANAGE_BACK is cached with a 120-minute timeout and a deadline of
        // about now plus 120 minutes, checked to within one minute; its role and permission lists
        // are not cached.
        assertThat(adminCache.getAuthTimeout()).isEqualTo(120);
        assertThat(adminCache.getTokenTimeout()).isCloseTo(LocalDateTime.now().plusMinutes(120), within(Duration.ofMinutes(1)));
        assertThat(adminCache.getRoleCodes()).isNull();
        assertThat(adminCache.getPermissions()).isNull();

        LoginCacheBo otherCache = cached(other.getToken());
        // The LARGE_SCREEN login has no deadline, but it carries the roles and permissions from
        // LoginPlugin.
        assertThat(otherCache.getTokenTimeout()).isNull();
        assertThat(otherCache.getRoleCodes()).containsExactly("role-2");
        assertThat(otherCache.getPermissions()).containsExactly("perm-2");
        // User 2 logged in last, so the static hook field holds that user's context.
        assertThat(LoginPlugin.seenByHook.getUserId()).isEqualTo("2");
    }

    @Test
    void secondLoginOnTheSameClientTypeRemovesTheFirstToken() {
        LoginVo first = checkAndCacheBusiness.constLoginVoAndCacheInfo(user("3", false), ClientType.MOBILE_APP, LoginType.PWD);
        LoginVo web = checkAndCacheBusiness.constLoginVoAndCacheInfo(user("3", false), ClientType.MANAGE_BACK, LoginType.PWD);
        LoginVo second = checkAndCacheBusiness.constLoginVoAndCacheInfo(user("3", false), ClientType.MOBILE_APP, LoginType.PWD);

        // Logging in again on MOBILE_APP drops the first token. The MANAGE_BACK token survives,
        // and the user index now points to the newest token.
        assertThat(redis.opsForHash().hasKey("CACHE_TOKEN_KEY", first.getToken())).isFalse();
        assertThat(cached(web.getToken())).isNotNull();
        assertThat(cached(second.getToken())).isNotNull();
        assertThat(redis.opsForHash().get("CACHE_USER_TOKEN_KEY", "MOBILE_APP_3")).isEqualTo(second.getToken());

        // Left unset, the setting still keeps one login per client type.
        authConfig.setAuthAllowMultipleOnline(null);
        try {
            LoginVo third = checkAndCacheBusiness.constLoginVoAndCacheInfo(user("3", false), ClientType.MOBILE_APP, LoginType.PWD);
            assertThat(redis.opsForHash().hasKey("CACHE_TOKEN_KEY", second.getToken())).isFalse();
            assertThat(cached(third.getToken())).isNotNull();
        } finally {
            // Restores false because every test in this context shares the config bean.
            authConfig.setAuthAllowMultipleOnline(false);
        }
    }

    @Test
    void cleanUpClearsRolesOfNonSuperAdminsAndKeepsTokens() {
        LoginVo admin = checkAndCacheBusiness.constLoginVoAndCacheInfo(user("4", true), ClientType.WECHAT, LoginType.WECHAT);
        LoginVo other = checkAndCacheBusiness.constLoginVoAndCacheInfo(user("5", false), ClientType.WECHAT, LoginType.WECHAT);

        // The cleanup may finish after the call returns, so the check polls for up to five
        // seconds.
        authPubBusiness.cleanLoginUserCacheRolesAndPermissions();

        await().atMost(Duration.ofSeconds(5)).until(() -> null == cached(other.getToken()).getRoleCodes());
        // Only roles and permissions are cleared; the entry with its userId stays, and the super
        // admin's entry keeps its flag.
        assertThat(cached(other.getToken()).getPermissions()).isNull();
        assertThat(cached(other.getToken()).getUserId()).isEqualTo("5");
        assertThat(cached(admin.getToken()).getSuperAdmin()).isTrue();
    }

    @Test
    void authConfigAndIgnoresAreServed() {
        // The values come from the auth.rsa and auth.pri-key properties set on the class.
        assertThat(authPubBusiness.getAuthConfigBo()).isEqualTo(new AuthConfigBo(true, "test-pri-key"));
        // AuthIgnores is static, so the added path stays for the rest of the run; the list already
        // holds the API-docs pattern.
        AuthIgnores.addAuthIgnores(List.of("/login"));
        assertThat(AuthIgnores.authIgnores()).contains("/v3/api-docs/**", "/login");
    }
}
