/*
 * Keeps one shared, growable list of path patterns that skip authentication, seeded with error,
 * doc and static paths.
 */
package cn.syrivio.plugin.auth.base.business;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 验证放行列表
 */
public class AuthIgnores {

  private static final List<String> AUTH_IGNORES = new ArrayList<>(Arrays.asList("/error",
		  "/doc.html",
          "/v3/api-docs/**",
          "/",
          "/webjars/**"));

  public static void addAuthIgnores(List<String> authIgnores) {
	  AUTH_IGNORES.addAll(authIgnores);
  }
  
  /**
   * Returns the live list rather than a copy, so later additions are seen through earlier results.
   */
  public static List<String> authIgnores() {
	  return AUTH_IGNORES;
  }
  
}
