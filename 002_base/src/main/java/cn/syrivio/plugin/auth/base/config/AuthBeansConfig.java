/*
 * Registers a springdoc OpenAPI group listing the auth packages' endpoints under one group name.
 */
package cn.syrivio.plugin.auth.base.config;

import org.springdoc.core.models.GroupedOpenApi;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AuthBeansConfig {
    @Bean
    public GroupedOpenApi authGroup() {
        return GroupedOpenApi.builder()
                .group("校验模块")
                .pathsToMatch("/**")
                .packagesToScan("cn.syrivio.plugin.auth")
                .build();
    }
}
